/*
 * Declares a suspend fetch of every synonym entry at once. It answers Success with the whole list,
 * or Failure with a message.
 */
package com.zendavex.android.v2.remote.category;

import com.zendavex.android.v2.data.model.categories.SynonymsResponseModel;
import com.zendavex.android.v2.result.Result;

/**
 * Loads tag synonyms. It takes no input because the only query is api-version.
 */
interface SynonymDataSource {
    suspend fun loadSynonyms(): Result<List<SynonymsResponseModel>>
}
