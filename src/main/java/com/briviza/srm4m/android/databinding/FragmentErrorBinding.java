/*
 * Holds the views of the fragment_error layout and the error view model bound to them, and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * The short inflate and bind overloads pass DataBindingUtil's default component to the longer
 * ones, which give the layout id to DataBindingUtil. The concrete subclass fills the view fields
 * and turns view model changes into view updates.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class FragmentErrorBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView DTUri;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.support.constraint.ConstraintLayout errorContainer;
    @NonNull
    public final android.widget.TextView errorMsg;
    @NonNull
    public final android.widget.TextView node;
    @NonNull
    public final android.widget.TextView textView5;
    /**
     * The subclass's setViewModel writes this field and getViewModel returns it unchanged, so it
     * reads null until a view model has been set.
     */
    @Bindable
    protected com.briviza.srm4m.core.external.viewmodels.IErrorViewModel mViewModel;

    /**
     * localFieldCount tells the base class how many observable field slots the subclass may
     * register. The view fields are final and assigned only here, so they keep the same view
     * objects for the whole life of the binding.
     */
    protected FragmentErrorBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount, android.widget.TextView DTUri, android.widget.TextView description, android.support.constraint.ConstraintLayout errorContainer, android.widget.TextView errorMsg, android.widget.TextView node, android.widget.TextView textView5) {
        super(bindingComponent, root, localFieldCount);
        this.DTUri = DTUri;
        this.description = description;
        this.errorContainer = errorContainer;
        this.errorMsg = errorMsg;
        this.node = node;
        this.textView5 = textView5;
    }
    public abstract void setViewModel(@Nullable com.briviza.srm4m.core.external.viewmodels.IErrorViewModel viewModel);
    @Nullable
    public com.briviza.srm4m.core.external.viewmodels.IErrorViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentErrorBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentErrorBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentErrorBinding>inflate(inflater, com.briviza.srm4m.android.R.layout.fragment_error, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and attachToRoot false, so the inflated view gets no layout
     * parameters from a parent until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentErrorBinding>inflate(inflater, com.briviza.srm4m.android.R.layout.fragment_error, null, false, bindingComponent);
    }
    /**
     * Looks up the binding for view using the fragment_error layout id and casts the result to
     * this type.
     */
    public static FragmentErrorBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentErrorBinding)bind(bindingComponent, view, com.briviza.srm4m.android.R.layout.fragment_error);
    }
}
