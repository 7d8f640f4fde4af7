/*
 * A stand-in for the Play Store's install referrer service, not the real thing: a Robolectric
 * shadow of the client that InstallReferrerClient.newBuilder(context).build() makes
 * (installreferrer 2.2), registered in src/test/resources/robolectric.properties. The referrer URL
 * is the system property standin.referrer, read at each call: with it, startConnection answers OK
 * and getInstallReferrer() gives it; without it the service is unavailable (SERVICE_UNAVAILABLE).
 * The answer is posted to the main looper, as the service's connection is on a device.
 */
package standin.referrer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.android.installreferrer.api.InstallReferrerClientImpl", isInAndroidSdk = false)
public class ShadowInstallReferrerClient {
    /** System property: the referrer URL the Play Store reports for this install. */
    public static final String REFERRER = "standin.referrer";
    private static int connections;
    private boolean ready;

    @Implementation
    protected void startConnection(InstallReferrerStateListener listener) {
        connections++;
        boolean available = System.getProperty(REFERRER) != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = available;
            listener.onInstallReferrerSetupFinished(
                    available ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
        });
    }

    @Implementation
    protected boolean isReady() {
        return ready;
    }

    @Implementation
    protected ReferrerDetails getInstallReferrer() {
        if (!ready) throw new IllegalStateException("install referrer service not connected: call startConnection first");
        Bundle details = new Bundle();
        // Only the referrer URL goes into the details. The click and install-begin timestamps,
        // which the Play Store also reports, are not set.
        details.putString("install_referrer", System.getProperty(REFERRER));
        return new ReferrerDetails(details);
    }

    @Implementation
    protected void endConnection() {
        ready = false;
    }

    // ---- for tests ----

    /** How many times the app connected to the service in this test. */
    public static int connections() {
        return connections;
    }

    /** Empties what the stand-in keeps between tests. */
    public static void reset() {
        connections = 0;
    }
}
