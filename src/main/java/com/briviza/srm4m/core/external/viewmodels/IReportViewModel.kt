/*
 * Extends the result view model with an observable MSN field.
 */
package com.briviza.srm4m.core.external.viewmodels

import com.briviza.srm4m.core.external.models.MSN

interface IReportViewModel: IResultViewModel {
    val msn: ViewModelField<MSN>
}
