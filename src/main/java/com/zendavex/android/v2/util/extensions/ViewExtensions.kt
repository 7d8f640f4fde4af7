/*
 * Helpers for Android views. One turns a vector drawable into a bitmap for map markers, since the
 * map factory takes bitmaps or resources. Several set a view's visibility, either directly,
 * through aliases that share one implementation, or with a TransitionManager animation. Two build
 * indefinite snackbars with an icon and an OK button, and one converts dp to pixels.
 */
package com.zendavex.android.v2.util.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.zendavex.android.R

fun bitmapDescriptorFromVector(
    context: Context,
    @DrawableRes drawableResId: Int
): BitmapDescriptor {
    // From API 21 the vector is drawn into a bitmap at its intrinsic size (below API 24 AppCompat
    // gives a VectorDrawableCompat). On older versions the resource goes to the factory unchanged.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The drawable's intrinsic pixel size sets both its bounds and the bitmap, so the whole
        // image is drawn at 1:1; the !! throws if the resource can't be loaded.
        val drawable = AppCompatResources.getDrawable(context, drawableResId)!!
        val h: Int = drawable.intrinsicHeight
        val w: Int = drawable.intrinsicWidth
        drawable.setBounds(0, 0, w, h)

        val bm: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        drawable.draw(canvas)
        BitmapDescriptorFactory.fromBitmap(bm)
    } else {
        BitmapDescriptorFactory.fromResource(drawableResId)
    }
}

fun View.gone() {
    this.visibility = View.GONE
}

fun showAttentionSnackbar(view: View, attentionMessage: String, context: Context):Snackbar {
    // LENGTH_INDEFINITE together with a behavior that refuses swipe dismissal leaves the OK action
    // as the only way for the user to close it. The function does not call show(), so the caller
    // must show the returned snackbar.
    val snackbar = Snackbar.make(view, attentionMessage, Snackbar.LENGTH_INDEFINITE)
    snackbar.setAction(context.getString(android.R.string.ok)
    ) { snackbar.dismiss() }
    snackbar.setBehavior(object : BaseTransientBottomBar.Behavior() {
        override fun canSwipeDismissView(child: View): Boolean {
            return false
        }
    })

    // The icon sits left of the material snackbar's text, spaced by default_padding cut to whole
    // pixels, and vertical centering keeps the text level with the icon.
    val textView: TextView = snackbar.view.findViewById(R.id.snackbar_text)
    textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
        R.drawable.ic_snackbar_attention_info), null, null, null)
    textView.compoundDrawablePadding = context.resources.getDimension(R.dimen.default_padding).toInt()
    textView.gravity = Gravity.CENTER_VERTICAL

    return snackbar
}

/**
 * Same as showAttentionSnackbar except that it uses the lost connection icon.
 */
fun showConnectionLostSnackbar(view: View, attentionMessage: String, context: Context):Snackbar {
    val snackbar = Snackbar.make(view, attentionMessage, Snackbar.LENGTH_INDEFINITE)
    snackbar.setAction(context.getString(android.R.string.ok)
    ) { snackbar.dismiss() }
    snackbar.setBehavior(object : BaseTransientBottomBar.Behavior() {
        override fun canSwipeDismissView(child: View): Boolean {
            return false
        }
    })

    val textView: TextView = snackbar.view.findViewById(R.id.snackbar_text)
    textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
        R.drawable.ic_snackbar_lost_connection), null, null, null)
    textView.compoundDrawablePadding = context.resources.getDimension(R.dimen.default_padding).toInt()
    textView.gravity = Gravity.CENTER_VERTICAL

    return snackbar
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.hideWithTransition(rootView: ViewGroup, transition: Transition?) {
    // beginDelayedTransition must run before the visibility change so that the start state is
    // captured and rootView animates to the new layout; a null transition uses the default one.
    TransitionManager.beginDelayedTransition(rootView, transition)
    this.visibility = View.GONE
}

fun View.showWithTransition(rootView: ViewGroup, transition: Transition?) {
    TransitionManager.beginDelayedTransition(rootView, transition)
    this.visibility = View.VISIBLE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/** The map screen calls these three gone, visible and invisible; the other screens by these names. */
fun View.makeGone() = gone()

fun View.makeVisible() = visible()

fun View.makeInvisible() = invisible()

/**
 * Density-independent pixels to pixels, e.g. 18 on a 2x screen gives 36.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
