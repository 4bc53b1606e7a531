/*
 * Holds the unit screen's state: subjects relaying inch, mm and next taps, and two selection
 * flags, both starting false, that UnitActivity always sets to opposite values.
 */
package com.briviza.srm4m.android.app.unitscreen

import android.arch.lifecycle.ViewModel

import com.briviza.srm4m.android.utils.ViewModelField

import io.reactivex.subjects.PublishSubject

class UnitViewModel  : ViewModel() {
    val inchButton: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    val mmButton: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    val isInchSelected = ViewModelField(false)
    val isMmSelected =  ViewModelField(false)
    val nextButton: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
}
