/*
 * Holds the fields of a diagnostic report, such as the MSN, revisions, task, title and summary
 * content items, together with back and next callbacks. The init block disables both navigation
 * flags at construction, and validate is empty, so nothing in this class re-enables them.
 */
package com.briviza.srm4m.core.internal.viewmodels

import com.briviza.srm4m.core.external.models.MSN
import com.briviza.srm4m.core.external.viewmodels.IReportViewModel
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel
import com.briviza.srm4m.core.external.viewmodels.IViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField

internal class ReportViewModel(
    override val msn : ViewModelField<MSN>,
    override val diagnosticDate : ViewModelField<String>,
    override val srmRevision: ViewModelField<String>,
    override val srm4mRevision : ViewModelField<String>,
    override val srmTask : ViewModelField<String>,
    override val title : ViewModelField<String>,
    override val note: ViewModelField<Note>,
    override val content : ViewModelField<List<ISummaryViewModel.ContentItem>>,
    override val step : ViewModelField<Int>,
    override val canGoNext : ViewModelField<Boolean>,
    override val canGoBack : ViewModelField<Boolean>,
    override var onNextClickBlock : (IViewModel) -> Unit,
    override val onBackClickBlock : (IViewModel) -> Unit): IReportViewModel {

    /**
     * Runs once per instance and overwrites whatever values the passed-in fields held.
     */
    init {
        canGoBack.value = false
        canGoNext.value = false
    }
    override fun validate(isSilent: Boolean) {}

}
