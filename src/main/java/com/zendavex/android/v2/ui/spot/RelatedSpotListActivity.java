/*
 * Screen that lists spots related to one spot in a paged RecyclerView and opens a spot's details
 * when a row is tapped. Intent extras (spot id, count, geo point, user coordinates and a starting
 * list) are read lazily. onContentViewSet wires up the list, toolbar and floating button, asks the
 * map view model to check connectivity, and then subscribes to three LiveData streams. The paged
 * list feeds the adapter, a false map connection status shows a lost-connection snackbar, and a
 * true spot view model status shows a maintenance dialog. When a details screen returns RESULT_OK,
 * the result is passed on to this screen's caller.
 */
package com.zendavex.android.v2.ui.spot;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.zendavex.android.R;
import com.zendavex.android.v2.ViewIds;
import com.zendavex.android.v2.autocomplete.spotpager.RelatedSpotListAdapter;
import com.zendavex.android.v2.ui.base.BaseActivity;
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot;
import com.zendavex.android.v2.ui.map.MapViewModel;
import com.zendavex.android.v2.util.extensions.ActivityContextExtensionsKt;
import com.zendavex.android.v2.util.extensions.FormatExtensionsKt;
import com.zendavex.android.v2.util.extensions.ViewExtensionsKt;
import com.zendavex.android.v2.util.helpers.DialogHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RelatedSpotListActivity extends BaseActivity {
    /**
     * Nothing is read here. Each intent-backed value and both view models are wrapped in Lazy,
     * because the intent is not yet attached while the constructor runs and Koin needs a created
     * activity.
     */
    public RelatedSpotListActivity()
    {
        Function0<Snackbar> RelatedSpotListActivity_snackbar_provider;
        // The snackbar is built on the first lost-connection report and anchored to the details
        // container. Later reports show the same instance again.
        RelatedSpotListActivity_snackbar_provider = new Function0<Snackbar>() {
            @Override
            public final Snackbar invoke() {
                ConstraintLayout relatedSpotListActivity_constraintLayout1;
                relatedSpotListActivity_constraintLayout1 = (ConstraintLayout)RelatedSpotListActivity.this.findCachedView(ViewIds.detailsContainer);
                String relatedSpotListActivity_string1;
                relatedSpotListActivity_string1 = RelatedSpotListActivity.this.getString(R.string.snackbar_lost_connection);
                return ViewExtensionsKt.showConnectionLostSnackbar(relatedSpotListActivity_constraintLayout1, relatedSpotListActivity_string1, RelatedSpotListActivity.this);
            }
        };
        this.snackbar = LazyKt.lazy(RelatedSpotListActivity_snackbar_provider);
        Function0<Long> RelatedSpotListActivity_spotId_provider1;
        RelatedSpotListActivity_spotId_provider1 = new Function0<Long>() {
            // A missing spot.id extra reads as 0, and so does spot.count below. Both feed
            // loadRelatedSpots.
            public final long getSpotId() {
                return RelatedSpotListActivity.this.getIntent().getLongExtra("spot.id", 0);
            }

            @Override
            public Long invoke() {
                return getSpotId();
            }

        };
        this.spotId = LazyKt.lazy(RelatedSpotListActivity_spotId_provider1);
        Function0<Integer> RelatedSpotListActivity_spotCount_provider1;
        RelatedSpotListActivity_spotCount_provider1 = new Function0<Integer>() {
            public final int getSpotCount() {
                return RelatedSpotListActivity.this.getIntent().getIntExtra("spot.count", 0);
            }

            @Override
            public Integer invoke() {
                return getSpotCount();
            }

        };
        this.spotCount = LazyKt.lazy(RelatedSpotListActivity_spotCount_provider1);
        Function0<String> RelatedSpotListActivity_geoPoint_provider1;
        // getStringExtra gives null when the extra is absent. The geo point and both user
        // coordinates are only forwarded, unchanged, to each details screen.
        RelatedSpotListActivity_geoPoint_provider1 = new Function0<String>() {
            @Override
            public final String invoke() {
                return RelatedSpotListActivity.this.getIntent().getStringExtra("spot.geoPoint");
            }

        };
        this.geoPoint = LazyKt.lazy(RelatedSpotListActivity_geoPoint_provider1);
        Function0<String> RelatedSpotListActivity_userLat_provider1;
        RelatedSpotListActivity_userLat_provider1 = new Function0<String>() {
            @Override
            public final String invoke() {
                return RelatedSpotListActivity.this.getIntent().getStringExtra("extra.user.lat");
            }

        };
        this.userLat = LazyKt.lazy(RelatedSpotListActivity_userLat_provider1);
        Function0<String> RelatedSpotListActivity_userLon_provider1;
        RelatedSpotListActivity_userLon_provider1 = new Function0<String>() {
            @Override
            public final String invoke() {
                return RelatedSpotListActivity.this.getIntent().getStringExtra("extra.user.lon");
            }

        };
        this.userLon = LazyKt.lazy(RelatedSpotListActivity_userLon_provider1);
        Function1 RelatedSpotListActivity_adapter_spotClickHandler;
        // Adapter callback for a tapped row. It starts SpotDetailsActivity for a result under
        // SPOTS_LIST_REQUEST_CODE, the code that onActivityResult matches.
        RelatedSpotListActivity_adapter_spotClickHandler = new Function1() {
            @Override
            public Object invoke(Object object1) {
                RelatedSpot relatedspot1;
                relatedspot1 = (RelatedSpot) object1;
                onSpotClicked(relatedspot1);
                return Unit.INSTANCE;
            }

            public final void onSpotClicked(RelatedSpot relatedSpot) {
                // The spot id is cast to int before it is put under SPOT_ID_EXTRA. The spot's name
                // goes with it, and the geo point and user coordinates are this screen's own
                // extras, passed through.
                AnkoInternals.internalStartActivityForResult(RelatedSpotListActivity.this, SpotDetailsActivity.class, SpotDetailsActivity.SPOTS_LIST_REQUEST_CODE, new Pair[]{TuplesKt.to(SpotDetailsActivity.SPOT_ID_EXTRA, (int)relatedSpot.getId()), TuplesKt.to("extra.spot.details.geoPoint", RelatedSpotListActivity.this.readGeoPoint()), TuplesKt.to("extra.spot.details.name", relatedSpot.getName()), TuplesKt.to("extra.user.lat", RelatedSpotListActivity.this.readUserLat()), TuplesKt.to("extra.user.lon", RelatedSpotListActivity.this.readUserLon())});
            }

        };
        Function1 fn;
        fn = RelatedSpotListActivity_adapter_spotClickHandler;
        // The adapter is created once and reused for every PagedList the view model emits.
        this.adapter = new RelatedSpotListAdapter(this, fn);
        // Empty until onContentViewSet replaces it with the intent's spot.list.
        List<RelatedSpot> list1 = CollectionsKt.emptyList();
        this.spotList = list1;
        Function0 RelatedSpotListActivity_mapViewModel_scope_provider;
        RelatedSpotListActivity_mapViewModel_scope_provider = new ActivityScopeProvider(this);
        // NONE skips locking. In this class both view models are reached only from lifecycle and
        // observer callbacks on the main thread.
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.NONE;
        // The scope provider makes this activity the owner, so Koin keeps the view model in the
        // activity's view model store.
        this.mapViewModel = LazyKt.lazy(lazyMode, new MapViewModelProvider(this, null, RelatedSpotListActivity_mapViewModel_scope_provider, null));
        Function0 RelatedSpotListActivity_spotViewModel_scope_provider;
        RelatedSpotListActivity_spotViewModel_scope_provider = new SpotViewModelScopeProvider(this);
        this.spotViewModel = LazyKt.lazy(lazyMode, new SpotViewModelProvider(this, null, RelatedSpotListActivity_spotViewModel_scope_provider, null));
    }

    /**
     * Static accessors like this one let the anonymous observers and handlers reach the activity's
     * private members.
     */
    public static final RelatedSpotListAdapter getAdapter(RelatedSpotListActivity ctx) {
        return ctx.adapter;
    }

    /**
     * Unboxes the lazily read spot.id extra; the first call reads the intent.
     */
    private final long readSpotId() {
        Number number;
        number = (Number)this.spotId.getValue();
        return number.longValue();
    }

    public static final String getGeoPoint(RelatedSpotListActivity ctx) {
        return ctx.readGeoPoint();
    }

    private final MapViewModel getMapViewModel() {
        return (MapViewModel)this.mapViewModel.getValue();
    }

    private final RelatedSpotViewModel getSpotViewModel() {
        return (RelatedSpotViewModel)this.spotViewModel.getValue();
    }

    public static final Snackbar getSnackbar(RelatedSpotListActivity ctx) {
        return ctx.buildSnackbar();
    }

    private final Snackbar buildSnackbar() {
        return (Snackbar)this.snackbar.getValue();
    }

    private final int readSpotCount() {
        Number number;
        number = (Number)this.spotCount.getValue();
        return number.intValue();
    }

    public static final String getUserLat(RelatedSpotListActivity ctx) {
        return ctx.readUserLat();
    }

    public static final String getUserLon(RelatedSpotListActivity ctx) {
        return ctx.readUserLon();
    }

    private final String readGeoPoint() {
        return (String)this.geoPoint.getValue();
    }

    private final String readUserLat() {
        return (String)this.userLat.getValue();
    }

    private final String readUserLon() {
        return (String)this.userLon.getValue();
    }

    private final void observeViewModels() {
        Observer observer1;
        LiveData list1;
        // Only the first 3 entries of the intent's list are passed as the starting data, fewer if
        // the list is shorter. For a list of 5, items 0 to 2 go through. The culture code comes
        // from this context.
        list1 = this.getSpotViewModel().loadRelatedSpots(this.readSpotId(), FormatExtensionsKt.getCultureCode(this), this.readSpotCount(), CollectionsKt.take(this.spotList, 3));
        observer1 = new Observer() {
            @Override
            public final void onChanged(Object object1) {
                PagedList pagedList;
                pagedList = (PagedList)object1;
                // Each new PagedList from the view model replaces the list the adapter shows.
                getAdapter(RelatedSpotListActivity.this).submitList(pagedList);
            }
        };
        // With the activity as lifecycle owner, values are delivered only while it is started, and
        // the observer is removed when it is destroyed.
        list1.observe(this, observer1);
        // The same local now holds the map view model's connection status, which the
        // checkInternetConnection call in onContentViewSet updates.
        list1 = getMapViewModel().getConnectionStatus();
        observer1 = new Observer() {
            @Override
            public final void onChanged(Object object1) {
                // Only a false connection status reaches the snackbar. A true value is ignored.
                if (!(Boolean)object1)
                    getSnackbar(RelatedSpotListActivity.this).show();

            }
        };
        list1.observe(this, observer1);
        list1 = getSpotViewModel().getConnectionStatus();
        observer1 = new Observer() {
            @Override
            public final void onChanged(Object object1) {
                View view1;
                // TRUE arrives when the paging logger reported Server Unreachable. Each such
                // delivery inflates a fresh maintenance layout and opens a new dialog.
                if ((Boolean)object1) {
                    view1 = ActivityContextExtensionsKt.inflateView(RelatedSpotListActivity.this, R.layout.dialog_maintenance, null, false);
                    DialogHelper dialog_helper_localDialogHelper = new DialogHelper(RelatedSpotListActivity.this, view1);
                    final AlertDialog dialog;
                    dialog = dialog_helper_localDialogHelper.show();
                    RelatedSpotListActivity activity = RelatedSpotListActivity.this;
                    int dismissButtonId = ViewIds.btn_dismiss_dialog;
                    Button dismiss_dialog_Button1;
                    dismiss_dialog_Button1 = view1.findViewById(dismissButtonId);
                    // The dismiss button is made visible and gets a listener that closes this
                    // particular dialog.
                    ViewExtensionsKt.makeVisible(dismiss_dialog_Button1);
                    dismiss_dialog_Button1 = view1.findViewById(dismissButtonId);
                    View.OnClickListener clicked_dismiss_dialog_onclicklistener_DismissDialogClickListener1;
                    clicked_dismiss_dialog_onclicklistener_DismissDialogClickListener1 = new DismissDialogClickListener(dialog);
                    dismiss_dialog_Button1.setOnClickListener(clicked_dismiss_dialog_onclicklistener_DismissDialogClickListener1);
                }

            }
        };
        list1.observe(this, observer1);
    }

    private final void setupRecyclerView() {
        LinearLayoutManager recyclerview_vertical_linearLayoutManager1;
        // A LinearLayoutManager built from a context alone lays items out vertically.
        recyclerview_vertical_linearLayoutManager1 = new LinearLayoutManager(this);
        RecyclerView relatedSpotListActivity_recyclerView1;
        relatedSpotListActivity_recyclerView1 = (RecyclerView)this.findCachedView(ViewIds.rvSimilarSpotsList);
        relatedSpotListActivity_recyclerView1.setLayoutManager(recyclerview_vertical_linearLayoutManager1);
        relatedSpotListActivity_recyclerView1 = (RecyclerView)this.findCachedView(ViewIds.rvSimilarSpotsList);
        // This is the adapter created in the constructor; pages reach it later, from
        // observeViewModels.
        relatedSpotListActivity_recyclerView1.setAdapter(this.adapter);
    }

    private final void setupToolbar() {
        Toolbar relatedSpotListActivity_toolbar1;
        relatedSpotListActivity_toolbar1 = (Toolbar)this.findCachedView(ViewIds.toolbar);
        // The toolbar must become the action bar first, so that getSupportActionBar below returns
        // it. Each later call is still null-checked.
        this.setSupportActionBar(relatedSpotListActivity_toolbar1);
        ActionBar actionBar1;
        actionBar1 = this.getSupportActionBar();
        if (actionBar1 != null)
            actionBar1.setDisplayHomeAsUpEnabled(true);

        actionBar1 = this.getSupportActionBar();
        if (actionBar1 != null)
            actionBar1.setDisplayShowHomeEnabled(true);

        actionBar1 = this.getSupportActionBar();
        if (actionBar1 != null)
            actionBar1.setTitle(this.getString(R.string.organizations_with_current_listing));

    }

    // Looks a view up once and caches it by id.
    public View findCachedView(int i) {
        // The map is created on the first lookup.
        if (this.viewCache == null)
            this.viewCache = new HashMap();

        View relatedSpotListActivity_globalView1;
        relatedSpotListActivity_globalView1 = (View)this.viewCache.get(Integer.valueOf(i));
        // If findViewById returns null, that null is stored. get still gives null afterwards, so
        // the next call searches the view tree again.
        if (relatedSpotListActivity_globalView1 == null) {
            relatedSpotListActivity_globalView1 = this.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), relatedSpotListActivity_globalView1);
        }
        return relatedSpotListActivity_globalView1;
    }

    @Override
    protected int getLayoutResId() {
        // Layout id handed to the base activity for this screen.
        return R.layout.activity_similar_spot_list;
    }

    @Override
    protected void onContentViewSet() {
        Intent relatedSpotListActivity_intent1;
        relatedSpotListActivity_intent1 = this.getIntent();
        String relatedSpotListActivity_string1;
        relatedSpotListActivity_string1 = "spot.list";
        ArrayList relatedSpotListActivity_relatedSpotList1;
        relatedSpotListActivity_relatedSpotList1 = relatedSpotListActivity_intent1.getParcelableArrayListExtra(relatedSpotListActivity_string1);
        this.spotList = (List)relatedSpotListActivity_relatedSpotList1;
        this.setupRecyclerView();
        FloatingActionButton relatedSpotListActivity_floatingActionButton1;
        relatedSpotListActivity_floatingActionButton1 = (FloatingActionButton)this.findCachedView(ViewIds.fab);
        View.OnClickListener relatedSpotListActivity_onClickListener1 = new View.OnClickListener() {
            @Override
            public final void onClick(View view1) {
                // Tapping the floating button calls restartToSplash on this activity; nothing here
                // retries the load.
                ActivityContextExtensionsKt.restartToSplash(RelatedSpotListActivity.this);
            }

        };
        relatedSpotListActivity_floatingActionButton1.setOnClickListener(relatedSpotListActivity_onClickListener1);
        this.setupToolbar();
        this.getMapViewModel().checkInternetConnection();
        this.observeViewModels();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A spot that a details screen opened here sends to the map goes on to the screen that
        // opened this list.
        if (requestCode == SpotDetailsActivity.SPOTS_LIST_REQUEST_CODE && resultCode == RESULT_OK) {
            // The details screen's result intent is returned unchanged and this list closes, so
            // the chain unwinds one screen at a time.
            setResult(RESULT_OK, data);
            finish();
        }
    }



    /**
     * Each Lazy field wraps a provider set up in the constructor. geoPoint, userLat and userLon
     * hold intent strings that may be null.
     */
    private final Lazy geoPoint;
    /**
     * Cache from view id to view for findCachedView; null until the first lookup.
     */
    private HashMap viewCache;
    private final Lazy spotCount;
    private final Lazy spotId;
    private final Lazy mapViewModel;
    private final Lazy userLat;
    private final Lazy userLon;
    private final Lazy snackbar;
    /**
     * Starting entries from the intent; only the first 3 are used, by observeViewModels.
     */
    private List<RelatedSpot> spotList;
    private final Lazy spotViewModel;
    private final RelatedSpotListAdapter adapter;
}
