/*
 * Row holder for a suggested spot: the constructor finds the title and additional-info text views
 * once, and bind fills them from the model.
 */
package com.zendavex.android.v2.autocomplete;

import android.view.View;
import android.widget.TextView;

import com.zendavex.android.v2.ViewIds;
import com.zendavex.android.v2.data.model.autocomplete.SuggestionSpotModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SuggestionSpotViewHolder extends BaseViewHolder {

    private final TextView titleText;
    private final TextView additionalInfoText;

    public SuggestionSpotViewHolder(View view) {
        super(view, null);
        titleText = view.findViewById(ViewIds.tvSpotTitle);
        additionalInfoText = view.findViewById(ViewIds.tvSpotAdditionalInfo);
    }

    public final void bind(@NotNull SuggestionSpotModel item) {
        Intrinsics.checkNotNullParameter(item, "item");
        TextView titleText = this.titleText;
        // If the lookup returned null, this check fails here with the view id's name, rather than
        // inside setText.
        Intrinsics.checkNotNullExpressionValue(titleText, "tvSpotTitle");
        titleText.setText(item.getName());
        TextView additionalInfoText = this.additionalInfoText;
        Intrinsics.checkNotNullExpressionValue(additionalInfoText, "tvSpotAdditionalInfo");
        // The second line shows the spot's address; nothing else from the model is displayed.
        additionalInfoText.setText(item.getAddress());
    }
}
