/*
 * Abstract binding base for the item_list_input layout: holds the label TextView and the bindable
 * IListInputViewModel.Item, and offers static inflate and bind factories. A subclass implements
 * setViewModel. The factories go through DataBindingUtil with the layout id, and overloads that
 * take no DataBindingComponent pass DataBindingUtil's default one.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.briviza.srm4m.android.R;

public abstract class ItemListInputBinding extends ViewDataBinding {

    /**
     * localFieldCount is handed to ViewDataBinding to size its listener slots for observable
     * fields the subclass tracks.
     */
    protected ItemListInputBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.TextView listInputLabel) {
        super(bindingComponent, root_, localFieldCount);
        this.listInputLabel = listInputLabel;
    }

    @NonNull
    public final android.widget.TextView listInputLabel;
    @Bindable
    protected com.briviza.srm4m.core.external.viewmodels.IListInputViewModel.Item mViewModel;

    @Nullable
    public com.briviza.srm4m.core.external.viewmodels.IListInputViewModel.Item getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable com.briviza.srm4m.core.external.viewmodels.IListInputViewModel.Item viewModel);

    @NonNull
    public static ItemListInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
                return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {

                return android.databinding.DataBindingUtil.<ItemListInputBinding>inflate(inflater, R.layout.item_list_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemListInputBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
                // Inflates with no parent and without attaching, so the caller must add the
                // returned root view itself.
                return android.databinding.DataBindingUtil.<ItemListInputBinding>inflate(inflater, R.layout.item_list_input, null, false, bindingComponent);
    }
    public static ItemListInputBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemListInputBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
                // Binds an already inflated view; the cast holds only when the view came from the
                // item_list_input layout.
                return (ItemListInputBinding) bind(bindingComponent, view, R.layout.item_list_input);
    }
}
