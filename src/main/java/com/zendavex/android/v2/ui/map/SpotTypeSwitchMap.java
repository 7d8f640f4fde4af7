/*
 * Builds six int tables indexed by Section ordinal in the static initializer, so that a switch can
 * turn a Section into a small case label. Every table maps Benefit to 1 and Helpline to 2. Only
 * the first two tables also map Favorite to 3. Every other Section stays at 0, which matches none
 * of the labels 1 to 3.
 */
package com.zendavex.android.v2.ui.map;

import com.zendavex.android.v2.model.menu.Section;

/**
 * Ordinal lookup tables used by switches over {@link Section}.
 */
public final class SpotTypeSwitchMap {
    /**
     * Only this table is allocated where it is declared. The other five are blank finals assigned
     * in the static block. Each is sized to Section.values().length, so every ordinal is a valid
     * index.
     */
    public static final int[] $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory = new int[Section.values().length];
    public static final int[] $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$;
    public static final int[] $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$;
    public static final int[] $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$;
    public static final int[] $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$$;
    public static final int[] $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$$$;

    static {
        // Values are filled from ordinal() when the class loads, so reordering Section keeps
        // the mapping right. The numbers 1 to 3 are case labels, not ordinals.
        Section benefit = Section.Benefit;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory[benefit.ordinal()] = 1;
        Section helpline = Section.Helpline;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory[helpline.ordinal()] = 2;
        Section favorite = Section.Favorite;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory[favorite.ordinal()] = 3;
        // The second table repeats the first table's three entries. From here on, each table is
        // allocated just before it is filled.
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$ = new int[Section.values().length];
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$[benefit.ordinal()] = 1;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$[helpline.ordinal()] = 2;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$[favorite.ordinal()] = 3;
        // The remaining four tables get no Favorite entry, so looking up Favorite in any of them
        // yields 0.
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$ = new int[Section.values().length];
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$[benefit.ordinal()] = 1;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$[helpline.ordinal()] = 2;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$ = new int[Section.values().length];
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$[benefit.ordinal()] = 1;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$[helpline.ordinal()] = 2;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$$ = new int[Section.values().length];
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$$[benefit.ordinal()] = 1;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$$[helpline.ordinal()] = 2;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$$$ = new int[Section.values().length];
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$$$[benefit.ordinal()] = 1;
        $SwitchMap$com$zendavex$android$v2$data$model$SpotCategory$$$$$[helpline.ordinal()] = 2;
    }
}
