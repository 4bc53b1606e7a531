/*
 * Holds a synchronisation step's item list, step number, note and navigation flags, and passes
 * clicks to the ISynchronisationViewModel defaults. Unlike the summary and result models it has no
 * init block, so canGoBack and canGoNext keep whatever values the caller supplied.
 */
package com.briviza.srm4m.core.internal.viewmodels

import com.briviza.srm4m.core.external.viewmodels.ISynchronisationViewModel
import com.briviza.srm4m.core.external.viewmodels.IViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField

class SynchronisationViewModel(
    override val exposedList: ViewModelField<List<ISynchronisationViewModel.Item>>,
    override val step: ViewModelField<Int>,
    override val canGoBack: ViewModelField<Boolean>,
    override val canGoNext: ViewModelField<Boolean>,
    override val onBackClickBlock: (IViewModel) -> Unit,
    override val onNextClickBlock: (IViewModel) -> Unit,
    override val note: ViewModelField<Note>
) : ISynchronisationViewModel {

    override fun onBackClick() {
        super.onBackClick()
    }

    override fun onNextClick() {
        super.onNextClick()
    }

    /**
     * The body is empty, so the flags are never recomputed here.
     */
    override fun validate(isSilent: Boolean) {

    }

}
