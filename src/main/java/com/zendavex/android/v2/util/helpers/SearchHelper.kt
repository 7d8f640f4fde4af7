/*
 * Keeps one phrase per instance, which is the only state it holds.
 */
package com.zendavex.android.v2.util.helpers

/**
 * Remembers the last search phrase it was shown, to tell when the search changed.
 */
class SearchHelper {

    private var lastPhrase: String? = null

    /**
     * True when the phrase differs from the one seen last; the new phrase is kept either way.
     */
    fun hasSearchChanged(phrase: String?): Boolean {
        // Two nulls count as unchanged, so a first call with null answers false, while a first
        // call with any text answers true. shouldUpdate calls this before it checks categories, so
        // the phrase is recorded even when shouldUpdate then answers false.
        val changed = phrase != lastPhrase
        lastPhrase = phrase
        return changed
    }

    /**
     * A search is tracked again only when categories are checked and the phrase changed.
     */
    fun shouldUpdate(hasCheckedCategories: Boolean, phrase: String?): Boolean =
        hasSearchChanged(phrase) && hasCheckedCategories
}
