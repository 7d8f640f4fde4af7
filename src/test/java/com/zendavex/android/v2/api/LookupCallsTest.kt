/*
 * Calls the remote data sources against the backend started for each test and checks the parsed
 * results. A change to the JSON or to an endpoint shows up here.
 */
package com.zendavex.android.v2.api

import com.zendavex.android.v2.json.MoshiProvider
import com.zendavex.android.v2.remote.bulletin.BulletinDataSource
import com.zendavex.android.v2.remote.bulletin.BulletinRemoteDataSource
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

    @Test fun synonyms() {
        // The cast makes the call go through the interface that the app depends on. value() turns
        // a Failure into an AssertionError that carries its message.
        val synonyms = runBlocking { (SynonymRemoteDataSource(client) as SynonymDataSource).loadSynonyms() }.value()
        // single throws when no entry, or more than one, is named Employment.
        assertEquals(listOf("job", "work"), synonyms.single { it.name == "Employment" }.synonyms)
    }

    @Test fun bulletinsOfACity() {
        // The locality is sent lowercase, as given. The titles are compared in the order the
        // backend returns them.
        val bulletins = runBlocking { (BulletinRemoteDataSource(client) as BulletinDataSource).loadBulletins("calgary") }.value()
        assertEquals(listOf("Cold weather alert", "Food bank hours"), bulletins.map { it.title })
    }
}
