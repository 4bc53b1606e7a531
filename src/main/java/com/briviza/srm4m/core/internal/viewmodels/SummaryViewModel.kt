/*
 * Holds a summary step's step number, note, title and content items, and passes back and next
 * clicks to the ISummaryViewModel defaults. Both navigation flags are set to true on construction,
 * and validate leaves them untouched.
 */
package com.briviza.srm4m.core.internal.viewmodels

import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel
import com.briviza.srm4m.core.external.viewmodels.IViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField

class SummaryViewModel(
    override val step: ViewModelField<Int>,
    override val note: ViewModelField<Note>,
    override val title: ViewModelField<String>,
    override val content: ViewModelField<List<ISummaryViewModel.ContentItem>>,
    override val onNextClickBlock: (IViewModel) -> Unit,
    override val onBackClickBlock: (IViewModel) -> Unit,
    override val canGoNext: ViewModelField<Boolean>,
    override val canGoBack: ViewModelField<Boolean>,
) : ISummaryViewModel {

    init {
        canGoBack.value = true
        canGoNext.value =  true
    }

    override fun onBackClick() {
        super.onBackClick()
    }

    override fun onNextClick() {
        super.onNextClick()
    }

    /**
     * The body is empty, so nothing here can turn canGoNext off again.
     */
    override fun validate(isSilent: Boolean) {

    }

}
