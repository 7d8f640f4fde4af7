package com.zendavex.android.v2.remote.category;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.data.model.categories.CategoryResponseModel;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Loads tags for the culture code str, in continuation-passing form.
 */
public interface CategoryDataSource {
    public abstract Object loadCategories(String str, Continuation<? super Result<? extends List<CategoryResponseModel>>> continuation);
}
