/*
 * Keeps the collapsing header's large title in step with the title of its toolbar.
 */
package com.zendavex.android.v2.util.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * A CollapsingToolbarLayout handed the toolbar it collapses into. Its title follows that
 * toolbar's title, also when the action bar sets it later.
 */
class CustomCollapsingToolbar(context: Context, attrs: AttributeSet?) : CollapsingToolbarLayout(context, attrs) {

    private var toolbar: Toolbar? = null

    fun setToolbar(toolbar: Toolbar) {
        this.toolbar = toolbar
        // Forces a layout pass, so onLayout copies the new toolbar's title at once.
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A null toolbar title leaves the current title alone. Only a differing title is set, so
        // an unchanged one costs nothing on each layout pass.
        toolbar?.title?.let { if (!TextUtils.equals(it, title)) title = it }
    }
}
