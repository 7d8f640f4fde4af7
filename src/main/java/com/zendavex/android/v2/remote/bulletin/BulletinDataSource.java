package com.zendavex.android.v2.remote.bulletin;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.data.model.bulletin.BulletinResponseModel;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Loads bulletins for the locality name str, in continuation-passing form.
 */
public interface BulletinDataSource {
    /**
     * The returned Object is either the Result or the coroutine suspension marker, so it must not
     * be cast directly.
     */
    public abstract Object loadBulletins(String str, Continuation<? super Result<? extends List<BulletinResponseModel>>> continuation);
}
