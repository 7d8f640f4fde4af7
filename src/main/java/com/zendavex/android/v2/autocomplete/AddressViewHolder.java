/*
 * Row holder for an address suggestion: the constructor looks up the tvAddress text view once, and
 * bind copies the model's address into it, so a recycled holder shows whichever item was bound
 * last.
 */
package com.zendavex.android.v2.autocomplete;

import android.view.View;
import android.widget.TextView;

import com.zendavex.android.v2.ViewIds;
import com.zendavex.android.v2.data.model.autocomplete.AddressModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AddressViewHolder extends BaseViewHolder {

    private final TextView addressText;

    public AddressViewHolder(View view) {
        super(view, null);

        addressText = view.findViewById(ViewIds.tvAddress);
    }

    public final void bind(@NotNull AddressModel item) {
        Intrinsics.checkNotNullParameter(item, "item");

        TextView addressText = this.addressText;
        Intrinsics.checkNotNullExpressionValue(addressText, "tvAddress");
        addressText.setText(item.getAddress());
    }
}
