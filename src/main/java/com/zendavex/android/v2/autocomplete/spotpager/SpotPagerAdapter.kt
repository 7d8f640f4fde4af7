/*
 * Builds ViewPager pages showing simplified spot cards, or a single placeholder page when the list
 * is empty. Each page inflates item_spot_info and fills the title, a section label from the
 * numeric type, an optional distance, the rating and the cover image. It wires the close icon to
 * onCloseCircleClick and the card to onClick. setSpots swaps the list in place and, with
 * POSITION_NONE, forces every page to be rebuilt. The layout field keeps only the most recently
 * instantiated page, and that is the page showCloseCircle changes.
 */
package com.zendavex.android.v2.autocomplete.spotpager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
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

class SpotPagerAdapter(
    private val context: Context,
    val list: ArrayList<SpotSimplifiedModel>,
    val onCloseCircleClick: () -> Unit,
    val onClick: (spot: SpotSimplifiedModel) -> Unit
) : PagerAdapter() {

    /**
     * Points at the page inflated last. showCloseCircle throws
     * UninitializedPropertyAccessException if it is called before any page is instantiated.
     */
    private lateinit var layout: ViewGroup

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView((obj as View))
    }

    override fun getCount(): Int {
        // With no spots, one page is still reported so the placeholder can be drawn, and
        // getPageWidth then sees a count of 1.
        return if (list.isEmpty()) 1 else list.size
    }

    /**
     * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so setSpots
     * and the position captured in the click listener always match the current list.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun getPageWidth(position: Int): Float {
        // With two or more pages, each takes 90% of the pager width, leaving the next page partly
        // visible. A single page fills the width.
        return if (count > 1) 0.9f
        else 1f
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layout = context.inflateView(R.layout.item_spot_info, container) as ViewGroup
        // For an empty list, only the placeholder is shown, with no close icon and no data.
        if (list.isEmpty()) {
            layout.findViewById<FrameLayout>(ViewIds.llSpotPlaceholder).makeVisible()
            container.addView(layout)
            return layout
        }

        val closeCircle = layout.findViewById<ImageView>(ViewIds.ivCloseCircle)
        closeCircle.makeVisible()

        closeCircle.setOnClickListener { onCloseCircleClick() }

        layout.findViewById<TextView>(ViewIds.tvTags).makeGone()
        layout.findViewById<FrameLayout>(ViewIds.llSpotPlaceholder).makeGone()

        val distanceText = layout.findViewById<TextView>(ViewIds.tvDistance)

        distanceText.makeGone()

        val title = layout.findViewById<TextView>(ViewIds.tvTitle)
        title.text = list[position].name

        val types = layout.findViewById<TextView>(ViewIds.tvTypes)
        // Type 1 maps to Location, 2 to Program and 3 to Helpline. Any other value, including 0,
        // maps to Benefit.
        types.text = context.getString(
            when (list[position].type) {
                1 -> Section.Location
                2 -> Section.Program
                3 -> Section.Helpline
                else -> Section.Benefit
            }.titleRes
        )

        // The distance is truncated to a whole Long and skipped unless it is positive. It is shown
        // only for types 1 and 2. For example, 850.7 becomes 850 and uses the meters string, while
        // 2500 is passed as 2.5f to the kilometers string.
        list[position].distance?.toLong()?.takeIf { it > 0 }?.let {
            if (list[position].type == 1
                || list[position].type == 2
            ) {
                // draw distance
                distanceText.makeVisible()

                distanceText.text = if (it < 1000) {
                    // meters
                    String.format(context.getString(R.string.distance_meters), it)
                } else {
                    // kilometers
                    String.format(context.getString(R.string.distance_kilometers), it.toFloat() / 1000)
                }
            }
        }

        val rate = list[position].rate
        if (rate > 0) {
            val rating = layout.findViewById<AppCompatRatingBar>(ViewIds.pbRating)
            rating.rating = rate.roundValue()
            val ratingText = layout.findViewById<TextView>(ViewIds.tvRating)
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            ratingText.text = String.format(
                Locale.US,
                context.getString(R.string.display_rating),
                rate
            )
        } else {
            // A zero or negative rate clears the bar and hides the numeric text.
            layout.findViewById<AppCompatRatingBar>(ViewIds.pbRating).rating = 0f
            val ratingText = layout.findViewById<TextView>(ViewIds.tvRating)
            ratingText.makeGone()
        }

        val image = layout.findViewById<ImageView>(ViewIds.ivSpotPreview)
        image.load(list[position].coverImage) {
            placeholder(R.drawable.default_spot_preview_image)
        }

        // The position is captured here, so the click reports the spot that was at this index when
        // the page was built.
        layout.findViewById<CardView>(ViewIds.cvSpot).setOnClickListener {
            onClick(list[position])
        }

        container.addView(layout)

        return layout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun setSpots(items: List<SpotSimplifiedModel>) {
        list.clear()
        list.addAll(items)

        notifyDataSetChanged()
    }

    /**
     * Acts only on the page held in layout, hiding its placeholder and showing a close icon wired
     * to onCloseCircleClick.
     */
    fun showCloseCircle() {
        layout.findViewById<FrameLayout>(ViewIds.llSpotPlaceholder).makeGone()
        layout.findViewById<ImageView>(ViewIds.ivCloseCircle).makeVisible()
        layout.findViewById<ImageView>(ViewIds.ivCloseCircle).setOnClickListener { onCloseCircleClick() }
    }
}
