package com.zendavex.android.v2.remote.category;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.data.model.categories.SynonymsResponseModel;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Loads tag synonyms. It takes no input because the only query is api-version.
 */
public interface SynonymDataSource {
    public abstract Object loadSynonyms(Continuation<? super Result<? extends List<SynonymsResponseModel>>> continuation);
}
