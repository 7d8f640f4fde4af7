/*
 * Shows the categories passed in through intent extras as a selectable list and hands the
 * adapter's category list back as the result. Extras are loaded before anything reads
 * categoriesList. The adapter is built lazily from copies of the loaded lists. Done, back and the
 * toolbar's up arrow all set RESULT_OK under the same extra key the categories arrived with. When
 * no categories arrive, a no-data view shows and the list is never attached.
 */
package com.zendavex.android.v2.ui.categories;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zendavex.android.R;
import com.zendavex.android.v2.ViewIds;
import com.zendavex.android.v2.data.model.categories.CategoryModel;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;
import com.zendavex.android.v2.category.adapter.CategoryListAdapter;
import com.zendavex.android.v2.ui.base.BaseActivity;
import com.zendavex.android.v2.util.extensions.ActivityContextExtensionsKt;
import com.zendavex.android.v2.util.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class CategoriesActivity extends BaseActivity {
    /**
     * Maps view ids to views found earlier, so repeated lookups skip findViewById; it is created
     * on the first lookup.
     */
    private HashMap<Integer, View> viewCache;
    private List<CategoryModel> categoriesList;
    private List<SpotModel.Listings> listingsList;
    private CategoryListAdapter adapter;

    // Created on first use, after the extras are loaded
    private CategoryListAdapter getAdapter() {
        if (adapter == null) {
            // The lists are copied into new ArrayLists, so the adapter gets mutable lists even
            // when the empty-list fallback was used. If there are no categories, this first runs
            // from Done or back rather than from the list setup.
            CategoryListAdapter created = new CategoryListAdapter(this, new ArrayList<>(categoriesList),
                    new ArrayList<>(listingsList));
            // Stable ids tell RecyclerView that item ids identify the same items across updates.
            created.setHasStableIds(true);
            adapter = created;
        }
        return adapter;
    }

    private void loadExtras() {
        List<CategoryModel> categories = getIntent().getParcelableArrayListExtra("extra.categories.items");
        // Missing extras become empty lists, so the isEmpty check and the copies never see null.
        categoriesList = categories == null ? Collections.<CategoryModel>emptyList() : categories;
        List<SpotModel.Listings> listings = getIntent().getParcelableArrayListExtra("extra.listings.items");
        listingsList = listings == null ? Collections.<SpotModel.Listings>emptyList() : listings;
    }

    private void setupRecyclerView() {
        RecyclerView rvCategories = (RecyclerView) findCachedView(ViewIds.rvCategories);
        rvCategories.setLayoutManager(new LinearLayoutManager(this));
        rvCategories.setHasFixedSize(true);
        rvCategories.setAdapter(getAdapter());
    }

    private void setupDoneButton() {
        ((TextView) findCachedView(ViewIds.tvDone)).setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra.categories.items",
                    getAdapter().getCategories()));
            finish();
        });
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findCachedView(ViewIds.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ((Toolbar) findCachedView(ViewIds.toolbar)).setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_categories;
    }

    @Override
    protected void onContentViewSet() {
        // This must run first: categoriesList stays null until it runs, and the isEmpty check
        // below would then fail.
        loadExtras();
        setupToolbar();

        ConstraintLayout clNoDataContainer = (ConstraintLayout) findCachedView(ViewIds.clNoDataContainer);
        // With no categories, the list is never set up and only the no-data view is shown.
        if (categoriesList.isEmpty())
            ViewExtensionsKt.makeVisible(clNoDataContainer);
        else {
            ViewExtensionsKt.makeGone(clNoDataContainer);
            setupRecyclerView();
        }

        ((FloatingActionButton) findCachedView(ViewIds.fabNewListing)).setOnClickListener(
                view -> ActivityContextExtensionsKt.redirectToAddEditListing(this));
        setupDoneButton();
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        boolean noneChecked = true;
        // The scan stops at the first category flagged either by the user or from autocomplete.
        for (CategoryModel category : getAdapter().getCategories()) {
            if (category.isChecked() || category.isCheckedFromAutocomplete()) {
                noneChecked = false;
                break;
            }
        }
        if (noneChecked) {
            // clearSelection runs only when neither flag is set on any category.
            getAdapter().clearSelection();
        }

        // The result is set before delegating to super, so it is in place whatever the base back
        // handling does next.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra.categories.items",
                getAdapter().getCategories()));

        super.onBackPressed();
    }
}
