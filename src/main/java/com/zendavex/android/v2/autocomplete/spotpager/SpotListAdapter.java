/*
 * Pages simplified spots into grid rows, marking each as a favourite when its id appears in the
 * held favourites list. Each holder gets spanCount and onFavoritesClick when it is created, plus
 * one SpotItemClickListener that reads the position at tap time and calls onClick through the two
 * static accessors. updateFavorites swaps the list that later binds use.
 */
package com.zendavex.android.v2.autocomplete.spotpager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.zendavex.android.v2.data.model.spot.dataclass.FavoriteSpotForSync;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel.SpotSimplifiedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SpotListAdapter extends PagedListAdapter<SpotSimplifiedModel, SpotInfoViewHolder> {

    private List<FavoriteSpotForSync> favorites;
    private final Function2<SpotSimplifiedModel, Integer, Unit> onClick;
    private final Function3<SpotSimplifiedModel, Boolean, Integer, Unit> onFavoritesClick;
    private final int spanCount;

    @SuppressWarnings("unchecked")
    public SpotListAdapter(@NonNull Function2<? super SpotSimplifiedModel, ? super Integer, Unit> onClick,
                           int spanCount, @NonNull List<FavoriteSpotForSync> favoritesList,
                           @NonNull Function3<? super SpotSimplifiedModel, ? super Boolean, ? super Integer, Unit> onFavoritesClick) {
        super(diffCallback);
        // The casts only narrow the wildcard parameter types, which the callbacks already accept,
        // so they can be handed on unchanged.
        this.onClick = (Function2<SpotSimplifiedModel, Integer, Unit>) onClick;
        this.spanCount = spanCount;
        // Held by reference until updateFavorites replaces it with a copy.
        favorites = favoritesList;
        this.onFavoritesClick = (Function3<SpotSimplifiedModel, Boolean, Integer, Unit>) onFavoritesClick;
    }

    /**
     * Static so SpotItemClickListener can reach getItem, which PagedListAdapter keeps protected,
     * and the private onClick.
     */
    public static SpotSimplifiedModel getItemAt(SpotListAdapter adapter, int position) {
        return adapter.getItem(position);
    }

    public static Function2<SpotSimplifiedModel, Integer, Unit> getOnClick(SpotListAdapter adapter) {
        return adapter.onClick;
    }

    @Override
    public void onBindViewHolder(@NonNull SpotInfoViewHolder holder, int position) {
        SpotSimplifiedModel item = getItem(position);

        // A linear scan by id on each bind: the first match binds the row as a favourite and
        // returns, and no match binds it as not a favourite.
        for (FavoriteSpotForSync favoriteSpot : favorites) {
            if (favoriteSpot.getId() == item.getId()) {
                holder.bind(item, true);
                return;
            }
        }

        holder.bind(item, false);
    }

    @NonNull
    @Override
    public SpotInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SpotInfoViewHolder holder = new SpotInfoViewHolder(parent, spanCount, onFavoritesClick);
        // Set once per holder rather than on each bind, which works because the listener looks up
        // the position when tapped.
        holder.itemView.setOnClickListener(new SpotItemClickListener(holder, this));
        return holder;
    }

    /**
     * Takes a copy of the given favourites, so the caller's list is never changed here, even when
     * it is the one the adapter holds. Rows are not redrawn here.
     */
    public final void updateFavorites(@NonNull List<FavoriteSpotForSync> favourites) {
        favorites = new ArrayList<>(favourites);
    }

    /**
     * Two spots are the same item when their ids match, and have the same contents when equals
     * holds.
     */
    private static final DiffUtil.ItemCallback<SpotSimplifiedModel> diffCallback = new DiffUtil.ItemCallback<SpotSimplifiedModel>() {
        @Override
        public boolean areContentsTheSame(@NonNull SpotSimplifiedModel oldSpot, @NonNull SpotSimplifiedModel newSpot) {
            return Objects.equals(oldSpot, newSpot);
        }

        @Override
        public boolean areItemsTheSame(@NonNull SpotSimplifiedModel oldSpot, @NonNull SpotSimplifiedModel newSpot) {
            return oldSpot.getId() == newSpot.getId();
        }
    };
}
