/*
 * Holds the views of the summary item layout together with its ContentItem view model, and creates
 * bindings for that layout. Every inflate overload and bind call ends in DataBindingUtil with
 * layout item_summary. Overloads without a DataBindingComponent use DataBindingUtil's default
 * component. Subclasses supply setViewModel, which must store into mViewModel for getViewModel to
 * return it.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.android.R;

public abstract class ItemSummaryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView cancel;
    @NonNull
    public final android.support.constraint.ConstraintLayout cardContainer;
    @NonNull
    public final android.support.v7.widget.CardView cardItem;
    @NonNull
    public final android.support.constraint.ConstraintLayout containerItemSummary;
    @NonNull
    public final android.widget.TextView itemSummary;
    @NonNull
    public final android.widget.TextView marginLign;
    /**
     * Written by the subclass's setViewModel and read back through getViewModel. It may be null.
     */
    @Bindable
    protected com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentItem mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks. The view references
     * are assigned once here and stay final.
     */
    protected ItemSummaryBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView cancel, android.support.constraint.ConstraintLayout cardContainer, android.support.v7.widget.CardView cardItem, android.support.constraint.ConstraintLayout containerItemSummary, android.widget.TextView itemSummary, android.widget.TextView marginLign) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.cardContainer = cardContainer;
        this.cardItem = cardItem;
        this.containerItemSummary = containerItemSummary;
        this.itemSummary = itemSummary;
        this.marginLign = marginLign;
    }
    public abstract void setViewModel(@Nullable com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentItem ViewModel);
    @Nullable
    public com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentItem getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ItemSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The result is cast to ItemSummaryBinding from the layout item_summary.
        return android.databinding.DataBindingUtil.<ItemSummaryBinding>inflate(inflater, R.layout.item_summary, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemSummaryBinding>inflate(inflater, R.layout.item_summary, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated item_summary view instead of inflating a new one, using the
     * default component.
     */
    public static ItemSummaryBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSummaryBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemSummaryBinding) bind(bindingComponent, view, R.layout.item_summary);
    }
}
