/*
 * Holds the views of the text input item layout, such as the label, the input field, the unit text
 * and the error message, together with an ItemText view model. It creates bindings for that layout
 * through DataBindingUtil with layout item_text_input. Overloads that omit a DataBindingComponent
 * use DataBindingUtil's default one. A subclass supplies setViewModel, which must store into
 * mViewModel for getViewModel to return it.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.android.R;

public abstract class ItemTextInputBinding extends ViewDataBinding {
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.TextView equals;
    @NonNull
    public final android.widget.TextView errorMessage;
    @NonNull
    public final android.widget.EditText textInput;
    @NonNull
    public final android.widget.TextView textInputLabel;
    @NonNull
    public final android.widget.TextView textInputUnit;
    /**
     * Written by the subclass's setViewModel and read back through getViewModel. It may be null.
     */
    @Bindable
    protected com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel.ItemText mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks. Each view is stored
     * once in a final field.
     */
    protected ItemTextInputBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        android.support.constraint.ConstraintLayout constraintLayout, android.widget.TextView equals, android.widget.TextView errorMessage, android.widget.EditText textInput, android.widget.TextView textInputLabel, android.widget.TextView textInputUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.equals = equals;
        this.errorMessage = errorMessage;
        this.textInput = textInput;
        this.textInputLabel = textInputLabel;
        this.textInputUnit = textInputUnit;
    }
    /**
     * Implementations must store the model into mViewModel so getViewModel returns it.
     */
    public abstract void setViewModel(@Nullable com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel.ItemText ViewModel);
    @Nullable
    public com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel.ItemText getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ItemTextInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTextInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root. The result is cast to
        // ItemTextInputBinding.
        return android.databinding.DataBindingUtil.<ItemTextInputBinding>inflate(inflater, R.layout.item_text_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTextInputBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTextInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root view.
        return android.databinding.DataBindingUtil.<ItemTextInputBinding>inflate(inflater, R.layout.item_text_input, null, false, bindingComponent);
    }
    public static ItemTextInputBinding bind(@NonNull android.view.View view) {
        // Binds an existing item_text_input view with the default component instead of inflating a
        // new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTextInputBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The base bind result is cast to ItemTextInputBinding for layout item_text_input.
        return (ItemTextInputBinding) bind(bindingComponent, view, R.layout.item_text_input);
    }
}
