/*
 * Changes, in place, the check state of one run of tag rows in the category list.
 */
package com.zendavex.android.v2.util.extensions

import com.zendavex.android.v2.data.model.categories.CategoryModel
import com.zendavex.android.v2.model.menu.LabelKind

/**
 * Checks or unchecks the TAG rows from start up to the next other row, i.e. one title's tags. The
 * autocomplete tick gives way to this choice, as it does to a tap on one row.
 */
fun List<CategoryModel>.setTagsChecked(start: Int, checked: Boolean) {
    for (i in start until size) {
        // start must point at the first tag, not at its title row. For rows TITLE, TAG, TAG,
        // TITLE, a start of 1 changes rows 1 and 2, while a start of 0 changes none.
        if (this[i].type != LabelKind.TAG) break
        this[i].isChecked = checked
        this[i].isCheckedFromAutocomplete = false
    }
}
