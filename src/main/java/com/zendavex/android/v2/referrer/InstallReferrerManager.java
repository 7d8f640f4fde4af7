package com.zendavex.android.v2.referrer;

import android.content.Context;
import android.util.Log;

import com.zendavex.android.v2.preferences.AppPreferences;

import g.a.a.a.c;
import g.a.a.a.d_2;

/**
 * InstallReferrerManager(context, preferences) class which handles requesting an install referrer.
 */
public final class InstallReferrerManager {
    private final Context context;
    private g.a.a.a.a referrerClient;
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
        // Each call that passes the check builds a fresh client and stores it in the field that
        // the callback reads.
        g.a.a.a.a referrerClient = g.a.a.a.a.c(context).a();
        this.referrerClient = referrerClient;

        referrerClient.d(new c() {
            @Override
            public void a(int responseCode) {
                String message = null;
                // Only code 0 sets the flag. Codes 1 and 2 just log, other codes do nothing, and
                // each leaves the flag false so the next call tries again.
                switch (responseCode) {
                    case 0:
                        // Connection established successfully
                        d_2 response = InstallReferrerManager.this.referrerClient.b();
                        String referrerUrl = response.c();
                        response.d();
                        response.b();
                        response.a();
                        // The referrer URL is only logged; no other code here keeps it.
                        message = "ReferrerUrl: " + referrerUrl;
                        Log.d("InstallReferrerManager", message);

                        // Mark the install referrer as checked
                        preferences.setCheckInstallReferrer(true);

                        InstallReferrerManager.this.referrerClient.a();
                        break;
                    case 1:
                        message = "Connection couldn't be established.";
                        Log.d("InstallReferrerManager", message);
                        break;
                    case 2:
                        message = "API not available on the current Play Store app.";
                        Log.d("InstallReferrerManager", message);
                        break;
                }
            }

            // b() only logs, so the flag stays unset and the next startReferrerConnection call
            // starts over.
            @Override
            public void b() {
                String message = "Try to restart the connection on the next request";
                Log.d("InstallReferrerManager", message);
            }
        });
    }
}
