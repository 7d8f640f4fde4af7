/*
 * Subclasses the bottom sheet behaviour so that it can be named in layouts and fetched, typed,
 * from a view. The two-argument constructor is what CoordinatorLayout calls when it inflates a
 * behaviour named in XML.
 */
package com.zendavex.android.v2.util.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behaviour of the map screen's result list, set on the sheet with
 * app:layout_behavior.
 */
class CustomBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    /**
     * Lets callers refer to the callback type through CustomBehavior.
     */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        /**
         * Throws IllegalArgumentException when the view's params are not CoordinatorLayout params,
         * or when its behaviour is of another kind.
         */
        @Suppress("UNCHECKED_CAST")
        fun from(view: View): CustomBehavior<View> =
            (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? CustomBehavior<View>
                ?: throw IllegalArgumentException("The view is not associated with CustomBehavior")
    }
}
