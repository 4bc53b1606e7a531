package com.briviza.srm4m.core.external.viewmodels

import android.databinding.Observable

/**
 * An [Observable] whose callbacks live in a [PropertyChangeRegistry]. The registry is transient, so a
 * deserialized field starts with no callbacks; it is made on the first registration.
 */
open class BaseObservable : Observable {
    @Transient
    private var callbacks: PropertyChangeRegistry? = null

    @Synchronized
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        (callbacks ?: PropertyChangeRegistry().also { callbacks = it }).add(callback)
    }

    @Synchronized
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks?.remove(callback)
    }

    /**
     * Property id 0 tells the callbacks that every property changed.
     */
    fun notifyChange() {
        callbacks?.notifyChange(this, 0)
    }
}
