/*
 * Click listener that closes the alert dialog it was built with; RelatedSpotListActivity attaches
 * one to the dismiss button of its maintenance dialog.
 */
package com.zendavex.android.v2.ui.spot;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Dialog dialog;
        dialog = this.dialog;
        // A null dialog turns the click into a no-op.
        if (dialog != null)
            dialog.dismiss();

    }

    DismissDialogClickListener(AlertDialog dialog) {

        super();
        this.dialog = dialog;
    }

    final AlertDialog dialog;
}
