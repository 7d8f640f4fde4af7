/*
 * Checks the ways out of the map screen's panels. The bulletin button must start BulletinActivity;
 * Back must close the drawer, then the search results, then the spot card, one per press, and only
 * then finish the activity. Before those presses the test expands and collapses the bottom sheet,
 * then drags the map until spot 102 stands alone, taps it, types a search and opens the drawer, so
 * all three panels are open at once. Each step waits with awaitUntil because map and network work
 * settle over looper time.
 */
package com.zendavex.android.v2.ui.map

import com.zendavex.android.v2.ui.endScreens
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.R
import com.zendavex.android.v2.data.model.cluster.MarkerClusterItem
import com.zendavex.android.v2.ui.bulletin.BulletinActivity
import com.zendavex.android.v2.util.helpers.CustomBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import standin.maps.StandInMap

/** Leaving the map screen's parts: the bulletin button, and Back. */
@RunWith(RobolectricTestRunner::class)
class MapNavigationTest {
    private val backend = BackendStandIn.start()

    @After fun stop() {
        endScreens()
        backend.stop()
        closeMapScreen()
    }

    @Test fun bulletinButtonOpensTheBulletinBoard() {
        val map = openMapFromSplash()
        map.findViewById<View>(R.id.fabBulletin).performClick()
        assertEquals(BulletinActivity::class.java.name, shadowOf(map).nextStartedActivity.component!!.className)
    }

    @Test fun backClosesDrawerSearchPanelPagerAndSheetInThatOrder() {
        val map = openMapFromSplash()
        // The state is compared with 3 for expanded and 4 for collapsed, the names the wait
        // messages give them.
        val sheet = CustomBehavior.from(map.findViewById(R.id.bottom_sheet_layout))
        map.findViewById<TextView>(R.id.tvShowList).performClick()
        awaitUntil({ "the sheet expanded, state ${sheet.state}" }) { sheet.state == 3 }
        // Back with the sheet expanded collapses it instead of leaving the screen.
        map.onBackPressed()
        awaitUntil({ "the sheet collapsed, state ${sheet.state}" }) { sheet.state == 4 }

        // a spot's card, the search panel and the drawer, all open
        val stand = StandInMap.last()
        // Zoom 17 near downtown is past the cluster's split at 12, so spot 102 gets a marker of
        // its own.
        stand.dragTo(LatLng(51.042, -114.07), 17f)
        awaitUntil({ "a single spot's marker" }) { stand.markers().any { (it.tag() as? MarkerClusterItem)?.id == listOf(102L) } }
        stand.clickMarker(stand.markers().first { (it.tag() as? MarkerClusterItem)?.id == listOf(102L) })
        val pager = map.findViewById<View>(R.id.viewPager)
        awaitUntil({ "the spot's card" }) { pager.visibility == View.VISIBLE }
        map.findViewById<EditText>(R.id.svPlacesMap).setText("fo")
        map.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        awaitUntil({ "the drawer open" }) { map.isDrawerOpen() }

        val searchList = map.findViewById<View>(R.id.rvSearch)
        // [drawer open, search list visible, card visible]; each Back must clear only the first
        // entry still true.
        val open = { listOf(map.isDrawerOpen(), searchList.visibility == View.VISIBLE, pager.visibility == View.VISIBLE) }
        map.onBackPressed()
        awaitUntil({ "the drawer closed, ${open()}" }) { open() == listOf(false, true, true) }
        map.onBackPressed()
        awaitUntil({ "the search panel closed, ${open()}" }) { open() == listOf(false, false, true) }
        map.onBackPressed()
        awaitUntil({ "the card closed, ${open()}" }) { open() == listOf(false, false, false) }
        // Three presses closed three panels without leaving; only the fourth finishes the
        // activity.
        assertEquals(false, map.isFinishing)
        map.onBackPressed()
        assertEquals(true, map.isFinishing)
    }
}
