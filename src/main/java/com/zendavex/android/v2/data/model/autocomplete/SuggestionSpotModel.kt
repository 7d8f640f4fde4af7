/*
 * Autocomplete entry for a spot with a name, numeric type and address.
 */
package com.zendavex.android.v2.data.model.autocomplete

import androidx.annotation.Keep

@Keep
data class SuggestionSpotModel(
    val name: String,
    val type: Int,
    val address: String
) : AutocompleteItem()
