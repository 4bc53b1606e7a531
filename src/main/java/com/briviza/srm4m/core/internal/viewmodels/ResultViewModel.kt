/*
 * Holds a result step's data and navigation state as ViewModelField objects passed in by the
 * caller. Back and next clicks go to the IResultViewModel defaults. Construction sets both
 * navigation flags to true, and validate changes nothing, so they stay true until other code sets
 * them.
 */
package com.briviza.srm4m.core.internal.viewmodels

import com.briviza.srm4m.core.external.viewmodels.IResultViewModel
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel
import com.briviza.srm4m.core.external.viewmodels.IViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField

class ResultViewModel(
    override val diagnosticDate: ViewModelField<String>,
    override val srmRevision: ViewModelField<String>,
    override val srm4mRevision: ViewModelField<String>,
    override val srmTask: ViewModelField<String>,
    override val title: ViewModelField<String>,
    override val note: ViewModelField<Note>,
    override val content: ViewModelField<List<ISummaryViewModel.ContentItem>>,
    override val step: ViewModelField<Int>,
    override val canGoNext: ViewModelField<Boolean>,
    override val canGoBack: ViewModelField<Boolean>,
    override val onNextClickBlock: (IViewModel) -> Unit,
    override val onBackClickBlock: (IViewModel) -> Unit

) : IResultViewModel {

    /**
     * This writes into the caller's own field objects and replaces any values they held when
     * passed in.
     */
    init {
        canGoBack.value = true
        canGoNext.value = true
    }

    override fun onBackClick() {
        super.onBackClick()
    }

    override fun onNextClick() {
        super.onNextClick()
    }

    override fun validate(isSilent: Boolean) {

    }

}
