/*
 * Declares the suspend lookup of bulletins for one locality. Callers get Success with the list, or
 * Failure with its message.
 */
package com.zendavex.android.v2.remote.bulletin;

import com.zendavex.android.v2.data.model.bulletin.BulletinResponseModel;
import com.zendavex.android.v2.result.Result;

/**
 * Loads bulletins for the locality name, as a suspend function.
 */
interface BulletinDataSource {
    suspend fun loadBulletins(localityName: String): Result<List<BulletinResponseModel>>
}
