package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;

import java.util.List;

import i.z.d_2;

public interface SpotApi {
    /**
     * listSpots and listSpotsInArea share one signature, so a caller can switch between them
     * without reordering arguments.
     */
    Object listSpots(int page, int pageSize, String searchQuery, String pack, List<Long> area, Integer keywordId, String keywordName,
                     String lang, boolean open, String globalFilter, d_2<? super Result<SpotModel>> continuation);
    Object listSpotsInArea(int page, int pageSize, String searchQuery, String pack, List<Long> area, Integer keywordId, String keywordName,
                           String lang, boolean open, String globalFilter, d_2<? super Result<SpotModel>> continuation);
    /**
     * Here lang, contact and rootId precede area, unlike the two methods above, so positional
     * calls cannot be swapped.
     */
    Object listSpotsFiltered(int page, int pageSize, String searchQuery, String pack, String lang, String contact, Integer rootId,
                             List<Long> area, boolean open, String globalFilter, d_2<? super Result<SpotModel>> continuation);
}
