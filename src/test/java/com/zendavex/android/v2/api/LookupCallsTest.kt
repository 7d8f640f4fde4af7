package com.zendavex.android.v2.api

import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.v2.api.autocomplete.AutocompleteApi
import com.zendavex.android.v2.api.autocomplete.AutocompleteApiImpl
import com.zendavex.android.v2.json.MoshiProvider
import com.zendavex.android.v2.remote.bulletin.BulletinDataSource
import com.zendavex.android.v2.remote.bulletin.BulletinRemoteDataSource
import com.zendavex.android.v2.remote.category.CategoryDataSource
import com.zendavex.android.v2.remote.category.CategoryRemoteDataSource
import com.zendavex.android.v2.remote.category.SynonymDataSource
import com.zendavex.android.v2.remote.category.SynonymRemoteDataSource
import com.zendavex.android.v2.remote.network.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn

/** What the search box and the menus look up: tags, synonyms, suggestions, places, bulletins. */
@RunWith(RobolectricTestRunner::class)
class LookupCallsTest {
    private lateinit var backend: BackendStandIn
    private lateinit var client: ApiClient

    @Before fun start() { backend = BackendStandIn.start(); client = ApiClient(MoshiProvider()) }
    @After fun stop() = backend.stop()

    @Test fun categoriesWithListingCounts() {
        val groups = runBlocking { (CategoryRemoteDataSource(client) as CategoryDataSource).loadCategories("en") }.value()
        assertEquals(listOf("Basic needs", "Support"), groups.map { it.name })
        assertEquals(listOf("Shelter" to 4L, "Food" to 4L), groups[0].tags.map { it.name to it.listings })
    }

    @Test fun synonyms() {
        val synonyms = runBlocking { (SynonymRemoteDataSource(client) as SynonymDataSource).loadSynonyms() }.value()
        assertEquals(listOf("job", "work"), synonyms.single { it.name == "Employment" }.synonyms)
    }

    @Test fun bulletinsOfACity() {
        val bulletins = runBlocking { (BulletinRemoteDataSource(client) as BulletinDataSource).loadBulletins("calgary") }.value()
        assertEquals(listOf("Cold weather alert", "Food bank hours"), bulletins.map { it.title })
    }

    @Test fun autocompleteSuggestions() {
        val answer = runBlocking { (AutocompleteApiImpl(client) as AutocompleteApi).autocomplete("food", 12, null, "en") }.value()
        assertEquals(listOf("Food"), answer.contextResults)
        assertEquals(listOf(102L to "Downtown Food Bank", 106L to "Food Allowance"), answer.suggestions.map { it.id to it.name })
    }

    @Test fun boundsOfAnAddress() {
        val answer = runBlocking { (AutocompleteApiImpl(client) as AutocompleteApi).fetchAddressGeography("Edmonton, Alberta, Canada") }.value()
        assertEquals(LatLng(53.72, -113.27), answer.bounds.northEast)
    }

    @Test fun areaHashOfAPosition() {
        val position = runBlocking { (GeoPositionApiImpl(client) as GeoPositionApi).fetchGeoPosition("57.64911,10.40744") }.value()
        assertEquals("u4pru", position.hash)
    }
}
