/*
 * Holder that binds nothing; it only wraps the view it is given.
 */
package com.zendavex.android.v2.autocomplete;

import android.view.View;

public final class PlaceholderViewHolder extends BaseViewHolder {

    public PlaceholderViewHolder(View view) {
        super(view, null);
    }
}
