/*
 * Callback receiving a ViewModelField and the value it changed to.
 */
package com.briviza.srm4m.core.external.viewmodels

interface ViewModelFieldChangeListener<T>
{
    fun onValueChanged(field: ViewModelField<T>, newValue: T)
}
