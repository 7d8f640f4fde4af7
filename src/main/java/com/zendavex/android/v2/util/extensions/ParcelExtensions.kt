/*
 * Encodes enums and booleans as plain ints in a Parcel. Readers must map -1 back to null
 * themselves.
 */
package com.zendavex.android.v2.util.extensions

import android.os.Parcel

/** Writes the constant's ordinal, or -1 for null. */
fun Parcel.writeEnum(value: Enum<*>?) = writeInt(value?.ordinal ?: -1)

/** Reads a boolean written by writeBoolean, as an int. */
fun Parcel.readBoolean(): Boolean = readInt() != 0

fun Parcel.writeBoolean(value: Boolean) = writeInt(if (value) 1 else 0)
