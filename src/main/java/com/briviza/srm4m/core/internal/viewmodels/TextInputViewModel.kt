/*
 * Drives a text-entry step whose inputs each carry a user value, a data type, a label and an error
 * message. Construction makes every edit rerun validate, which enables Next only when no input is
 * empty. Type checks live apart in checkValueAccordingToType, which normalises numeric entries,
 * writes per-item errors and reports whether all passed; nothing in this class calls it.
 */
package com.briviza.srm4m.core.internal.viewmodels

import com.briviza.srm4m.core.external.models.WRONG_INPUT_TYPE
import com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel
import com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel.ItemText
import com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel.ItemType
import com.briviza.srm4m.core.external.viewmodels.IViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField
import com.briviza.srm4m.core.external.viewmodels.ViewModelFieldChangeListener
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeUnsupportedVariableType

class TextInputViewModel(
    override val step: ViewModelField<Int>,
    override val question: ViewModelField<String>,
    override val additionalInformation: ViewModelField<String>,
    override val exposedInputs: ViewModelField<List<ItemText>>,
    override val note: ViewModelField<Note>,
    override val onNextClickBlock: (IViewModel) -> Unit,
    override val onBackClickBlock: (IViewModel) -> Unit,
    override val canGoNext: ViewModelField<Boolean>,
    override val canGoBack: ViewModelField<Boolean>
) : ITextInputViewModel {

    /**
     * The listener goes on every input before the first check, so each later edit of any value
     * reruns validate.
     */
    init {
        for (item in exposedInputs.value) {
            item.userValue.setValueChangedListener(object :
                ViewModelFieldChangeListener<String> {
                override fun onValueChanged(
                    field: ViewModelField<String>,
                    newValue: String
                ) {
                    validate()
                }
            })
        }
        // Sets canGoNext from the starting values; validate does not read isSilent.
        validate(true)
    }

    /**
     * Returns true only when every item ends with a blank error message. For example, a STRING
     * item holding "x${y}" next to a valid INTNUMBER item gives false.
     */
    fun checkValueAccordingToType() : Boolean {
        for (item in exposedInputs.value){
            when(item.dataType){
                ItemType.STRING->{
                    // Reject text that contains a "${...}" template expression
                    val templateParts = item.userValue.value.split("\${", limit = 2)
                    // With limit 2, "a${b}c" splits into "a" and "b}c", so the brace is found and
                    // the error is set. "a${b}" gives "a" and "b", which clears the error.
                    if(templateParts.size > 1 && templateParts[1].contains("}")){
                    item.errorMessage.value = "Forbidden input caused by \${...}"
            }else{
                item.errorMessage.value = ""
            }
                }
                ItemType.INTNUMBER->{
                    // This normalises this item only, so " 3,5 " becomes "3.5". The comma in "1,000"
                    // also becomes a dot, so that value then fails toIntOrNull.
                    replaceForbiddenInput(listOf(item))
                    val newVal = item.userValue.value.toIntOrNull()
                    if( newVal == null){
                        item.errorMessage.value = "The value inserted for  " +
                                "${item.label.value}" + " = " +
                                "${item.userValue.value}" + " : is not an Integer"
                    } else {
                        item.errorMessage.value = ""
                    }
                }
                ItemType.DECIMAL->{
                    // Uses the same normalising as INTNUMBER, so " 3,5 " parses as 3.5, but
                    // "1,000.5" becomes "1.000.5" and fails.
                    replaceForbiddenInput(listOf(item))
                    val newVal = item.userValue.value.toDoubleOrNull()
                    if( newVal == null){
                        item.errorMessage.value = "The value inserted for  " +
                                "${item.label.value}" + " = " +
                                "${item.userValue.value}" + " : is not a Decimal"
                    } else {
                        item.errorMessage.value = ""
                    }
                }
                else -> throw DecisionTreeUnsupportedVariableType(WRONG_INPUT_TYPE, "${item.label.value}")
            }

        }
        return exposedInputs.value.find { !it.errorMessage.value.isBlank() } == null
    }

    /**
     * Edits each item's userValue in place and returns the same list.
     */
    fun replaceForbiddenInput(values: List<ItemText>):List<ItemText>{
        values.forEach{
            // Only the plain space character is removed; tabs and other whitespace remain.
            it.userValue.value = it.userValue.value.replace(",",".").replace(" ","")
        }
        return values
    }

    override fun onBackClick() {
        super.onBackClick()
    }

    override fun onNextClick() {
        super.onNextClick()
    }

    override fun validate(isSilent: Boolean) {
        // Only emptiness counts here, so " " passes and type errors don't block Next. For example,
        // two inputs where one holds "" make canGoNext false.
        val empty = exposedInputs.value.filter { a -> a.userValue.value.isEmpty() }
        canGoNext.value = empty.isEmpty()

    }
}
