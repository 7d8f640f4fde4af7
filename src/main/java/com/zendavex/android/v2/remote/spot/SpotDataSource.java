package com.zendavex.android.v2.remote.spot;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.data.model.marker.MarkerResponseModel;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface SpotDataSource {
    /**
     * Arguments map in order to zoomFactor, searchText, northEast, southWest, point, tagId and
     * culture.
     */
    public abstract Object loadMarkers(int i, String str, String str2, String str3, String str4, List<Long> list, String str5, Continuation<? super Result<MarkerResponseModel>> continuation);

    public abstract Object loadSpots(long j, String str, String str2, Continuation<? super Result<? extends List<SpotModel.SpotSimplifiedModel>>> continuation);
}
