/*
 * Holds and binds one related-spot row for RelatedSpotListAdapter, inflating its own layout from
 * the parent. bind sets the divider first, then either fills the row from the spot or, when the
 * spot is null, shows the progress bar in its place.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.android.R;
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot;
import com.zendavex.android.v2.model.menu.Section;
import com.zendavex.android.v2.util.extensions.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Locale;

public final class RelatedSpotListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used for string resources; the inflater takes the parent's context instead.
     */
    private final Context context;
    private final TextView ratingText;
    private final TextView descriptionText;
    private final TextView categoryText;
    private final ProgressBar progressBar;
    private final View divider;
    private final FrameLayout container;
    private final Function1<? super RelatedSpot, Unit> onClick;

    public RelatedSpotListViewHolder(@NonNull Context context, @NonNull ViewGroup root, @NonNull Function1<? super RelatedSpot, Unit> onClick) {
        // Inflated against the parent for its layout params but not attached, as RecyclerView adds
        // the view itself.
        super(LayoutInflater.from(root.getContext()).inflate(R.layout.item_similar_spot, root, false));
        this.context = context;
        this.onClick = onClick;

        ratingText = itemView.findViewById(R.id.tvRating);
        descriptionText = itemView.findViewById(R.id.tvSpotDescription);
        categoryText = itemView.findViewById(R.id.tvSpotCategory);
        progressBar = itemView.findViewById(R.id.pbHolder);
        divider = itemView.findViewById(R.id.divider);
        container = itemView.findViewById(R.id.flRelatedContainer);
    }

    public final void bind(@Nullable RelatedSpot spot, boolean hideDivider) {
        // The divider is set before the null check, so it is right even for a row still loading.
        if (hideDivider) {
            ViewExtensionsKt.makeGone(divider);
        } else {
            ViewExtensionsKt.makeVisible(divider);
        }

        if (spot != null) {
            String description = spot.getName();

            // Null, zero or negative gives "N/a"; e.g. 4.0 is formatted with display_rating under
            // Locale.US.
            if (spot.getRate() != null) {
                float rate = spot.getRate();
                ratingText.setText(rate > 0f ? String.format(Locale.US, context.getString(R.string.display_rating), rate) : "N/a");
            } else {
                ratingText.setText("N/a");
            }

            descriptionText.setText(description);
            // 1 is Location, 2 Program, 3 Helpline, and any other type Benefit.
            categoryText.setText((context.getString(
                    spot.getType() == 1 ? Section.Location.getTitleRes() :
                            (spot.getType() == 2 ? Section.Program.getTitleRes()
                                    : (spot.getType() == 3 ? Section.Helpline.getTitleRes() : Section.Benefit.getTitleRes())))));
            // Hidden once data is present, as this holder may have shown it while the row was
            // loading.
            ViewExtensionsKt.makeGone(progressBar);

            container.setOnClickListener(v -> onClick.invoke(spot));
        } else {
            // Only the progress bar changes; the texts and the click listener stay as the last
            // bind left them.
            ViewExtensionsKt.makeVisible(progressBar);
        }
    }
}
