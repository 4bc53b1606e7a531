/*
 * Adds revision, task and diagnostic-date strings to the summary view model's title and content.
 */
package com.briviza.srm4m.core.external.viewmodels

interface IResultViewModel: ISummaryViewModel {
    val srmRevision: ViewModelField<String>
    val srmTask: ViewModelField<String>
    val srm4mRevision: ViewModelField<String>
    val diagnosticDate: ViewModelField<String>
}
