package com.zendavex.android.v2.data.model.autocomplete;

/**
 * One row of the autocomplete list. Sealed, so a when over the row kinds needs no else branch.
 * The id defaults to -1; a row read from JSON without its own id field keeps the id sent here.
 */
sealed class AutocompleteItem(open val id: Long = -1)
