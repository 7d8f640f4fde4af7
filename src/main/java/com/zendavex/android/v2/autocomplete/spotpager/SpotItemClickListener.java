/*
 * Forwards a tap on a spot row to SpotListAdapter's onClick with the item and its current
 * position.
 */
package com.zendavex.android.v2.autocomplete.spotpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel.SpotSimplifiedModel;

final class SpotItemClickListener implements View.OnClickListener {
    final SpotInfoViewHolder holder;
    final SpotListAdapter adapter;

    SpotItemClickListener(SpotInfoViewHolder holder, SpotListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Read at tap time, not bind time, so it follows inserts and removals; NO_POSITION means
        // the row is being removed or not yet laid out, and the tap is dropped.
        int position = holder.getAdapterPosition();

        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        SpotSimplifiedModel item = SpotListAdapter.getItemAt(adapter, position);
        SpotListAdapter.getOnClick(adapter).invoke(item, position);
    }
}
