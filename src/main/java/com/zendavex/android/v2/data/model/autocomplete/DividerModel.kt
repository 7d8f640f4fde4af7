/*
 * Autocomplete item with no data; its id defaults to -1.
 */
package com.zendavex.android.v2.data.model.autocomplete

import androidx.annotation.Keep

@Keep
data class DividerModel(
    override val id: Long = -1,
) : AutocompleteItem()
