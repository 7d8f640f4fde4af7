package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotDetails;

import i.z.d_2;

/**
 * locale and pack are forwarded unchanged to the details request.
 */
public interface SpotDetailsApi {
    Object fetchSpotDetails(long rowId, String locale, String pack, d_2<? super Result<SpotDetails>> continuation);
}
