package com.briviza.srm4m.core.internal.viewmodels

import com.briviza.srm4m.core.external.viewmodels.IListInputViewModel
import com.briviza.srm4m.core.external.viewmodels.IViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField
import com.briviza.srm4m.core.external.viewmodels.ViewModelFieldChangeListener

/**
 * List input view model implementation
 * basic interaction with list
 * include mono-selection
 *
 */
class ListInputViewModel(
    override val step: ViewModelField<Int>,
    override val note: ViewModelField<Note>,
    override val question: ViewModelField<String>,
    override val additionalInformation: ViewModelField<String>,
    override val exposedList: ViewModelField<List<IListInputViewModel.Item>>,
    override val onNextClickBlock: (IViewModel) -> Unit,
    override val onBackClickBlock: (IViewModel) -> Unit,
    override val canGoNext: ViewModelField<Boolean>,
    override val canGoBack: ViewModelField<Boolean>,
    val errorMessage: ViewModelField<String?>): IListInputViewModel
{



    // Enforces mono-selection: selecting one item clears every other. The list is read once here,
    // so items in a later exposedList value get no listener.
    init {
        //on each item on the list
        for (item in this.exposedList.value) {
            //need to declare a listener to check on change state (selected or not)
            item.selected.setValueChangedListener(object : ViewModelFieldChangeListener<Boolean> {
                // Only a change to true acts. If setting a value fires this listener, the nested
                // calls from clearing other items get false and do nothing.
                override fun onValueChanged(field: ViewModelField<Boolean>, newValue: Boolean) {
                    // I have a field : field. In this field, a selected field
                    // was changed, this is the passed new value.
                    // if it is selected
                    if (newValue) {
                        // for each
                        exposedList.value.map {
                            // we are not processing the one which just changed
                            if (it.selected != field) {
                                it.selected.value = false
                            }
                        }
                        //validate
                        validate()
                    }
                }
            })
        }
        // Silent first check: canGoNext follows any preselected item, but no error is shown before
        // the user acts.
        validate(true)
    }

    override fun validate(isSilent: Boolean) {
        // Next is enabled when at least one item is selected; an empty list leaves it disabled.
        if(this.exposedList.value.any {
                         it.selected.value == true
                     }) {
            canGoNext.value = true
            if(!isSilent) {
                errorMessage.value = ""
            }
        }
        else {
            canGoNext.value = false
            if(!isSilent) {
                errorMessage.value = "ERROR_NO_ITEM_SELECTED"
            }

        }
    }

}
