/*
 * Part of the stand-ins for Play services and the Play Store (not the real things): a Robolectric
 * plugin, run inside the sandbox before every test, that empties the stand-ins' state (shadows
 * registered in robolectric.properties get no @Resetter call) and installs the map factories.
 * Registered in stubs/host/resources/META-INF/services.
 */
package standin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import standin.location.ShadowFusedLocationProviderClient;
import standin.maps.ShadowSupportMapFragment;
import standin.referrer.ShadowInstallReferrerClient;

public final class StandInReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowSupportMapFragment.reset();
        ShadowFusedLocationProviderClient.reset();
        ShadowInstallReferrerClient.reset();
    }
}
