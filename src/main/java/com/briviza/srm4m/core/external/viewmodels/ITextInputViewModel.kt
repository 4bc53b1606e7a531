package com.briviza.srm4m.core.external.viewmodels

import com.briviza.srm4m.core.external.models.ConvertibleUnit

/**
 * Mutable interface of [TextInputViewModel]
 *
 * To instantiate a [TextInputViewModel], the user have to implement this interface.
 *
 * @property question
 * @property additionalInformation
 * @property exposedInputs
 */
interface ITextInputViewModel: IViewModel {

    val question: ViewModelField<String>
    val additionalInformation: ViewModelField<String>
    /**
     * In each ItemText, userValue and errorMessage are declared var, so the ViewModelField itself
     * can be replaced, not only its value.
     */
    val exposedInputs: ViewModelField<List<ItemText>>

    /**
     * Whatever the type, the item's userValue is held as a String. This type only tells the UI
     * what input to allow.
     */
    enum class ItemType {
        STRING, INTNUMBER, DECIMAL, BOOLEAN, LIST, MAP
    }

    /**
     * Data class holding one input
     *
     * @param variableName
     * @param label
     * @param placeholder
     * @param dataType Used to determine allowed user input in the UI
     * @param unit Nullable, used by the UI if the data is a number
     * @param userValue
     * @param errorMessage
     */
    data class ItemText(
        val variableName: String,
        val label: ViewModelField<String>,
        val placeholder: ViewModelField<String>,
        val dataType: ItemType,
        val unit: ViewModelField<ConvertibleUnit?>,
        var userValue: ViewModelField<String>,
        var errorMessage: ViewModelField<String>,
    )
}
