/*
 * Sets up process-wide services when the app starts, and tears Koin down again on terminate.
 */
package com.zendavex.android.v2

import android.app.Application
import coil.Coil
import coil.ImageLoader
import com.zendavex.android.v2.referrer.InstallReferrerManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The app's start: Koin with the data and UI modules (no logger: Koin's INFO logger fails on this
 * Kotlin's stdlib), Coil's default image loader, and the install-referrer check, once per install.
 */
class ZendavexApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // startKoin must run before koin.get below, which resolves InstallReferrerManager from
        // this container.
        val koin = startKoin {
            androidContext(this@ZendavexApplication)
            modules(AppModules.getDataModule(), AppModules.getUiModule())
        }.koin
        // Coil is given a lambda that builds the loader, with this Application as its context.
        Coil.setDefaultImageLoader { ImageLoader(this) }
        koin.get<InstallReferrerManager>().startReferrerConnection()
    }

    /**
     * Never called on a device; Robolectric calls it after each test, so the next test's
     * Application can start Koin again.
     */
    override fun onTerminate() {
        // Stopping Koin first lets a later startKoin in the same process succeed.
        stopKoin()
        super.onTerminate()
    }
}
