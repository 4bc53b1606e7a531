package com.briviza.srm4m.core.external.viewmodels

/**
 * Mutable interface of [SynchronisationViewModel]
 *
 * To instantiate a [ViewModel], the user have to implement this interface.
 *
 * @property exposedList
 */
interface ISynchronisationViewModel: IViewModel {

    val exposedList: ViewModelField<List<Item>>

    /**
     * One entry of exposedList. acType, serie and standard each hold a list of values, while
     * revisiondate holds a single string.
     */
    data class Item(
        val acType: ViewModelField<List<String>>,
        val serie: ViewModelField<List<String>>,
        val standard: ViewModelField<List<String>>,
        val revisiondate: ViewModelField<String>
    )
}
