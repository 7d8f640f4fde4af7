/*
 * Guards event-style LiveData against replaying a value to an observer that subscribes again.
 */
package com.zendavex.android.v2.util.helpers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that hands each value to its observers once: an observer that subscribes later
 * does not get a value that was already delivered.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * setValue arms the flag, and the first wrapped observer that runs clears it, so one value
     * yields one onChanged call in all.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        })
    }

    override fun setValue(value: T?) {
        pending.set(true)
        // postValue ends in setValue on the main thread, so posted values arm the flag too.
        super.setValue(value)
    }
}
