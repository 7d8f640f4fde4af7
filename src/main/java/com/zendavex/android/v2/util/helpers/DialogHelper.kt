/*
 * Wraps AlertDialog.Builder for the two dialog shapes used: a custom view, or a message with an OK
 * button.
 */
package com.zendavex.android.v2.util.helpers

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Builds and shows the app's dialogs.
 */
class DialogHelper(private val context: Context, private val view: View? = null) {

    /**
     * Shows a dialog holding the view given to the constructor and returns it.
     */
    fun show(): AlertDialog = AlertDialog.Builder(context).setView(view).show()

    /**
     * Each call builds and shows a new dialog. OK dismisses it, and the returned dialog lets the
     * caller dismiss it sooner.
     */
    fun showMessage(message: String): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
}
