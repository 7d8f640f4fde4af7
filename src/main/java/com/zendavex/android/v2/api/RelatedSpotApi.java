package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot;

import java.util.List;

import i.z.d_2;

/**
 * page and pageSize are forwarded unchanged; no bounds are checked before the request.
 */
public interface RelatedSpotApi {
    Object fetchRelatedSpots(long spotId, int page, int pageSize, String lang, d_2<? super Result<? extends List<RelatedSpot>>> continuation);
}
