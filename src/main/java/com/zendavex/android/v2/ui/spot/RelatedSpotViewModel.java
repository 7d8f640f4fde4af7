/*
 * Holds the paged stream of related spots and a connection-lost flag for the related spot list
 * screen. loadRelatedSpots builds a RelatedSpotsFactory over the injected API and wraps it in
 * LiveData of PagedList. The factory reports errors through a logger that either raises the
 * connection-lost flag or forwards the text to the base class's showMessage. The screen observes
 * both the paged list and getConnectionStatus.
 */
package com.zendavex.android.v2.ui.spot;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zendavex.android.v2.ui.base.BaseViewModel;
import com.zendavex.android.v2.paging.RelatedSpotsFactory;
import com.zendavex.android.v2.api.RelatedSpotApi;
import com.zendavex.android.v2.remote.network.MessageLogger;
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot;

import java.util.List;

public final class RelatedSpotViewModel extends BaseViewModel {
    public RelatedSpotViewModel(RelatedSpotApi relatedSpotRepository) {

        super();
        this.repository = relatedSpotRepository;
        MutableLiveData<Boolean> mutableLiveData1;
        mutableLiveData1 = new MutableLiveData<>();
        // The flag starts with no value, so observers get nothing until a Server Unreachable error
        // posts TRUE. This class never posts FALSE.
        this.connectionLost = mutableLiveData1;
    }


    public final LiveData<PagedList<RelatedSpot>> loadRelatedSpots(long spotId, String culture, int count, List<RelatedSpot> startList) {
        RelatedSpotsFactory factory1;
        MessageLogger logger;
        logger = new MessageLogger() {
            @Override
            public void log(String error) {
                // An unreachable server is reported as lost connection, not as a message.
                if ("Server Unreachable".equals(error)) {
                    // postValue, not setValue, so the logger can be called off the main thread
                    // during page loads.
                    RelatedSpotViewModel.getConnectionLost(RelatedSpotViewModel.this).postValue(Boolean.TRUE);
                } else {
                    RelatedSpotViewModel.postError(RelatedSpotViewModel.this, error);
                }
            }
        };
        // Each call builds a new factory and a new LiveData, so calling again starts paging from
        // the beginning instead of sharing the earlier stream.
        factory1 = new RelatedSpotsFactory(this.repository, spotId, culture, count, startList, logger);
        PagedList.Config.Builder builder1;
        builder1 = new PagedList.Config.Builder();
        // Placeholders let the list hold null slots for items not yet loaded, when the source
        // reports a total.
        builder1.setEnablePlaceholders(true);
        // Pages hold 3 items. The next page starts loading once access comes within 2 items of the
        // end of what is already loaded.
        builder1.setPageSize(3);
        builder1.setPrefetchDistance(2);
        PagedList.Config config1;
        config1 = builder1.build();
        LiveData list1;
        list1 = new LivePagedListBuilder<>(factory1, config1).build();
        return list1;
    }

    public static final MutableLiveData getConnectionLost(RelatedSpotViewModel viewModel) {
        return viewModel.connectionLost;
    }

    public static final void postError(RelatedSpotViewModel viewModel, String error) {
        viewModel.showMessage(error);
    }

    public final LiveData<Boolean> getConnectionStatus() {
        return this.connectionLost;
    }

    private final RelatedSpotApi repository;
    private final MutableLiveData<Boolean> connectionLost;
}
