/*
 * Declares the suspend lookup of categories for one culture code. The answer comes back as Success
 * with the list, or as Failure.
 */
package com.zendavex.android.v2.remote.category;

import com.zendavex.android.v2.data.model.categories.CategoryResponseModel;
import com.zendavex.android.v2.result.Result;

/**
 * Loads tags for the culture code, as a suspend function.
 */
interface CategoryDataSource {
    suspend fun loadCategories(culture: String): Result<List<CategoryResponseModel>>
}
