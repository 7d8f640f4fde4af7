/*
 * Gives each view model a scope to launch coroutines in and a LiveData that the screen observes
 * for messages. onCleared ends both.
 */
package com.zendavex.android.v2.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Base of the screens' view models: a coroutine scope on the main thread that ends with the view
 * model, and one stream of texts for the screen to show.
 */
abstract class BaseViewModel : ViewModel(), CoroutineScope {

    /**
     * A SupervisorJob, so one failing child coroutine does not cancel its siblings or the scope.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private val errorMessage = MutableLiveData<String>()

    /**
     * Carries both error messages and titles. Posted, so it may be sent from any thread.
     */
    fun getErrorMessage(): LiveData<String> = errorMessage

    fun showMessage(message: String) {
        // postValue keeps only the latest value until the main thread runs, so two quick messages
        // may show as one.
        errorMessage.postValue(message)
    }

    fun showTitle(title: String) {
        errorMessage.postValue(title)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine launched in this scope, so none keeps running after the view
        // model is gone.
        job.cancel()
    }
}
