/*
 * Supplies the paging library with data sources of RelatedSpot items keyed by Integer. The
 * constructor stores the API, spot id, culture, count, initial list and logger. Each create call
 * then builds a SimilarSpotDataSource from those values and publishes it through a LiveData holder
 * before handing it back. The paging library calls create again when a source is invalidated, so
 * the holder ends up with the most recently created source.
 */
package com.zendavex.android.v2.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.zendavex.android.v2.api.RelatedSpotApi;
import com.zendavex.android.v2.remote.network.MessageLogger;
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot;

import java.util.List;

public final class RelatedSpotsFactory extends DataSource.Factory<Integer, RelatedSpot> {
    private final int count;
    private final long spotId;
    private final String culture;
    private final MessageLogger responseHandler;
    private final MutableLiveData<SimilarSpotDataSource> liveData;
    private final List<RelatedSpot> startList;
    private final RelatedSpotApi repository;
    
    public RelatedSpotsFactory(RelatedSpotApi relatedSpotRepository, long spotId, String culture, int count, List<RelatedSpot> startList, MessageLogger responseHandler) {
        this.repository = relatedSpotRepository;
        this.spotId = spotId;
        this.culture = culture;
        this.count = count;
        this.startList = startList;
        this.responseHandler = responseHandler;
        // Starts empty, so it holds no source until create has run at least once.
        MutableLiveData<SimilarSpotDataSource> mutableLiveData = new MutableLiveData<>();
        this.liveData = mutableLiveData;
    }
    
    @Override
    public DataSource<Integer, RelatedSpot> create() {
        // Every call gets a new SimilarSpotDataSource built from the same stored values, including
        // the same startList object. The source is passed to liveData through postValue before it is
        // returned.
        SimilarSpotDataSource itemDataSource = new SimilarSpotDataSource(this.repository,
                this.spotId,
                this.culture, this.count, this.startList, this.responseHandler);
        this.liveData.postValue(itemDataSource);
        return itemDataSource;
    }
}
