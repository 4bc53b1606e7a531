package com.briviza.srm4m.core.external.viewmodels

/**
 * Mutable interface of [ViewModel], the base model of the library
 *
 * To instantiate a [ViewModel], the user have to implement this interface to fill every field.
 *
 * @property onNextClickBlock
 * @property onBackClickBlock
 * @property step
 * @property canGoNext
 * @property canGoBack
 * @property note
 */
interface IViewModel {

    val onNextClickBlock: (IViewModel) -> Unit
    val onBackClickBlock: (IViewModel) -> Unit
    val step: ViewModelField<Int>
    val canGoNext: ViewModelField<Boolean>
    val canGoBack: ViewModelField<Boolean>
    val note: ViewModelField<Note>

    /**
     * Each click passes this instance to its block, so one block can serve several models and read
     * their fields.
     */
    fun onNextClick() = onNextClickBlock(this)
    fun onBackClick() = onBackClickBlock(this)

    fun validate(isSilent: Boolean = false)
}
