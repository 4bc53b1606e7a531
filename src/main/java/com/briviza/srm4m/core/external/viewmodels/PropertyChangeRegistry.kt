/*
 * Dispatches data-binding property changes: notifyChange passes the sender and property id to
 * CallbackRegistry, whose shared NOTIFIER_CALLBACK forwards them to each registered callback's
 * onPropertyChanged; the third argument is always null.
 */
package com.briviza.srm4m.core.external.viewmodels

import android.databinding.CallbackRegistry
import android.databinding.Observable

/**
 * Property change callback registry.
 */
class PropertyChangeRegistry : CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void>(NOTIFIER_CALLBACK) {
    companion object {
        val NOTIFIER_CALLBACK = object : CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
            override fun onNotifyCallback(callback: Observable.OnPropertyChangedCallback, sender: Observable, arg: Int, notUsed: Void?) {
                callback.onPropertyChanged(sender, arg)
            }
        }
    }

    fun notifyChange(observable: Observable, propertyId: Int) {
        notifyCallbacks(observable, propertyId, null)
    }
}
