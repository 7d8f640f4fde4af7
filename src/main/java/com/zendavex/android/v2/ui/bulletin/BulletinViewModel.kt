/*
 * Fetches bulletins for a city off the main thread and exposes the outcome as two LiveData streams
 * that BulletinActivity reads. A successful load publishes the list. A failure publishes false on
 * the one-shot connection event and null on the list, which the activity takes as the cue to
 * restore the search form.
 */
package com.zendavex.android.v2.ui.bulletin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zendavex.android.v2.data.model.bulletin.BulletinResponseModel
import com.zendavex.android.v2.result.Failure
import com.zendavex.android.v2.result.Success
import com.zendavex.android.v2.remote.bulletin.BulletinDataSource
import com.zendavex.android.v2.ui.base.BaseViewModel
import com.zendavex.android.v2.util.helpers.SingleLiveEvent
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BulletinViewModel(private val repository: BulletinDataSource) :
    BaseViewModel() {

    private val bulletins = MutableLiveData<List<BulletinResponseModel>>()
    private val connectionStatus = SingleLiveEvent<Boolean>()

    fun getBulletinList(): LiveData<List<BulletinResponseModel>> = bulletins

    fun getConnectionStatus(): LiveData<Boolean> = connectionStatus

    fun getBulletins(city: String) = launch(Dispatchers.IO) {
        // Lower-cased with Locale.ROOT so the result doesn't depend on the device language, e.g.
        // "Paris" becomes "paris".
        val cityCode = city.toLowerCase(Locale.ROOT)

        val result = repository.loadBulletins(cityCode)
        // postValue is used because this runs on Dispatchers.IO rather than the main thread.
        if(result is Success) {
            bulletins.postValue(result.data)
        } else if (result is Failure) {
            connectionStatus.postValue(false)
            bulletins.postValue(null)
        }
    }
}
