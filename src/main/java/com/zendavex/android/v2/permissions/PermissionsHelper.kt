/*
 * Reports whether a permission is granted, permanently declined or still needed, and requests
 * permissions through Peko. After each request it stores the system's show-rationale answer in
 * AppPreferences. checkPermissionStatus later reads that flag to recognise a permanent decline. A
 * Peko request already in progress is resumed before a new request is made.
 */
package com.zendavex.android.v2.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zendavex.android.v2.preferences.AppPreferences
import com.caldetia.peko.Peko
import com.caldetia.peko.PermissionResult

class PermissionsHelper (private val preferencesHelper : AppPreferences) {

    // 2: permission granted, 1: permission permanently declined, 0: permission still needed
    fun checkPermissionStatus(activity: Activity, permission: String): Int
        = when {
        ContextCompat.checkSelfPermission(activity , permission) == PackageManager.PERMISSION_GRANTED -> {
            2
        }
        // Returns 1 when the flag saved by an earlier request is set but the system no longer
        // offers a rationale.
        preferencesHelper.isShowedPermissionRationale() && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> {
            1
        }
        else -> {
            0
        }
    }

    suspend fun requestNeededPermissions(activity: Activity, permissionList : Array<String>) : Boolean {


        val requestInProgress = Peko.isRequestInProgress()

        if(requestInProgress){
            val result = Peko.resumeRequest()
            // Each pass overwrites the same preference, so only the last permission's answer is
            // kept.
            permissionList.forEach {
                val permissionNeeded = ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                preferencesHelper.setShowedPermissionRationale(permissionNeeded)
            }
            if (result is PermissionResult.Denied) {
                // Returns true only if the denied list is empty; any other resumed result falls
                // through to a fresh request.
                return result.deniedPermissions.isEmpty()
            }
        }
        val result = Peko.requestPermissionsAsync(activity, *permissionList)
        permissionList.forEach {
            val permissionGranted = ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            preferencesHelper.setShowedPermissionRationale(permissionGranted)
        }
        if (result is PermissionResult.Denied){
            return result.deniedPermissions.isEmpty()
        }
        // Only a grant counts as granted; a cancelled request does not.
        return result is PermissionResult.Granted
    }
}
