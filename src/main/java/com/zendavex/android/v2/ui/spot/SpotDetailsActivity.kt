/*
 * Shows the details screen for one spot and reports the user's choices back to the screen that
 * opened it. `onContentViewSet` reads the launching intent first, because `spotId` and `geoPoint`
 * feed every load call. It then registers observers and asks the view models to check
 * connectivity, fetch favorites and load the details and related spots. Each `spotDetails`
 * emission drives the rest: image pager, visit and tag telemetry, field binding through
 * `bindLabeledText`, map, route, share and review actions, and the favorite toggle. A spot chosen
 * for the map goes back under `"extra.spotForMap"`, also relayed from nested screens, and a
 * favorite change is returned on back.
 */
package com.zendavex.android.v2.ui.spot

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.zendavex.android.R
import com.zendavex.android.v2.ViewIds
import com.zendavex.android.v2.autocomplete.ImagePagerAdapter
import com.zendavex.android.v2.autocomplete.spotpager.RelatedSpotAdapter
import com.zendavex.android.v2.ui.base.BaseActivity
import com.zendavex.android.v2.data.local.cache.FavoriteSpot
import com.zendavex.android.v2.data.model.spot.dataclass.FavoriteSpotForSync
import com.zendavex.android.v2.data.model.spot.dataclass.SpotDetails
import com.zendavex.android.v2.data.model.spot.dataclass.Tag
import com.zendavex.android.v2.model.menu.Section
import com.zendavex.android.v2.ui.map.MapViewModel
import com.zendavex.android.v2.ui.map.SpotsPagingViewModel
import com.zendavex.android.v2.ui.spot.review.SpotReviewActivity
import com.zendavex.android.v2.util.extensions.callPhone
import com.zendavex.android.v2.util.extensions.formatPhoneNumber
import com.zendavex.android.v2.util.extensions.currentLanguage
import com.zendavex.android.v2.util.extensions.inflateView
import com.zendavex.android.v2.util.extensions.makeGone
import com.zendavex.android.v2.util.extensions.makeVisible
import com.zendavex.android.v2.util.extensions.normalizeDateTime
import com.zendavex.android.v2.util.extensions.restartToSplash
import com.zendavex.android.v2.util.extensions.showAttentionSnackbar
import com.zendavex.android.v2.util.extensions.showConnectionLostSnackbar
import com.zendavex.android.v2.util.extensions.toQueryString
import com.zendavex.android.v2.util.helpers.DialogHelper
import com.zendavex.android.v2.util.widgets.CustomCollapsingToolbar
import com.zendavex.android.v2.util.widgets.StateAwareAppBarLayout
import me.relex.circleindicator.CircleIndicator
import org.jetbrains.anko.browse
import org.jetbrains.anko.email
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class SpotDetailsActivity: BaseActivity() {

    /**
     * Lazy, so the snackbar is built only on the first lost-connection signal, after the content
     * view exists, since it looks up `detailsContainer`.
     */
    private val connectionSnackbar: Snackbar by lazy { showConnectionLostSnackbar(
        findViewById(ViewIds.detailsContainer), getString(R.string.snackbar_lost_connection), this
    ) }
    /**
     * Built lazily and shown by `openRouteInMaps` when the maps package check fails.
     */
    private val mapsSnackbar: Snackbar by lazy { showAttentionSnackbar(findViewById(ViewIds.detailsContainer),
        getString(R.string.google_maps_not_install), this)
    }

    private val mapViewModel: MapViewModel by viewModel()
    private val spotViewModel: SpotDetailsViewModel by viewModel()
    /**
     * Serves both as the source of the favorites list and as the place favorites are added to or
     * deleted from.
     */
    private val favoritesManager: SpotsPagingViewModel by viewModel()

    /**
     * Query-string form of the spot's point, set on each details emission; it stays null until
     * then and is sent as the telemetry coordinates.
     */
    private var spotCoordinates: String? = null
    /**
     * The caller's geo point: used for loading, as the route start, forwarded to related spots,
     * and replaced by `"0.0,0.0"` in telemetry when null.
     */
    private var geoPoint: String? = null
    /**
     * User coordinates from the intent, left as empty strings when absent; they are sent with the
     * unique visit and forwarded to related screens.
     */
    private var userLat: String = ""
    private var userLon: String = ""
    private var spotId = 0L
    /**
     * The toolbar title comes from the intent name or this default; the value is replaced by the
     * loaded name only when feedback is allowed, and that value is what the review screen
     * receives.
     */
    private var spotName: String = "Spot Details"
    /**
     * Tag ids from the intent; their overlap with the spot's own tags decides whether any
     * telemetry is sent.
     */
    private var tagIds: List<Long> = emptyList()
    private val matchedTagIds: MutableList<Int> = mutableListOf()
    /**
     * `isFavorite` follows the current state, including the user's toggles, while `wasFavorite`
     * keeps the state the favorites list first reported, so `onBackPressed` can tell whether it
     * changed.
     */
    private var isFavorite = false


    private var wasFavorite = false

    override fun getLayoutResId(): Int = R.layout.activity_spot_details

    /**
     * `readIntentExtras` must run before the load calls and `setupToolbar`, because they read
     * `spotId`, `geoPoint` and `spotName`; observers are registered before the loads so no
     * emission is missed.
     */
    override fun onContentViewSet() {
        readIntentExtras()
        findViewById<FloatingActionButton>(ViewIds.fabHome).setOnClickListener {
            restartToSplash(this)

        }
        mapViewModel.checkInternetConnection()
        favoritesManager.fetchFavorites()
        spotViewModel.onSpotDetailsOpened(spotId)
        observeViewModels()
        spotViewModel.loadSpotDetails(spotId, geoPoint, currentLanguage())
        spotViewModel.loadRelatedSpots(spotId, currentLanguage())
        setupToolbar()
        setupWindowInsets()
    }

    /**
     * If the favorite state differs from its starting value, this returns `RESULT_OK` with the new
     * state (`!wasFavorite`, which equals `isFavorite`), the spot id and the position the caller
     * passed (-1 if none). The `isFinishing` check skips this when an action has already set its
     * own result and called `finish`.
     */
    override fun onBackPressed() {
        if (!isFinishing) {
            if (wasFavorite != isFavorite) {
                val returnIntent = Intent().apply {
                    putExtra(FAV_CHANGED_EXTRA, !wasFavorite)
                    putExtra(SPOT_ID_EXTRA, spotId)
                    putExtra(FAV_POSITION_EXTRA, intent.getIntExtra(FAV_POSITION_EXTRA, -1))
                }
                setResult(Activity.RESULT_OK, returnIntent)
                // Realigns the two flags after the result has been set.
                isFavorite = wasFavorite
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
        }
        super.onBackPressed()
    }

    private fun observeViewModels() {
        // The pager and indicator start hidden, so nothing is shown for a spot without images.
        findViewById<ViewPager>(ViewIds.vpDetailsImages).visibility = View.GONE
        findViewById<CircleIndicator>(ViewIds.ciDetailsImages).visibility = View.GONE

        spotViewModel.spotDetails.observe(this, Observer { spotDetails ->
            val hasImages = spotViewModel.hasMedia()

            findViewById<ViewPager>(ViewIds.vpDetailsImages).visibility =
                if (hasImages) View.VISIBLE else View.GONE
            findViewById<CircleIndicator>(ViewIds.ciDetailsImages).visibility =
                if (hasImages) View.VISIBLE else View.GONE


            if (hasImages) {
                // When `hasMedia` is true but the media list is empty, the cover image alone is
                // shown; a null cover yields a null list, which `setupImagePager` ignores.
                setupImagePager(if (spotDetails.media.isEmpty()) {
                    spotDetails.coverImage?.let {
                        listOf(it)
                    }
                } else {
                    spotDetails.media
                })
            }

            // A visit is sent on every details emission, with the user's coordinates and the
            // spot's point.
            spotViewModel.sendUniqueVisit(
                spotDetails.id,
                userLat,
                userLon,
                spotDetails.geography.point
            )

            // Rebuilt per emission. For example, intent tags [5, 9] and spot tags 9 and 12 give
            // [9], so `sendInteraction(0)` sends telemetry tagged 9; with no overlap the list
            // stays empty and no telemetry is sent.
            matchedTagIds.clear()
            spotDetails.tags.forEach {
                if (tagIds.contains(it.id)) {
                    matchedTagIds.add(it.id.toInt())
                }
            }


            // Must be set before `sendInteraction`, which passes it as the coordinates.
            spotCoordinates = spotDetails.geography.point.toQueryString()
            // Interaction codes used in this class are 0 on load, 1 for email, 2 for the website
            // and 3 for a call.
            sendInteraction(0)



            findViewById<ProgressBar>(ViewIds.pbDetails).makeGone()

            bindSpotDetails(spotDetails)

            // Only types 1 and 2 can be shown on the map; the route link also needs a non-null
            // distance.
            if (spotDetails.type != 1 && spotDetails.type != 2) {
                findViewById<TextView>(ViewIds.tvShowSpotOnMap).makeGone()
                findViewById<TextView>(ViewIds.tvShowRoute).makeGone()
            } else {
                findViewById<TextView>(ViewIds.tvShowSpotOnMap).makeVisible()
                spotDetails.distance?.let {
                    findViewById<TextView>(ViewIds.tvShowRoute).makeVisible()
                }
            }

            if (spotDetails.isFeedbackAllowed) {
                spotName = spotDetails.name
                setupReviewButton()
            } else {
                findViewById<TextView>(ViewIds.tvSendReview).makeGone()
            }

            if (spotDetails.hasRelatedSpots) {

                findViewById<TextView>(ViewIds.tvRelatedSpotsTitle).makeVisible()
                // A null count is treated as 0, which takes the branch that shows the whole
                // related list.
                observeRelatedSpots(spotDetails.relatedSpotsCount ?: 0)
            } else {
                findViewById<TextView>(ViewIds.tvRelatedSpotsTitle).makeGone()
                findViewById<LinearLayout>(ViewIds.similarSpotsContainer).makeGone()
            }

            // Returns the spot id as a string and closes the screen; the caller decides what to do
            // with it.
            findViewById<TextView>(ViewIds.tvShowSpotOnMap).setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().putExtra("extra.spotForMap", spotDetails.id.toString()))
                finish()
            }
            findViewById<TextView>(ViewIds.tvShowRoute).setOnClickListener{
                openRouteInMaps(spotDetails.geography.point)
            }
            findViewById<TextView>(ViewIds.tvShare).setOnClickListener{
                shareSpot(spotDetails)
            }
            // Called on each details emission, so the favorites observer and click listener are
            // registered again each time.
            setupFavoriteButton(spotDetails)


        })


        // An unavailable spot collapses the app bar and shows the not-available overlay; an
        // available one reverses both.
        spotViewModel.spotAvailable.observe(this, Observer {
            if (!it) {
                findViewById<StateAwareAppBarLayout>(ViewIds.appBarLayout).setExpanded(false)
                findViewById<ConstraintLayout>(ViewIds.clNotAvailableContainer).makeVisible()
            } else {
                findViewById<StateAwareAppBarLayout>(ViewIds.appBarLayout).setExpanded(true)
                findViewById<ConstraintLayout>(ViewIds.clNotAvailableContainer).makeGone()

            }
        })

        // Only a false status shows the snackbar; a true status leaves it as it is.
        mapViewModel.getConnectionStatus().observe(this, Observer {
            if (!it) {
                connectionSnackbar.show()
            }
        })

        spotViewModel.serverUnreachable.observe(this, Observer {
            if (it) {
                // The maintenance dialog's dismiss button is hidden in its layout unless made
                // visible here; `show()` may return null, hence the safe call.
                val dialogView = inflateView(R.layout.dialog_maintenance)
                val alertDialog = DialogHelper(this, dialogView).show()
                dialogView.findViewById<Button>(ViewIds.btn_dismiss_dialog).makeVisible()

                dialogView.findViewById<Button>(ViewIds.btn_dismiss_dialog).setOnClickListener {
                    alertDialog?.dismiss()
                }
            }
        })
    }

    /**
     * Favorites are matched by comparing each entry's Int id with the spot id converted to Int.
     */
    private fun setupFavoriteButton(spotDetails: SpotDetails) {

        favoritesManager.getFavorites().observe(this, Observer { favoritesList ->

            val isAlreadyFavorite = favoritesList.any { it.id == spotDetails.id.toInt() }

            // The baseline is updated only while the flags agree, that is, before any toggle. For
            // example, a spot opens as not favorite (both false) and the user taps save, so
            // `isFavorite` becomes true. When the list then reports true, `wasFavorite` stays
            // false, so back reports a change.
            if (wasFavorite == isFavorite) wasFavorite = isAlreadyFavorite
            isFavorite = isAlreadyFavorite


            findViewById<TextView>(ViewIds.tvSaveToFavorites).makeVisible()

            if (isAlreadyFavorite) {
                showRemoveButton()
            } else {

                showSaveButton()
            }
        })


        findViewById<TextView>(ViewIds.tvSaveToFavorites).setOnClickListener { view ->
            val button = view as TextView

            // The button's label decides the action, so `showSaveButton` and `showRemoveButton`
            // are what keep clicks consistent with the state.
            if (button.text == getString(R.string.save)) {

                // A null rating is stored as 0.
                val favorite = FavoriteSpot(
                    spotDetails.id,
                    spotDetails.name,
                    spotDetails.type,
                    spotDetails.rate ?: 0f,
                    spotDetails.coverImage
                )
                favoritesManager.addToFavorites(favorite)
                showRemoveButton()
            } else {

                favoritesManager.deleteFromFavorites(spotDetails.id)
                showSaveButton()
            }

            // Flipped right after the request; the favorites observer overwrites it with the
            // list's state once that list emits.
            isFavorite = !isFavorite
        }
    }

    /**
     * Adds one `item_tag` view per tag to the flexbox.
     */
    private fun addTagViews(tags: List<Tag>) {
        for (tag in tags) {
            val tagView = inflateView(R.layout.item_tag)
            tagView.findViewById<TextView>(R.id.tv_tag).apply {
                text = tag.name
            }
            findViewById<FlexboxLayout>(ViewIds.flexboxTags).addView(tagView)
        }
    }

    /**
     * Maps 1 to "Yes" and 2 to "No"; any other value, including null, gives null, which
     * `bindLabeledText` hides.
     */
    private fun formatRampAccess(ramp: Int?): String? =
        when (ramp) {
            1 -> "Yes"
            2 -> "No"
            else -> null
        }

    /**
     * Colors only the first `labelLength` characters. For example, label "Hours" (5) with value
     * "9-5" gives "Hours 9-5", and only "Hours" gets the secondary color.
     */
    private fun buildHighlightedLabel(fullText: String, labelLength: Int): Spannable =
        SpannableStringBuilder(fullText).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@SpotDetailsActivity, R.color.textColorSecondary)),
                0,
                labelLength,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

    /**
     * Returns `callPhone`'s result, then records the click in the view model and sends interaction
     * 3.
     */
    private fun dialPhone(number: String) = callPhone(number).also {
        spotViewModel.onCallClick(spotId)
        sendInteraction(3)
    }

    private fun sendEmail(email: String) = this.email(email).also {
        spotViewModel.onEmailClick(spotId)
        sendInteraction(1)
    }

    private fun openWebsite(url: String) = browse(url).also {
        spotViewModel.onWebLinkClick(spotId)
        sendInteraction(2)
    }

    /**
     * `getApplicationInfo` throws `NameNotFoundException` when the package is missing, giving
     * false; an installed but disabled package also gives false.
     */
    private fun isGoogleMapsInstalled(): Boolean =
        try {
            packageManager.getApplicationInfo(getString(R.string.google_maps_pckg_name), 0).enabled
        } catch (ignored: PackageManager.NameNotFoundException) {
            false
        }

    /**
     * The `spotId` parameter is the string id and shadows the field; tapping the address acts only
     * for types 1 and 2, returning the id like the show-on-map link.
     */
    private fun bindAddress(address: String?, spotId: String?, spotType: Int) {
        if (address.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.tvAddress).makeGone()
            return
        }


        bindLabeledText(getString(R.string.address), address, findViewById(ViewIds.tvAddress))

        findViewById<TextView>(ViewIds.tvAddress).setOnClickListener {
            if (spotType == 1 || spotType == 2) {
                setResult(Activity.RESULT_OK, Intent().putExtra("extra.spotForMap", spotId))
                finish()
            }
        }
    }

    /**
     * A null value hides the row; an empty string passes `let`, but `bindLabeledText` then hides
     * the row.
     */
    private fun bindHours(hours: String?) {
        hours?.let {
            bindLabeledText(getString(R.string.hours), it, findViewById(ViewIds.tvTime))
        } ?: findViewById<TextView>(ViewIds.tvTime).makeGone()
    }

    /**
     * Renders the description as HTML in legacy mode; null hides the view.
     */
    private fun bindDescription(description: String?) {
        description?.let {
            findViewById<TextView>(ViewIds.tv_details_description).text =
                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } ?: findViewById<TextView>(ViewIds.tv_details_description).makeGone()
    }

    private fun bindEmail(email: String?) {
        if (email.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.tvEmail).makeGone()

            return
        }

        bindLabeledText(getString(R.string.email), email, findViewById(ViewIds.tvEmail))
        findViewById<TextView>(ViewIds.tvEmail).setOnClickListener {
            sendEmail(email)
        }
    }

    private fun bindPhone(phone: String?) {
        if (phone.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.tvPhone).makeGone()
            return
        }

        // The formatted number is only displayed; dialing uses the raw `phone`.
        val formatted = formatPhoneNumber(phone.length, phone)
        bindLabeledText(getString(R.string.phone), formatted, findViewById(ViewIds.tvPhone))

        findViewById<TextView>(ViewIds.tvPhone).setOnClickListener {
            dialPhone(phone)
        }
    }

    /**
     * Spots that are not type 1 or 2 hide the distance whatever its value.
     */
    private fun bindDistance(spotType: Int, distance: Long?) {
        if (spotType != 1 && spotType != 2) {
            findViewById<TextView>(ViewIds.tvSpotDistance).makeGone()
            return
        }

        bindDistanceText(distance)
    }

    /**
     * Null zeroes the bar and hides the text without changing the bar's visibility. A positive
     * value shows both. Zero or a negative value shows the bar at 0 and hides the text.
     */
    private fun bindRating(rating: Float?) {
        if (rating == null) {
            findViewById<AppCompatRatingBar>(ViewIds.pbRating).rating = 0f
            findViewById<TextView>(ViewIds.tvRating).makeGone()
            return
        }

        findViewById<AppCompatRatingBar>(ViewIds.pbRating).makeVisible()
        findViewById<TextView>(ViewIds.tvRating).makeVisible()

        if (rating > 0f) {
            findViewById<AppCompatRatingBar>(ViewIds.pbRating).rating = rating
            findViewById<TextView>(ViewIds.tvRating).text =
                String.format(getString(R.string.display_rating), rating)
        } else {
            findViewById<AppCompatRatingBar>(ViewIds.pbRating).rating = 0f
            findViewById<TextView>(ViewIds.tvRating).makeGone()
        }
    }

    /**
     * Types 1 to 3 map to their sections; any other value, including 0, falls back to `Benefit`.
     */
    private fun bindSpotType(spotType: Int) {
        val section = when (spotType) {
            1 -> Section.Location
            2 -> Section.Program
            3 -> Section.Helpline
            else -> Section.Benefit
        }

        findViewById<TextView>(ViewIds.tvSpotType).text = getString(section.titleRes)
    }

    private fun bindWebsite(url: String?) {
        if (url.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.tvLink).makeGone()
            return
        }

        val uri = Uri.parse(url)
        val website = uri.takeIf { it.scheme == null }?.let { "http://$url" } ?: url

        bindLabeledText(getString(R.string.website), website, findViewById(ViewIds.tvLink))

        findViewById<TextView>(ViewIds.tvLink).setOnClickListener {
            openWebsite(website)
        }
    }

    private fun readIntentExtras() {
        // Read as an Int with a default of 0 and then widened, so callers must put the id as an
        // Int; the related-spot launches convert with `toInt()` for this reason.
        spotId = intent.getIntExtra(SPOT_ID_EXTRA, 0).toLong()
        geoPoint = intent.getStringExtra("extra.spot.details.geoPoint")
        spotName = intent.getStringExtra("extra.spot.details.name") ?: spotName
        userLat = intent.getStringExtra("extra.user.lat") ?: userLat
        userLon = intent.getStringExtra("extra.user.lon") ?: userLon

        tagIds = intent
            .getLongArrayExtra("extra.spot.tags")
            ?.toList()
            ?: emptyList()
    }


    /**
     * Nothing is sent while `matchedTagIds` is empty, which covers the time before details arrive
     * and spots with no matching tag.
     */
    private fun sendInteraction(interactionType: Int) {
        if (matchedTagIds.isNotEmpty()) {
            spotViewModel.sendTelemetryInteraction(
                spotId = spotId.toInt(),
                geoPoint = geoPoint ?: "0.0,0.0",
                coordinates = spotCoordinates,
                interactionType = interactionType,
                tagsIds = matchedTagIds
            )
        }
    }

    private fun bindDistanceText(distance: Long?) {
        if (distance == null) {
            findViewById<TextView>(ViewIds.tvSpotDistance).makeGone()
            return
        }

        // Values of 1000 or more are shown divided by 1000 as a float, so 2500 gives 2.5 with the
        // kilometers format, while 999 uses the meters format unchanged.
        findViewById<TextView>(ViewIds.tvSpotDistance).text = if (distance >= 1000) {
            String.format(getString(R.string.distance_kilometers), distance / 1000f)
        } else {
            String.format(getString(R.string.distance_meters), distance)
        }
    }


    private fun setupReviewButton() {
        findViewById<TextView>(ViewIds.tvSendReview).makeVisible()

        findViewById<TextView>(ViewIds.tvSendReview).setOnClickListener {
            // The review screen receives the spot id as a Long along with the current `spotName`.
            startActivity<SpotReviewActivity>(
                "review.id" to spotId,
                "extra.spot.details.name" to spotName
            )
        }
    }


    /**
     * The label set here is also the state the favorite click handler reads.
     */
    private fun showSaveButton(){
        findViewById<TextView>(ViewIds.tvSaveToFavorites).apply {
            text = getString(R.string.save)
            setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_add_on_details,
                0,
                0
            )
        }
    }
    private fun showRemoveButton(){
        findViewById<TextView>(ViewIds.tvSaveToFavorites).apply {
            text = getString(R.string.remove)
            setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_remove_on_details,
                0,
                0
            )
        }
    }

    /**
     * Each helper hides its own view when its value is missing, so the order matters only for
     * layout.
     */
    private fun bindSpotDetails(details: SpotDetails) {
        bindSpotType(details.type)
        addTagViews(details.tags)
        findViewById<TextView>(ViewIds.tvSpotName).text = details.name
        bindDistance(details.type, details.distance)
        bindRating(details.rate)
        bindHours(details.availability)
        bindDescription(details.description)
        bindPhone(details.phone)
        bindEmail(details.email)
        bindWebsite(details.siteUrl)
        bindAddress(details.address, details.id.toString(), details.type)

        bindLabeledText(getString(R.string.owner), details.agencyName, findViewById(ViewIds.tvOwner))
        bindLabeledText(getString(R.string.eligibility), details.eligibility, findViewById(ViewIds.tvEligibility))
        bindLabeledText(getString(R.string.accessibility), formatRampAccess(details.rampAccess), findViewById(ViewIds.tvAccessibility))
        bindLabeledText(getString(R.string.occupancy_type), details.occupancyType, findViewById(ViewIds.tvOccupancyType))

        val totalOcc = details.totalOccupancy
        // Occupancy rows appear only for a total above 0; "available" and "last updated" are still
        // hidden one by one when their values are null.
        if (totalOcc != null && totalOcc > 0) {
            findViewById<TextView>(ViewIds.tvTotalSpaces).makeVisible()
            findViewById<TextView>(ViewIds.tvAvailable).makeVisible()
            findViewById<TextView>(ViewIds.tvLastUpdated).makeVisible()
            bindLabeledText(getString(R.string.total_spaces), totalOcc.toString(), findViewById(ViewIds.tvTotalSpaces))
            bindLabeledText(getString(R.string.available), details.availableOccupancy?.toString(), findViewById(ViewIds.tvAvailable))
            bindLabeledText(getString(R.string.last_updated), details.modificationDate?.let { it.normalizeDateTime() }, findViewById(ViewIds.tvLastUpdated))
        } else {
            findViewById<TextView>(ViewIds.tvTotalSpaces).makeGone()
            findViewById<TextView>(ViewIds.tvAvailable).makeGone()
            findViewById<TextView>(ViewIds.tvLastUpdated).makeGone()
        }
    }

    private fun setupToolbar() {

        // The custom collapsing toolbar is given the toolbar before it becomes the action bar; the
        // title uses `spotName` as it stands now, so the loaded name does not change it.
        findViewById<CustomCollapsingToolbar>(ViewIds.collapsingToolbar).setToolbar(findViewById<Toolbar>(ViewIds.toolbar))
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_back_details)
            setDisplayHomeAsUpEnabled(true)
            title = spotName
        }
    }


    /**
     * Null or empty values hide the view; this method only hides views and does not show one that
     * is already hidden.
     */
    private fun bindLabeledText(label: String, value: String?, textView: TextView) {
        if (!value.isNullOrEmpty()) {
            textView.text = buildHighlightedLabel("$label $value", label.length)
        } else {
            textView.makeGone()
        }
    }




    /**
     * Adds an observer for each call. Each related item opens another details screen with
     * `SPOTS_LIST_REQUEST_CODE`, forwarding the original tag array, so its map result is relayed
     * by `onActivityResult`.
     */
    private fun observeRelatedSpots(totalCount: Int){
        spotViewModel.relatedSpots.observe(this, Observer { list ->

            val layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(ViewIds.rvSimilarSpots).layoutManager = layoutManager

            // For example, a total of 7 shows the first three items plus "show more", which opens
            // the full list screen with the count, this spot's id and those three items; a total
            // of 2 shows the whole list.
            if (totalCount > 3) {
                findViewById<RecyclerView>(ViewIds.rvSimilarSpots).adapter = RelatedSpotAdapter(this, list.take(3)){ nearby ->

                    startActivityForResult<SpotDetailsActivity>(SPOTS_LIST_REQUEST_CODE,
                        SPOT_ID_EXTRA to nearby.id.toInt(),
                        "extra.spot.details.geoPoint" to geoPoint,
                        "extra.spot.details.name" to nearby.name,
                        "extra.spot.tags" to intent.getLongArrayExtra("extra.spot.tags"),
                        "extra.user.lat" to userLat,
                        "extra.user.lon" to userLon
                    )


                }

                findViewById<android.widget.Button>(ViewIds.btnShowMore).makeVisible()
                findViewById<android.widget.Button>(ViewIds.btnShowMore).setOnClickListener {

                    startActivityForResult<RelatedSpotListActivity>(SPOTS_LIST_REQUEST_CODE,
                        "spot.count" to totalCount,
                        "spot.id" to spotId,
                        "spot.list" to list.take(3),
                        "spot.geoPoint" to geoPoint,
                        "extra.user.lat" to userLat,
                        "extra.user.lon" to userLon

                    )
                }

            } else if (totalCount <= 3) {
                findViewById<RecyclerView>(ViewIds.rvSimilarSpots).adapter = RelatedSpotAdapter(this, list){ nearby ->

                    startActivityForResult<SpotDetailsActivity>(SPOTS_LIST_REQUEST_CODE,
                        SPOT_ID_EXTRA to nearby.id.toInt(),
                        "extra.spot.details.geoPoint" to geoPoint,
                        "extra.spot.details.name" to nearby.name,
                        "extra.spot.tags" to intent.getLongArrayExtra("extra.spot.tags"),
                        "extra.user.lat" to userLat,
                        "extra.user.lon" to userLon
                    )

                }
            }
        })
    }



    private fun setupImagePager(images: List<String>?) {
        if (images != null) {
            // The pager fills the screen width at a fixed height from the dimension resource.
            val width = resources.displayMetrics.widthPixels
            val height = resources.getDimensionPixelSize(R.dimen.details_pager_height)
            val adapter = ImagePagerAdapter(this, width, height, images)
            findViewById<ViewPager>(ViewIds.vpDetailsImages).adapter = adapter

            // The indicator is attached only for more than one image, and the registered observer
            // keeps its dots in step with the adapter.
            if (images.size > 1) {
                findViewById<CircleIndicator>(ViewIds.ciDetailsImages).setViewPager(findViewById(ViewIds.vpDetailsImages))
                adapter.registerDataSetObserver(findViewById<CircleIndicator>(ViewIds.ciDetailsImages).dataSetObserver)
            }
        }
    }

    private fun setupWindowInsets() {
        // `setOnApplyWindowInsetsListener` is available from API 20. The toolbar's top margin is
        // set to the system window inset, and the insets are then consumed so they are not applied
        // again further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            findViewById<CoordinatorLayout>(ViewIds.detailsContainer).setOnApplyWindowInsetsListener { view, insets ->
                with(findViewById<ViewGroup>(ViewIds.toolbar).layoutParams as ViewGroup.MarginLayoutParams) {
                    topMargin = insets.systemWindowInsetTop
                }
                insets.consumeSystemWindowInsets()
            }
        }
    }

    private fun shareSpot(spot: SpotDetails) {
        // The path is country, then province and locality when not null or blank, then the SEO
        // key; for example, country A, blank province, locality B and key k give `/A/B/k`.
        var url = "https://search.example/${spot.geography.countryName}"
        if (!spot.geography.provinceName.isNullOrBlank()) {
            url += "/${spot.geography.provinceName}"
        }
        if (!spot.geography.localityName.isNullOrBlank()) {
            url += "/${spot.geography.localityName}"
        }
        url += "/${spot.seoKey}"

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_spot_with)))
    }

    /**
     * The route runs from the caller's `geoPoint` to the spot's point; when the maps package check
     * fails, a snackbar is shown instead.
     */
    private fun openRouteInMaps(lng: LatLng) {
        if (isGoogleMapsInstalled()) {
            startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?saddr=${geoPoint}&daddr=${lng.toQueryString()}")
            ))
        } else mapsSnackbar.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from a screen opened with `SPOTS_LIST_REQUEST_CODE` is relayed. The
        // map spot id is passed up and this screen finishes, so the request climbs through nested
        // details screens to the original caller.
        if (requestCode == SPOTS_LIST_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val spotID =  data?.getStringExtra("extra.spotForMap")
            setResult(Activity.RESULT_OK, Intent().putExtra("extra.spotForMap", spotID))
            finish()
        }
    }

    /**
     * Extra keys and a request code shared with the screens that open or are opened by this one.
     */
    companion object {
        const val FAV_CHANGED_EXTRA = "extra.favourites.changed"
        const val FAV_POSITION_EXTRA = "extra.favourites.position"
        const val SPOT_ID_EXTRA = "extra.spot.details.id"
        const val SPOTS_LIST_REQUEST_CODE = 4817
    }

}
