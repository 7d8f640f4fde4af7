/*
 * Lets each Parcelable implementer inherit describeContents instead of overriding it.
 */
package com.zendavex.android.v2.util.helpers

import android.os.Parcelable

/**
 * A Parcelable whose contents hold no file descriptors.
 */
interface ContentDescriber : Parcelable {
    override fun describeContents(): Int = 0
}
