/*
 * Wraps one address string as an autocomplete item with an id.
 */
package com.zendavex.android.v2.data.model.autocomplete

import androidx.annotation.Keep

@Keep
data class AddressModel(
    override val id: Long,
    val address: String,
) : AutocompleteItem()
