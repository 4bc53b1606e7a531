/*
 * Holds error-screen state; the four error fields are reassignable vars, while canClose is
 * read-only.
 */
package com.briviza.srm4m.core.external.viewmodels

interface IErrorViewModel: IViewModel {
    var errorNodeId : ViewModelField<String>
    var errorParameter : ViewModelField<String>
    var errorDTUri : ViewModelField<String>
    var errorMessage : ViewModelField<String>
    val canClose: ViewModelField<Boolean>
}
