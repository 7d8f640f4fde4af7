/*
 * Wraps the app's default SharedPreferences with typed getters and setters for a few fixed keys,
 * plus a generic string pair. Every write goes through edit and apply, so the new value is visible
 * in memory at once and is saved to disk in the background. Through this class the flags can only
 * be turned on: the boolean setters ignore false, so once a flag is stored as true it stays true.
 * The user location is kept as two string entries, and each is parsed back to a double on read.
 */
package com.zendavex.android.v2.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.UUID;

public final class AppPreferences {
    private final SharedPreferences preferences;
    
    public AppPreferences(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.preferences = sharedPreferences;
    }
    
    public final boolean isShowedPermissionRationale() {
        return this.preferences.getBoolean("KEY_SHOWED_PERMISSION_RATIONALE", false);
    }
    
    public final void setShowedPermissionRationale(boolean showed) {
        if (showed) {
            SharedPreferences sharedPreferences = this.preferences;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("KEY_SHOWED_PERMISSION_RATIONALE", showed);
            editor.apply();
        }
    }
    
    public final boolean isCheckInstallReferrer() {
        return this.preferences.getBoolean("KEY_CHECK_INSTALL_REFERRER", false);
    }
    
    public final void setCheckInstallReferrer(boolean checked) {
        if (checked) {
            SharedPreferences sharedPreferences = this.preferences;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("KEY_CHECK_INSTALL_REFERRER", checked);
            editor.apply();
        }
    }
    
    /**
     *  User's ID; a random UUID is created and stored when none is saved yet.
     */
    public final String getUserCid() {
        String string = this.preferences.getString("KEY_USER_CID", null);
        CharSequence charSequence = string;
        boolean isEmpty;
        // A stored empty string counts as missing, just like null, and also leads to a new ID.
        if (charSequence == null || charSequence.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            // The new ID is saved with apply, so later calls read it back from the in-memory store
            // and return the same value instead of making another one.
            string = UUID.randomUUID().toString();
            SharedPreferences sharedPreferences = this.preferences;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("KEY_USER_CID", string);
            editor.apply();
        }
        return string;
    }
    
    /**
     *  User's code.
     */
    public final String getUserCode() {
        // Null when nothing has been stored under this key.
        return this.preferences.getString("KEY_USER_CODE", null);
    }
    
    public final void setUserCode(String code) {
        SharedPreferences sharedPreferences = this.preferences;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_USER_CODE", code);
        editor.apply();
    }
    
    /**
     * User's language.
     */
    public final String getUserLanguage() {
        return this.preferences.getString("KEY_USER_LANGUAGE", null);
    }
    
    public final void setUserLanguage(String language) {
        SharedPreferences sharedPreferences = this.preferences;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_USER_LANGUAGE", language);
        editor.apply();
    }
    
    /**
     *  User's stored latitude and longitude, or null when either is missing.
     */
    public final LatLng getUserLocation() {
        LatLng latLng = null;
        String lat_str = this.preferences.getString("KEY_USER_LOCATION_LATITUDE", null);
        Double lat = null;
        // Double.parseDouble throws NumberFormatException if the stored text is not a number; text
        // written by setUserLocation through String.valueOf parses back to the same double.
        if (lat_str != null) {
            lat = Double.parseDouble(lat_str);
        }
        String lon_str = this.preferences.getString("KEY_USER_LOCATION_LONGITUDE", null);
        Double lon = null;
        if (lon_str != null) {
            lon = Double.parseDouble(lon_str);
        }
        // Both coordinates must be present; with only one of them saved the method returns null
        // rather than a half-filled point.
        if (lon == null || lat == null) {
            return latLng;
        }
        return new LatLng(lat, lon);
    }
    
    /**
     * Each coordinate is stored as text, for example 48.5 becomes "48.5", and getUserLocation
     * parses it back; both must be written for the pair to be readable again.
     */
    public final void setUserLocation(double latitude, double longitude) {
        SharedPreferences sharedPreferences = this.preferences;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_USER_LOCATION_LATITUDE", String.valueOf(latitude));
        editor.apply();
        SharedPreferences sharedPreferences2 = this.preferences;
        SharedPreferences.Editor editor2 = sharedPreferences2.edit();
        editor2.putString("KEY_USER_LOCATION_LONGITUDE", String.valueOf(longitude));
        editor2.apply();
    }
    
    /**
     * Returns null when the key has no entry; a key that holds a non-string value makes getString
     * throw ClassCastException.
     */
    public final String getString(String key) {
        return this.preferences.getString(key, null);
    }
    
    /**
     * Accepts any key, including the fixed ones used above, so it can overwrite values that the
     * typed methods manage.
     */
    public final void setString(String key, String phrase) {
        SharedPreferences sharedPreferences = this.preferences;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, phrase);
        editor.apply();
    }
}
