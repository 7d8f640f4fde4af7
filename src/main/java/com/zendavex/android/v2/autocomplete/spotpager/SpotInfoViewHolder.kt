/*
 * Binds one SpotSimplifiedModel into an inflated item_spot_info row. The row shows the title, a
 * section label chosen from the numeric type, and an optional distance, rating and tag-match line.
 * It also shows a cover image and the favourite checkbox. Every view is set or hidden on each
 * bind, which is what a recycled row relies on. Checkbox clicks are reported through
 * onFavoritesClick.
 */
package com.zendavex.android.v2.autocomplete.spotpager

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import com.zendavex.android.R
import com.zendavex.android.v2.ViewIds
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel.SpotSimplifiedModel
import com.zendavex.android.v2.model.menu.Section
import com.zendavex.android.v2.util.extensions.inflateView
import com.zendavex.android.v2.util.extensions.makeGone
import com.zendavex.android.v2.util.extensions.makeVisible
import com.zendavex.android.v2.util.extensions.roundValue
import java.util.Locale

/**
 * A row of the spot list: the spot card of item_spot_info plus a favourite toggle, and how many of
 * the spanCount selected tags the spot matches.
 */
class SpotInfoViewHolder(
    parent: ViewGroup,
    private val spanCount: Int,
    private val onFavoritesClick: (spot: SpotSimplifiedModel, isFavorite: Boolean, position: Int) -> Unit
) : RecyclerView.ViewHolder(parent.context.inflateView(R.layout.item_spot_info, parent)) {

    private val context = parent.context
    private val favorite = itemView.findViewById<CheckBox>(ViewIds.cbFavorite)

    fun bind(item: SpotSimplifiedModel, isFavorite: Boolean) {
        itemView.findViewById<TextView>(ViewIds.tvTitle).text = item.name
        itemView.findViewById<TextView>(ViewIds.tvTypes).text = context.getString(
            when (item.type) {
                // Types 1, 2 and 3 each pick their own section, and any other value, such as 0 or
                // 4, falls back to Benefit.
                1 -> Section.Location
                2 -> Section.Program
                3 -> Section.Helpline
                else -> Section.Benefit
            }.titleRes
        )

        // Only spots of type 1 or 2 with a positive distance show it, in meters below 1000.
        val distanceText = itemView.findViewById<TextView>(ViewIds.tvDistance)
        val distance = item.distance?.takeIf { it > 0 && (item.type == 1 || item.type == 2) }
        if (distance == null) distanceText.makeGone() else {
            distanceText.makeVisible()
            // Below 1000 the raw value goes to distance_meters. Otherwise it is divided by 1000,
            // so 2500 becomes 2.5 for distance_kilometers.
            distanceText.text = if (distance < 1000) String.format(context.getString(R.string.distance_meters), distance)
            else String.format(context.getString(R.string.distance_kilometers), distance / 1000f)
        }

        val ratingText = itemView.findViewById<TextView>(ViewIds.tvRating)
        // A rate of 0 or below leaves the bar empty and hides the rating text.
        itemView.findViewById<AppCompatRatingBar>(ViewIds.pbRating).rating = if (item.rate > 0) item.rate.roundValue() else 0f
        if (item.rate > 0) {
            ratingText.makeVisible()
            // Locale.US keeps the decimal separator a point, whatever the device locale.
            ratingText.text = String.format(Locale.US, context.getString(R.string.display_rating), item.rate)
        } else ratingText.makeGone()

        // The tag match shows only while tags are selected, e.g. "2 of 3 tags".
        val tagsText = itemView.findViewById<TextView>(ViewIds.tvTags)
        val tagsMatch = item.tagsMatch
        // A spanCount of 0 hides the line even when the spot reports a match count.
        if (spanCount > 0 && tagsMatch != null) {
            tagsText.makeVisible()
            tagsText.text = context.getString(R.string.tags_match, tagsMatch, spanCount)
        } else tagsText.makeGone()

        itemView.findViewById<ImageView>(ViewIds.ivSpotPreview).load(item.coverImage) {
            placeholder(R.drawable.default_spot_preview_image)
        }

        favorite.makeVisible()
        favorite.isChecked = isFavorite
        // The checkbox has already toggled when the listener runs, so isChecked is the new state.
        // The position is read at click time, not at bind time.
        favorite.setOnClickListener { onFavoritesClick(item, favorite.isChecked, adapterPosition) }
    }
}
