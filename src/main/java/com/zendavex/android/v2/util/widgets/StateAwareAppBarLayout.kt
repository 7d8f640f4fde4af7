package com.zendavex.android.v2.util.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * The details screen's app bar, expanded or collapsed by the screen through setExpanded.
 */
class StateAwareAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs)
