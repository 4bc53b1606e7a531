/*
 * Declares the views of the result flag row, holding three images, a text view and a constraint
 * container, together with the summary content item they display. The inflate and bind overloads
 * without a component use DataBindingUtil.getDefaultComponent() and forward to the ones that ask
 * DataBindingUtil for layout item_result_flag and cast the result. How the item reaches the views
 * is left to a subclass through setViewModel; getViewModel returns the last stored item, or null.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel;

public abstract class ItemResultFlagBinding extends ViewDataBinding {

    @NonNull
    public final ImageView cancelResult;
    @NonNull
    public final ConstraintLayout containerResult;
    @NonNull
    public final TextView resultFlag;
    @NonNull
    public final ImageView unknown;
    @NonNull
    public final ImageView validResult;
    @Bindable
    protected ISummaryViewModel.ContentItem mViewModel;

    /**
     * The views are stored as given; the fields are final, so a binding keeps the same views for
     * its whole lifetime.
     */
    protected ItemResultFlagBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ImageView cancelResult, ConstraintLayout containerResult, TextView resultFlag, ImageView unknown,
        ImageView validResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelResult = cancelResult;
        this.containerResult = containerResult;
        this.resultFlag = resultFlag;
        this.unknown = unknown;
        this.validResult = validResult;
    }
    public abstract void setViewModel(@Nullable ISummaryViewModel.ContentItem ViewModel);
    @Nullable
    public ISummaryViewModel.ContentItem getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemResultFlagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemResultFlagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemResultFlagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * attachToRoot decides whether the inflated row becomes a child of root.
     */
    @NonNull
    public static ItemResultFlagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemResultFlagBinding)DataBindingUtil.<ItemResultFlagBinding>inflate(inflater, R.layout.item_result_flag, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemResultFlagBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the row is returned unattached.
        return (ItemResultFlagBinding)DataBindingUtil.<ItemResultFlagBinding>inflate(inflater, R.layout.item_result_flag, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view of layout item_result_flag instead of inflating one.
     */
    public static ItemResultFlagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemResultFlagBinding)bind(bindingComponent, view, R.layout.item_result_flag);
    }
}
