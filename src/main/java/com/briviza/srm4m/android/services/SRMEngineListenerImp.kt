/*
 * Turns the engine's listener callbacks into RxJava streams. Each shouldDisplayStep or
 * onFatalError call wraps its view model in an event and emits it on display or error.
 * PublishSubject only delivers to current subscribers, so events emitted before anyone subscribes
 * are dropped.
 */
package com.briviza.srm4m.android.services

import com.briviza.srm4m.core.external.ISRMEngineListener
import com.briviza.srm4m.core.external.viewmodels.IErrorViewModel
import com.briviza.srm4m.core.external.viewmodels.IViewModel
import io.reactivex.subjects.PublishSubject

class SRMEngineListenerImp : ISRMEngineListener {
    data class SRMEngineShouldDisplayEvent<T : IViewModel>(val viewModel: T)
    data class SRMFatalErrorEvent<T : IErrorViewModel>(val errorViewModel: T)

    val display: PublishSubject<SRMEngineShouldDisplayEvent<IViewModel>> = PublishSubject.create()

    override fun <T : IViewModel> shouldDisplayStep(viewModel: T) {
        display.onNext(SRMEngineShouldDisplayEvent(viewModel))
    }

    val error: PublishSubject<SRMFatalErrorEvent<IErrorViewModel>> = PublishSubject.create()

    override fun onFatalError(errorViewModel: IErrorViewModel) {
        error.onNext(SRMFatalErrorEvent(errorViewModel))
    }
}
