/*
 * Wraps one context description string as an autocomplete item with an id.
 */
package com.zendavex.android.v2.data.model.autocomplete

import androidx.annotation.Keep

@Keep
data class ContextModel(
    override val id: Long,
    val contextDescription: String,
) : AutocompleteItem()
