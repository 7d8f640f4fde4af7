package com.zendavex.android.v2.ui.bulletin

import com.zendavex.android.v2.api.unreachableClient
import com.zendavex.android.v2.json.MoshiProvider
import com.zendavex.android.v2.remote.bulletin.BulletinRemoteDataSource
import com.zendavex.android.v2.remote.network.ApiClient
import com.zendavex.android.v2.ui.awaitValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn

/** The bulletin screen's view model. */
@RunWith(RobolectricTestRunner::class)
class BulletinViewModelTest {
    private lateinit var backend: BackendStandIn

    @Before fun start() { backend = BackendStandIn.start() }
    @After fun stop() = backend.stop()

    @Test fun bulletinsOfACity() {
        val vm = BulletinViewModel(BulletinRemoteDataSource(ApiClient(MoshiProvider())))
        vm.getBulletins("Calgary")
        assertEquals(listOf("Cold weather alert", "Food bank hours"), vm.getBulletinList().awaitValue().map { it.title })
    }

    @Test fun unreachableServerReportsNoConnection() {
        val vm = BulletinViewModel(BulletinRemoteDataSource(unreachableClient()))
        vm.getBulletins("Calgary")
        assertEquals(false, vm.getConnectionStatus().awaitValue())
        assertEquals(null, vm.getBulletinList().value)
    }
}
