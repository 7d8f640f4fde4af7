/*
 * Holds an autocomplete reply: context and address strings plus suggested spots.
 */
package com.zendavex.android.v2.data.model.autocomplete

import androidx.annotation.Keep

@Keep
data class AutocompleteResponseModel(
    val contextResults: List<String>,
    val addressResults: List<String>,
    val suggestions: List<SuggestionSpotModel>
)
