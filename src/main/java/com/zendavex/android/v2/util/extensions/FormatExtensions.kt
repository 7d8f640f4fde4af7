/*
 * Turns stored and server values into text for display and for queries: the culture code,
 * coordinates, star ratings, phone numbers and server timestamps. Rating ties round up: 3.75 gives
 * 7.5 once doubled, which rounds to 8, so the result is 4.0. Both date formatters share parseUtc
 * and fall back to the raw text when it cannot be read. They read the time as UTC but print it in
 * the device's zone, so the shown date can differ from the UTC date near midnight.
 */
package com.zendavex.android.v2.util.extensions

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.v2.preferences.AppPreferences
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * The culture sent with backend requests: the language code the user picked, else "en". Java
 * callers reach it as getCultureCode(context).
 */
@JvmName("getCultureCode")
fun Context.currentLanguage(): String = AppPreferences(this).userCode ?: "en"

/**
 * The languages offered, each as "Title-code".
 */
fun languageOptions(): List<String> = listOf("English-en", "Chinese-zh-Hant")

/**
 * "lat,lng", e.g. "51.0453,-114.0536", as the backend takes points.
 */
fun LatLng.toQueryString(): String = "$latitude,$longitude"

/**
 * Rounds to the nearest half star, e.g. 3.7 gives 3.5.
 */
fun Float.roundValue(): Float = (this * 2).roundToInt() / 2f

/**
 * A 10-digit number shows as "(403) 555-0123", an 11-digit one with its leading country digit in
 * front; anything else is shown as given.
 */
fun formatPhoneNumber(length: Int, phone: String): String = when {
    // Any non-digit, such as a dash or space already in the text, keeps the phone as given. An
    // empty string passes this check and falls through to the length cases.
    !phone.all { it.isDigit() } -> phone
    length == 10 -> "(${phone.substring(0, 3)}) ${phone.substring(3, 6)}-${phone.substring(6)}"
    // For example, 12345678901 gives 1 (234) 567-8901.
    length == 11 -> "${phone[0]} (${phone.substring(1, 4)}) ${phone.substring(4, 7)}-${phone.substring(7)}"
    else -> phone
}

/**
 * A server time such as "2021-03-04T10:20:30Z" as a local date, e.g. "4 Mar 2021"; text that is
 * not such a time is shown as given.
 */
fun formatDocumentDate(createdAtUtc: String): String =
    parseUtc(createdAtUtc)?.let { SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(it) } ?: createdAtUtc

/**
 * A server time such as "2021-03-04T10:20:30.123" as date and time in the device's time zone
 * ("2021-03-04 10:20" in UTC); text that is not such a time is shown as given.
 */
fun String.normalizeDateTime(): String =
    parseUtc(this)?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(it) } ?: this

/**
 * A new formatter is made on every call, so no formatter is shared between threads. Parsing with a
 * ParsePosition returns null instead of throwing, and ignores text after the seconds, such as
 * fractional seconds or a zone letter. Parsing is lenient, so an out-of-range field rolls over
 * instead of failing.
 */
private fun parseUtc(text: String): Date? =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .parse(text, ParsePosition(0))
