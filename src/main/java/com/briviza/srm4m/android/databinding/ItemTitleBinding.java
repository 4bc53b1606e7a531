/*
 * Declares the two views and the bindable view model of the item_title layout, together with
 * static helpers that produce a binding either by inflating that layout or by attaching to a view
 * already inflated from it. A concrete subclass supplies setViewModel and the rebinding logic.
 * Each helper that takes no component passes DataBindingUtil's default component.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel;

public abstract class ItemTitleBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout titleContainer;
    @NonNull
    public final TextView titleSummaryItem;

    @Bindable
    protected ISummaryViewModel.ContentItem mViewModel;

    /**
     * Receives views the subclass has already located; localFieldCount is the number of observable
     * slots the subclass will register.
     */
    protected ItemTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout titleContainer
        , TextView titleSummaryItem
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleContainer = titleContainer;
        this.titleSummaryItem = titleSummaryItem;
    }
    public abstract void setViewModel(@Nullable ISummaryViewModel.ContentItem viewModel);

    @Nullable
    public ISummaryViewModel.ContentItem getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from R.layout.item_title, and the generic call
        // returns it typed as ItemTitleBinding.
        return DataBindingUtil.<ItemTitleBinding>inflate(inflater, R.layout.item_title, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root view is returned unattached and no parent layout params are
        // applied to it.
        return DataBindingUtil.<ItemTitleBinding>inflate(inflater, R.layout.item_title, null, false, bindingComponent);
    }
    public static ItemTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if the view was inflated from item_title, because bind looks up the
        // binding class by that layout id.
        return (ItemTitleBinding)bind(bindingComponent, view, R.layout.item_title);
    }
}
