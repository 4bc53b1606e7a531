/*
 * Wraps one value so that each change to a different value notifies data-binding observers and
 * emits the value on a Rx subject. As a Consumer, it can be fed from another stream.
 */
package com.briviza.srm4m.android.utils

import android.databinding.BaseObservable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.io.Serializable

data class ViewModelField<T>(private var fieldValue : T): BaseObservable(), Consumer<T> , Serializable{

    /**
     * A PublishSubject does not replay, so subscribers get only values set after they subscribe.
     */
    var observable = PublishSubject.create<T>()

    var value: T
        get() = fieldValue
        set(newValue) {
            if(newValue != fieldValue){
                fieldValue = newValue
                notifyChange()
                observable.onNext(newValue)
            }
        }

    override fun accept(newValue: T) {
        value = newValue
    }

}
