package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.data.model.spot.dataclass.FavoriteSpotForSync;

import java.util.List;

import i.z.d_2;

/**
 * One request returns the favorites for the given spot ids and pack, wrapped in Result.
 */
public interface FavoriteSpotSyncApi {
    Object fetchFavoriteSpots(List<Integer> spotIds, String pack, d_2<? super Result<? extends List<FavoriteSpotForSync>>> continuation);
}
