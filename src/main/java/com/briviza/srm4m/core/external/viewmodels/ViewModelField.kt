package com.briviza.srm4m.core.external.viewmodels

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.io.Serializable

class ViewModelField<T>(value: T) : BaseObservable(), Consumer<T>, Serializable {
    companion object {
        const val serialVersionUID: Long = 1
    }

    var onChange = PublishSubject.create<T>()

    var value: T = value
        set(newValue) {
            // Equal values are dropped, so no callback fires. Listeners then run in this order:
            // listener, binding, Rx subscribers (Rx carries no null, so a null value skips them).
            if (newValue != field) {
                field = newValue
                listener?.onValueChanged(this, newValue)
                notifyChange()
                newValue?.let { onChange.onNext(it) }
            }
        }

    /**
     * Routing through the setter lets the field subscribe to a stream under the same change rules.
     */
    override fun accept(newValue: T) {
        value = newValue
    }

    private var listener : ViewModelFieldChangeListener<T>? = null
    /**
     * Only one listener is kept; a second call replaces the first.
     */
    fun setValueChangedListener(listener: ViewModelFieldChangeListener<T>) {
        this.listener = listener
    }
}
