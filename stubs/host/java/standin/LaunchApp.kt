/*
 * The program's start on this host (not a test; `mvn test` leaves it out by its name): starts the
 * backend stand-in, launches the app from its launcher under Robolectric, follows each screen it
 * starts (Splash, then the map screen) and saves a PNG of each under target/screens/, drawn with
 * Robolectric's native graphics. The user has allowed the location permission; the device stands in
 * Calgary (standin.location, unless set). Run: mvn -q test -Dtest=LaunchApp
 */
package standin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendStandIn
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test fun run() {
        val backend = BackendStandIn.start()
        if (System.getProperty("standin.location") == null) System.setProperty("standin.location", "51.0447,-114.0719")
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var screen = 1
            while (intent != null && intent.component?.packageName == app.packageName) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                settle()
                save(activity, "${screen++}-${type.simpleName}")
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
                intent = shadowOf(activity).nextStartedActivity
            }
        } finally {
            backend.stop()
        }
    }

    /** Runs the main looper for two seconds, so that the backend's answers reach the screen. */
    private fun settle() {
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved $file")
    }
}
