/*
 * Gives every screen the same start-up order, an up arrow that acts like back, and a way to hide
 * the soft keyboard.
 */
package com.zendavex.android.v2.ui.base

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the screen's layout, unless it gives 0 (no layout), then hands over to onContentViewSet.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Returning 0 skips setContentView, so the subclass builds its own content in
     * onContentViewSet.
     */
    protected abstract fun getLayoutResId(): Int

    protected abstract fun onContentViewSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutResId = getLayoutResId()
        if (layoutResId != 0) setContentView(layoutResId)
        // Runs after super.onCreate and after the layout is set, so views can be looked up here.
        onContentViewSet()
    }

    /**
     * The toolbar's up arrow does what the back key does: it closes the screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun hideKeyboard() {
        // Falls back to the decor view when nothing has focus, so there is always a window token
        // to hide the keyboard from.
        val view = currentFocus ?: window.decorView
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
