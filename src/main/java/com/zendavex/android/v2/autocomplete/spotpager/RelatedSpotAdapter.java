/*
 * Shows a fixed list of related spots as rows with a rating, name and category, and reports a
 * tapped spot through onClick. The list is held as given and never replaced, so there is no
 * loading state and the row's progress bar is hidden on every bind. Each row hides its divider
 * only when it is the last one.
 */
package com.zendavex.android.v2.autocomplete.spotpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.android.R;
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot;
import com.zendavex.android.v2.model.menu.Section;
import com.zendavex.android.v2.util.extensions.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Locale;

public final class RelatedSpotAdapter extends RecyclerView.Adapter<RelatedSpotAdapter.RelatedSpotViewHolder> {
    /**
     * Held by reference; the adapter never changes it, and getSpots exposes the same object.
     */
    private final List<RelatedSpot> spots;
    private final Context context;
    private final Function1<? super RelatedSpot, Unit> onClick;

    public RelatedSpotAdapter(@NonNull Context context, @NonNull List<RelatedSpot> list, @NonNull Function1<? super RelatedSpot, Unit> onClick) {
        this.context = context;
        spots = list;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public RelatedSpotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View child = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_similar_spot, parent, false);
        return new RelatedSpotViewHolder(child);
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedSpotViewHolder holder, int position) {
        // The shared layout has a progress bar for rows still loading; here every item is already
        // present, so it is always hidden.
        ViewExtensionsKt.makeGone(holder.pbHolder);

        // A null, zero or negative rate shows "N/a"; a rate such as 3.5 is formatted with
        // display_rating under Locale.US.
        if (spots.get(position).getRate() != null) {
            float rate = spots.get(position).getRate();
            holder.tvRating.setText(rate > 0f ? String.format(Locale.US, context.getString(R.string.display_rating), rate) : "N/a");
        } else {
            holder.tvRating.setText("N/a");
        }

        holder.tvSpotDescription.setText(spots.get(position).getName());
        // Type 1 is Location, 2 Program, 3 Helpline, and anything else Benefit.
        holder.tvSpotCategory.setText((context.getString(
                spots.get(position).getType() == 1 ? Section.Location.getTitleRes() :
                        (spots.get(position).getType() == 2 ? Section.Program.getTitleRes()
                                : (spots.get(position).getType() == 3 ? Section.Helpline.getTitleRes() : Section.Benefit.getTitleRes())))));

        // The listener is set again on each bind, so a reused row reports the spot it now shows.
        holder.container.setOnClickListener(view -> onClick.invoke(spots.get(position)));

        // True only for the last row: with 4 spots, position 3 hides its divider and positions 0
        // to 2 show theirs.
        boolean hideDivider = position == getItemCount() - 1;
        holder.setDividerVisible(hideDivider);
    }

    @Override
    public int getItemCount() {
        return spots.size();
    }

    public final class RelatedSpotViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvRating;
        private final TextView tvSpotDescription;
        private final TextView tvSpotCategory;
        private final ProgressBar pbHolder;
        /**
         * Line between rows, hidden on the last one.
         */
        private final View divider;
        private final FrameLayout container;

        public RelatedSpotViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRating = itemView.findViewById(R.id.tvRating);
            tvSpotDescription = itemView.findViewById(R.id.tvSpotDescription);
            tvSpotCategory = itemView.findViewById(R.id.tvSpotCategory);
            pbHolder = itemView.findViewById(R.id.pbHolder);
            divider = itemView.findViewById(R.id.divider);
            container = itemView.findViewById(R.id.flRelatedContainer);
        }

        // Hides the divider when value is true, shows it otherwise
        public void setDividerVisible(boolean value) {
            if (value) {
                ViewExtensionsKt.makeGone(divider);
            } else {
                ViewExtensionsKt.makeVisible(divider);
            }
        }

        /**
         * These getters expose the row's views to code outside the holder.
         */
        public FrameLayout getContainer() {
            return container;
        }

        public ProgressBar getProgressBar() {
            return pbHolder;
        }

        public TextView getRatingText() {
            return tvRating;
        }

        public TextView getCategoryText() {
            return tvSpotCategory;
        }

        public TextView getDescriptionText() {
            return tvSpotDescription;
        }
    }

    public final List<RelatedSpot> getSpots() {
        return spots;
    }
}
