/*
 * Checks the favourites table through FavoriteSpotRepository under Robolectric: insertion,
 * replacement on the same id, deletion by id, and the order in which all rows are read back.
 */
package com.zendavex.android.v2.data.local

import com.zendavex.android.v2.data.local.cache.AppDatabase
import com.zendavex.android.v2.data.local.cache.FavoriteSpot
import com.zendavex.android.v2.data.local.cache.FavoriteSpotDataSource
import com.zendavex.android.v2.data.local.cache.FavoriteSpotRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What stays on the device: the favourites table (Room). */
@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val shelter = FavoriteSpot(101, "Bow River Shelter", 1, 4.5f, null)
    private val helpLine = FavoriteSpot(202, "Edmonton Help Line", 3, 3.9f, "https://img.example.org/202.png")

    @After fun closeDatabase() {
        AppDatabase.getInstance()?.close()
        // Clearing the shared instance after closing it means the next test cannot get this closed
        // one back from getInstance.
        AppDatabase.setInstance(null)
    }

    /**
     * A new repository is made on every call, which shows the data lives in the database and not
     * in one repository object.
     */
    private fun favourites(): FavoriteSpotDataSource = FavoriteSpotRepository(context)

    @Test fun favouritesAreStored() = runBlocking {
        favourites().insertSpot(shelter)
        favourites().insertSpot(helpLine)
        // FavoriteSpot equality covers every field, rating and image included, and the order of
        // the list is part of the check.
        assertEquals(listOf(shelter, helpLine), favourites().getAllSpots())
    }

    @Test fun storingAFavouriteAgainReplacesIt() = runBlocking {
        favourites().insertSpot(shelter)
        favourites().insertSpot(shelter.copy(name = "Bow River Shelter (closed)"))
        // Same id 101 with a new name: only one row remains, and it carries the second name.
        assertEquals(listOf("Bow River Shelter (closed)"), favourites().getAllSpots().map { it.name })
    }

    @Test fun favouriteIsDeleted() = runBlocking {
        favourites().insertSpot(shelter)
        favourites().insertSpot(helpLine)
        // Deletes by id alone; helpLine is untouched.
        favourites().deleteSpot(101)
        assertEquals(listOf(helpLine), favourites().getAllSpots())
    }
}
