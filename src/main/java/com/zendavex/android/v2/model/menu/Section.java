/*
 * Each section carries a string resource for its title. Listing and Program share the same one, so
 * titles alone do not identify a section.
 */
package com.zendavex.android.v2.model.menu;

import com.zendavex.android.R;

public enum Section {

    Listing(R.string.program),
    Benefit(R.string.benefit),
    Helpline(R.string.helpline),
    Program(R.string.program),

    Location(R.string.location),

    Favorite(R.string.favorites);

    private final int titleRes;

    Section(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
