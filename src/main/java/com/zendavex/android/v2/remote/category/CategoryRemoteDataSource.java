/*
 * Fetches the tag list for one culture by wrapping the categories call from the shared ApiClient
 * in the await helper, with the API version taken from its default.
 */
package com.zendavex.android.v2.remote.category;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.remote.network.ZendaVexApi;
import com.zendavex.android.v2.data.model.categories.CategoryResponseModel;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import kotlin.coroutines.Continuation;

import java.util.List;

public final class CategoryRemoteDataSource implements CategoryDataSource {
    private final ApiClient apiClient;

    public CategoryRemoteDataSource(ApiClient retrofit) {
        this.apiClient = retrofit;
    }

    @Override // com.zendavex.android.v2.remote.category.CategoryDataSource
    public Object loadCategories(String str, Continuation<? super Result<? extends List<CategoryResponseModel>>> continuation) {
        // Mask 2 marks the second parameter, so the null version becomes "4.0" while the culture
        // string is sent as given; a null culture is left out of the query by Retrofit.
        return CallAwaitKt.await(ZendaVexApi.ApiDefaults.getCategories$default(this.apiClient.getApi(), str, null, 2, null), continuation);
    }
}
