/*
 * Stand-in for the Play services human-verification check (not the service, which isn't rebuilt
 * here): on the asking activity's UI thread it hands out a fresh opaque token, or refuses, as for a
 * user who fails the check, when the setting standin.verification is "refuse".
 */
package standin.verification

import android.app.Activity
import java.util.UUID

object HumanVerification {
    fun verify(activity: Activity, onToken: (String) -> Unit, onRefused: (Exception) -> Unit) = activity.runOnUiThread {
        if (System.getProperty("standin.verification") == "refuse") onRefused(SecurityException("verification refused"))
        else onToken(UUID.randomUUID().toString())
    }
}
