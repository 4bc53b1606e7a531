/*
 * Presents a question with a list of items whose value, disabled and selected states are each
 * separate observable fields.
 */
package com.briviza.srm4m.core.external.viewmodels

interface IListInputViewModel: IViewModel {
    val question: ViewModelField<String>
    val exposedList: ViewModelField<List<Item>>
    val additionalInformation : ViewModelField<String>

    data class Item(val value: ViewModelField<String>, val disabled: ViewModelField<Boolean>, val selected: ViewModelField<Boolean>)
}
