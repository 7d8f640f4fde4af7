package com.zendavex.android.v2.referrer;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.zendavex.android.v2.preferences.AppPreferences;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * InstallReferrerManager(context, preferences) class which handles requesting an install referrer.
 */
public final class InstallReferrerManager {
    private final Context context;
    private final AppPreferences preferences;

    /**
     * Constructs the manager instance with the context and preferences.
     *
     * @param context context used to build the referrer client
     * @param preferences preferences tracking referrer state
     */
    public InstallReferrerManager(Context context, AppPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Sets up a new referrer client and connects to the install referrer service,
     * unless the referrer has already been checked.
     */
    public final void startReferrerConnection() {
        // Once a referrer has been read the flag stays true, so every later call returns here
        // before any client is built.
        if (preferences.isCheckInstallReferrer()) {
            return;
        }
        // Each call that passes the check builds a fresh client; the callback reads and ends its
        // own client.
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                String message = null;
                // Only code 0 sets the flag. Codes 1 and 2 just log, other codes do nothing, and
                // each leaves the flag false so the next call tries again.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established successfully
                        ReferrerDetails response;
                        try {
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            // The flag stays unset, so the next call tries again.
                            Log.d("InstallReferrerManager", "Referrer couldn't be read.");
                            break;
                        }
                        String referrerUrl = response.getInstallReferrer();
                        response.getReferrerClickTimestampSeconds();
                        response.getInstallBeginTimestampSeconds();
                        response.getGooglePlayInstantParam();
                        // The referrer URL is only logged; no other code here keeps it.
                        message = "ReferrerUrl: " + referrerUrl;
                        Log.d("InstallReferrerManager", message);

                        // Mark the install referrer as checked
                        preferences.setCheckInstallReferrer(true);

                        referrerClient.endConnection();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        message = "Connection couldn't be established.";
                        Log.d("InstallReferrerManager", message);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        message = "API not available on the current Play Store app.";
                        Log.d("InstallReferrerManager", message);
                        break;
                }
            }

            // This only logs, so the flag stays unset and the next startReferrerConnection call
            // starts over.
            @Override
            public void onInstallReferrerServiceDisconnected() {
                String message = "Try to restart the connection on the next request";
                Log.d("InstallReferrerManager", message);
            }
        });
    }
}
