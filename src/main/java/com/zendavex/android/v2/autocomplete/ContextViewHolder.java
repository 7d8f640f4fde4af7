/*
 * Row holder for a context suggestion: the constructor finds the tvContext text view once, and
 * bind writes the model's context description into it, replacing whatever an earlier item left
 * when the holder is recycled.
 */
package com.zendavex.android.v2.autocomplete;

import android.view.View;
import android.widget.TextView;

import com.zendavex.android.v2.ViewIds;
import com.zendavex.android.v2.data.model.autocomplete.ContextModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ContextViewHolder extends BaseViewHolder {

    private final TextView contextText;

    public ContextViewHolder(View view) {
        super(view, null);

        contextText = view.findViewById(ViewIds.tvContext);
    }

    public final void bind(@NotNull ContextModel item) {
        Intrinsics.checkNotNullParameter(item, "item");

        TextView contextText = this.contextText;
        Intrinsics.checkNotNullExpressionValue(contextText, "tvContext");
        contextText.setText(item.getContextDescription());
    }
}
