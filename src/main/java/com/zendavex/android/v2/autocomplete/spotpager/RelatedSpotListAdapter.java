/*
 * Pages related spots into the shared row layout, with RelatedSpotListViewHolder doing all the
 * binding and click handling. Items reach it through PagedListAdapter, which uses diffCallback to
 * work out which rows changed.
 */
package com.zendavex.android.v2.autocomplete.spotpager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class RelatedSpotListAdapter extends PagedListAdapter<RelatedSpot, RelatedSpotListViewHolder> {
    private final Context context;
    private final Function1<? super RelatedSpot, Unit> onClick;

    public RelatedSpotListAdapter(@NonNull Context context, @NonNull Function1<? super RelatedSpot, Unit> onClick) {
        super(diffCallback);
        this.context = context;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public RelatedSpotListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RelatedSpotListViewHolder(context, parent, onClick);
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedSpotListViewHolder holder, int position) {
        // getItem can give null for a row not yet loaded, which the holder shows as a progress
        // bar; the flag hides the divider on the last row.
        holder.bind(getItem(position), position == getItemCount() - 1);
    }

    /**
     * Two spots are the same item when their ids match, and have the same contents when equals
     * holds, so a changed field redraws that row.
     */
    private static final DiffUtil.ItemCallback<RelatedSpot> diffCallback = new DiffUtil.ItemCallback<RelatedSpot>() {
        @Override
        public boolean areContentsTheSame(@NonNull RelatedSpot oldSpot, @NonNull RelatedSpot newSpot) {
            return Objects.equals(oldSpot, newSpot);
        }

        @Override
        public boolean areItemsTheSame(@NonNull RelatedSpot oldSpot, @NonNull RelatedSpot newSpot) {
            return oldSpot.getId() == newSpot.getId();
        }
    };
}
