package com.zendavex.android.v2.ui.splash

import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.v2.ui.splash.DeepLinkParser.DeepLinkTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The links the splash screen hands on to the map. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkParserTest {
    private fun parse(link: String) = DeepLinkParser().parseDeepLink(Uri.parse(link))

    @Test fun spotIdLinkOpensTheSpot() {
        assertEquals(DeepLinkTarget.OpenSpot(123L, null), parse("https://zendavex.example/spots/123"))
    }

    @Test fun viewCenterLinkLocatesTheMapWithItsIntegerTags() {
        assertEquals(DeepLinkTarget.LocateToMap(LatLng(51.0447, -114.0719), listOf(11, 21)),
            parse("https://zendavex.example/search/listings?viewCenter=51.0447,-114.0719&tags=11,x,21"))
    }

    @Test fun linkWithNeitherGivesNothing() {
        assertNull(parse("https://zendavex.example/search/listings?tags=11"))
        assertNull(parse("https://zendavex.example/about"))
    }
}
