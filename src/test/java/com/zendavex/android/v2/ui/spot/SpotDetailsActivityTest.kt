/*
 * Exercises the spot details screen under Robolectric, opening it through openDetails or from a
 * tapped map row, against a BackendStandIn started before and stopped after each test. loaded
 * waits until the spot name is filled in, because the details arrive asynchronously. favourites
 * reads the favourites repository directly, so stored state can be checked apart from the UI. The
 * tests cover the fields and photos shown, the not-available panel, the intents for dialling,
 * mail, web, share and directions, the results handed back to a parent for show-on-map and
 * favourite changes, and nested related-spot screens.
 */
package com.zendavex.android.v2.ui.spot

import com.zendavex.android.v2.ui.endScreens
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zendavex.android.R
import com.zendavex.android.v2.data.local.cache.FavoriteSpot
import com.zendavex.android.v2.data.local.cache.FavoriteSpotRepository
import kotlinx.coroutines.runBlocking
import me.relex.circleindicator.CircleIndicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import standin.maps.StandInMap

/** The spot details screen: what it shows, the apps it opens, and what it hands back to the map. */
@RunWith(RobolectricTestRunner::class)
class SpotDetailsActivityTest {
    private lateinit var backend: BackendStandIn

    @Before fun start() { backend = BackendStandIn.start() }
    @After fun stop() { endScreens(); backend.stop(); closeScreens() }

    /**
     * Returns the same activity once its name view is non-empty, so callers can assert on fields
     * without racing the load.
     */
    private fun loaded(details: SpotDetailsActivity) = details.also { waitUntil { it.text(R.id.tvSpotName).isNotEmpty() } }

    /**
     * Builds a new repository each call and blocks on getAllSpots, so every poll reads what is
     * stored at that moment.
     */
    private fun favourites() = runBlocking { FavoriteSpotRepository(RuntimeEnvironment.getApplication()).getAllSpots() }

    @Test fun detailsShowTheSpotAndItsPhotos() {
        val details = loaded(openDetails(101, "Bow River Shelter"))
        // The prefixes such as Address: and Phone: come from the screen itself, and the rating
        // text matches the rating bar's value of 4.5.
        assertEquals(listOf("Bow River Shelter", "Location", "4.5", "Address: 120 Riverfront Ave SE", "Phone: 403-555-0101",
            "Email: bow@example.org", "Website: http://bowriver.example.org"),
            listOf(R.id.tvSpotName, R.id.tvSpotType, R.id.tvRating, R.id.tvAddress, R.id.tvPhone, R.id.tvEmail, R.id.tvLink).map { details.text(it) })
        assertEquals(4.5f, details.findViewById<RatingBar>(R.id.pbRating).rating)
        assertEquals(listOf("Shelter", "Food"), details.findViewById<View>(R.id.flexboxTags).texts())
        // With the spot found, the not-available panel stays hidden.
        assertEquals(View.GONE, details.findViewById<View>(R.id.clNotAvailableContainer).visibility)
        // Two photos from the backend: two pages and two dots.
        val pager = details.findViewById<ViewPager>(R.id.vpDetailsImages)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(2, details.findViewById<CircleIndicator>(R.id.ciDetailsImages).childCount)
        // Images load asynchronously, so the first page is polled until its ImageView holds a
        // decoded bitmap 320 pixels wide.
        waitUntil { (pager.getChildAt(0).findViewById<ImageView>(R.id.ivSpot).drawable as? BitmapDrawable)?.bitmap?.width == 320 }
    }

    @Test fun detailsOpenedWithTheIdAloneLoadTheSpot() {
        // Only the id is given, with no name, geoPoint or tags, so the name checked below has to
        // come from the server's answer.
        val details = loaded(launch(Intent(RuntimeEnvironment.getApplication(), SpotDetailsActivity::class.java)
            .putExtra("extra.spot.details.id", 101)))
        assertEquals("Bow River Shelter", details.text(R.id.tvSpotName))
    }

    @Test fun spotTheServerDoesNotHaveShowsTheNotAvailablePanel() {
        // The backend has no spot 999, so the screen shows the not-available panel and leaves the
        // name empty.
        val details = openDetails(999, "Closed Spot")
        waitUntil { details.findViewById<View>(R.id.clNotAvailableContainer).visibility == View.VISIBLE }
        assertEquals("", details.text(R.id.tvSpotName))
    }

    @Test fun callMailWebsiteAndShareOpenTheirApps() {
        val details = loaded(openDetails(101, "Bow River Shelter"))
        // Each click must start exactly one activity; nextStartedActivity takes it off the queue,
        // so the four results line up with the four views.
        val opened = listOf(R.id.tvPhone, R.id.tvEmail, R.id.tvLink, R.id.tvShare).map {
            details.findViewById<View>(it).performClick()
            shadowOf(details).nextStartedActivity
        }
        // Mail uses a bare mailto: with the address in EXTRA_EMAIL, and share wraps a send intent
        // in a chooser, which is why its data is null.
        assertEquals(listOf(Intent.ACTION_DIAL to Uri.parse("tel:403-555-0101"), Intent.ACTION_SENDTO to Uri.parse("mailto:"),
            Intent.ACTION_VIEW to Uri.parse("http://bowriver.example.org"), Intent.ACTION_CHOOSER to null), opened.map { it.action to it.data })
        assertEquals("bow@example.org", opened[1].getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val shared = opened[3].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is a search address built from the spot's country, region, city and a
        // slug of its name.
        assertEquals(Intent.ACTION_SEND to "https://search.example/Canada/Alberta/Calgary/bow-river-shelter",
            shared.action to shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test fun directionsOpenTheMapsAppOrSayItIsMissing() {
        val details = loaded(openDetails(101, "Bow River Shelter"))
        details.findViewById<View>(R.id.tvShowRoute).performClick()
        // With no maps app package installed, the tap shows a message on screen instead of
        // starting an intent.
        waitUntil { "Google Maps is not installed" in details.window.decorView.texts() }

        // Installing the maps package in the shadow package manager lets the second tap start the
        // directions intent.
        shadowOf(details.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.apps.maps"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.apps.maps"; enabled = true }
        })
        // The expected start point 51.0447,-114.0719 is the user lat and lon that openDetails
        // passes; the destination 51.0478,-114.0593 is the spot's point as loaded.
        details.findViewById<View>(R.id.tvShowRoute).performClick()
        // From the position the map sent to the spot.
        assertEquals("http://maps.google.com/maps?saddr=51.0447,-114.0719&daddr=51.0478,-114.0593",
            shadowOf(details).nextStartedActivity.dataString)
    }

    @Test fun showOnMapBringsTheMapToTheSpot() {
        val map = openMap()
        val request = map.tapRow(R.id.rvListResults, "Bow River Shelter")
        val details = loaded(launch(request))
        details.findViewById<View>(R.id.tvShowSpotOnMap).performClick()
        // The tap finishes the details with a result, which returnTo delivers to the map together
        // with the original request.
        details.returnTo(map, request)
        // The map asks the backend for the spot's geography and shows its point with a selected marker.
        val point = LatLng(51.0478, -114.0593)
        waitUntil { StandInMap.last().camera().target == point }
        assertEquals(17f, StandInMap.last().camera().zoom)
        // The marker must sit at the point, not be removed, and carry spot id 101 in its tag, so
        // the selected spot is identified by more than its position.
        assertTrue(StandInMap.last().markers().any { it.position() == point && !it.removed() && it.tag().toString().contains("id=[101]") })
        // Its card shows, also after the camera comes to rest and the markers reload.
        val card = map.findViewById<View>(R.id.viewPager)
        waitUntil { card.visibility == View.VISIBLE && "Bow River Shelter" in card.texts() }
    }

    @Test fun onlyPlacesGoToTheMap() {
        // A place's address also takes it to the map.
        val shelter = loaded(openDetails(101, "Bow River Shelter"))
        shelter.findViewById<View>(R.id.tvAddress).performClick()
        // Tapping the address finishes with RESULT_OK and the spot id as a string in
        // extra.spotForMap, the same extra that show-on-map uses.
        assertEquals(Activity.RESULT_OK to "101", shadowOf(shelter).resultCode to shadowOf(shelter).resultIntent.getStringExtra("extra.spotForMap"))
        // A help line has no place: no map or route link, and its address stays put.
        val helpLine = loaded(openDetails(104, "Calgary Crisis Line"))
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.tvShowSpotOnMap, R.id.tvShowRoute).map { helpLine.findViewById<View>(it).visibility })
        helpLine.findViewById<View>(R.id.tvAddress).performClick()
        // The test sees that the help line's address tap did nothing by checking the screen is not
        // finishing.
        assertFalse(helpLine.isFinishing)
    }

    @Test fun favouriteIsStoredAndTheMapsListsFollow() {
        val map = openMap()
        val request = map.tapRow(R.id.rvListResults, "Bow River Shelter")
        val details = loaded(launch(request))
        val button = details.findViewById<TextView>(R.id.tvSaveToFavorites)
        // The save button appears only after loading; its label switches between Save and Remove
        // with the stored state.
        waitUntil { button.visibility == View.VISIBLE }
        assertEquals("Save", button.text)
        button.performClick()
        // The store write is asynchronous, so the repository is polled until it holds exactly id
        // 101.
        waitUntil { favourites().map { it.id } == listOf(101L) }
        assertEquals("Remove", button.text)

        details.onBackPressed()
        val result = shadowOf(details).resultIntent
        // Back reports RESULT_OK, changed true, the spot id, and the favourites position echoed
        // from the request. The defaults -2 and -1 differ, so a missing extra cannot pass.
        assertEquals(listOf(Activity.RESULT_OK, true, 101L, request.getIntExtra("extra.favourites.position", -2)), listOf(shadowOf(details).resultCode,
            result.getBooleanExtra("extra.favourites.changed", false), result.getLongExtra("extra.spot.details.id", 0), result.getIntExtra("extra.favourites.position", -1)))
        details.returnTo(map, request)
        // After the result, the map's row for the spot gets a checked favourite box, and switching
        // to the favourites tab lists only that spot.
        waitUntil { map.rows(R.id.rvListResults).single { "Bow River Shelter" in it.texts() }.findViewById<CheckBox>(R.id.cbFavorite).isChecked }
        map.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottomNavigationFavourites
        assertEquals(listOf("Bow River Shelter"), map.rows(R.id.rvListResults).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
    }

    @Test fun backReportsAFavouriteChangeOnly() {
        // Saved and removed again: no change.
        val untouched = loaded(openDetails(102, "Downtown Food Bank"))
        // Saving and then removing leaves the store as it was, so back gives RESULT_CANCELED.
        val save = untouched.findViewById<TextView>(R.id.tvSaveToFavorites)
        waitUntil { save.visibility == View.VISIBLE }
        save.performClick()
        waitUntil { favourites().isNotEmpty() }
        save.performClick()
        waitUntil { favourites().isEmpty() }
        untouched.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).resultCode)

        // A stored favourite is offered for removal; removing it is reported.
        runBlocking { FavoriteSpotRepository(RuntimeEnvironment.getApplication()).insertSpot(FavoriteSpot(101, "Bow River Shelter", 1, 4.5f, null)) }
        // The favourite was inserted before opening, so the screen starts in the Remove state.
        val stored = loaded(openDetails(101, "Bow River Shelter"))
        val remove = stored.findViewById<TextView>(R.id.tvSaveToFavorites)
        waitUntil { remove.text == "Remove" }
        remove.performClick()
        waitUntil { favourites().isEmpty() }
        stored.onBackPressed()
        // The read defaults to true, so the assertion passes only if changed is really sent as
        // false.
        assertEquals(Activity.RESULT_OK to false, shadowOf(stored).resultCode to shadowOf(stored).resultIntent.getBooleanExtra("extra.favourites.changed", true))
    }

    @Test fun relatedSpotsOpenNestedDetailsWhoseMapResultGoesUp() {
        // Five related spots: the first three, and "show more".
        val shelter = loaded(openDetails(101, "Bow River Shelter"))
        // Exactly three rows are polled for; spot 101 has five related spots, so show more is
        // visible.
        waitUntil { shelter.rows(R.id.rvSimilarSpots).size == 3 }
        assertEquals(listOf("Winter Heating Benefit", "Downtown Food Bank", "Housing Benefit"),
            shelter.rows(R.id.rvSimilarSpots).map { it.findViewById<TextView>(R.id.tvSpotDescription).text.toString() })
        assertEquals(View.VISIBLE, shelter.findViewById<View>(R.id.btnShowMore).visibility)

        val request = shelter.tapRow(R.id.rvSimilarSpots, "Downtown Food Bank")
        // The nested request carries the related spot's id and name, but the same geoPoint, tags
        // and user position that openDetails gave the parent.
        assertEquals(listOf(102, "Downtown Food Bank", "51.0447,-114.0719", listOf(21L), "51.0447", "-114.0719"), with(request) {
            listOf(getIntExtra("extra.spot.details.id", 0), getStringExtra("extra.spot.details.name"), getStringExtra("extra.spot.details.geoPoint"),
                getLongArrayExtra("extra.spot.tags")!!.toList(), getStringExtra("extra.user.lat"), getStringExtra("extra.user.lon"))
        })
        // Three related spots: all of them, no "show more".
        val foodBank = loaded(launch<SpotDetailsActivity>(request))
        // Spot 102 has three related spots, so all of them fit and show more stays hidden.
        waitUntil { foodBank.rows(R.id.rvSimilarSpots).size == 3 }
        assertEquals(View.GONE, foodBank.findViewById<View>(R.id.btnShowMore).visibility)

        // The nested spot's "show on map" closes both screens with that spot for the map.
        foodBank.findViewById<View>(R.id.tvShowSpotOnMap).performClick()
        // Delivering the child's result makes the parent finish as well, forwarding
        // extra.spotForMap 102 to its own caller.
        foodBank.returnTo(shelter, request)
        assertEquals(true to "102", shelter.isFinishing to shadowOf(shelter).resultIntent.getStringExtra("extra.spotForMap"))
    }
}
