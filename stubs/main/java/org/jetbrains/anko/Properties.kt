// Stand-in for Anko (org.jetbrains.anko), which Maven doesn't serve; not the library. Only the
// members this app calls, doing their work on Android's own API.
package org.jetbrains.anko

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Sets the text colour from a colour resource (the setter of Anko's textColorResource property).
 */
fun TextView.setTextColorResource(@ColorRes colorId: Int) {
    setTextColor(ContextCompat.getColor(context, colorId))
}
