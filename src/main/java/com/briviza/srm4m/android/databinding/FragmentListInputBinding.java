/*
 * Holds the views of the fragment_list_input layout, namely a question, additional information
 * text and two recycler views, together with the list input view model they show. Static factories
 * create the binding by inflating that layout or by attaching to an inflated view. The overloads
 * without a component fall back to DataBindingUtil's default component and forward to the versions
 * that pass the layout id to DataBindingUtil. The subclass assigns the views and pushes view model
 * values into them.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class FragmentListInputBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView additionalInformation;
    @NonNull
    public final android.support.constraint.ConstraintLayout layoutList;
    @NonNull
    public final android.support.v7.widget.RecyclerView listInputRecyclerView;
    @NonNull
    public final android.support.v7.widget.RecyclerView noteRecyclerView;
    @NonNull
    public final android.widget.TextView question;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout;
    /**
     * Written by the subclass's setViewModel and returned unchanged by getViewModel, so it is null
     * until a view model is set.
     */
    @Bindable
    protected com.briviza.srm4m.core.external.viewmodels.IListInputViewModel mViewModel;

    /**
     * The six view references are final and set once here, while localFieldCount sizes the base
     * class's table of observable field slots.
     */
    protected FragmentListInputBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount, android.widget.TextView additionalInformation, android.support.constraint.ConstraintLayout layoutList, android.support.v7.widget.RecyclerView listInputRecyclerView, android.support.v7.widget.RecyclerView noteRecyclerView, android.widget.TextView question, android.widget.RelativeLayout relativeLayout) {
        super(bindingComponent, root, localFieldCount);
        this.additionalInformation = additionalInformation;
        this.layoutList = layoutList;
        this.listInputRecyclerView = listInputRecyclerView;
        this.noteRecyclerView = noteRecyclerView;
        this.question = question;
        this.relativeLayout = relativeLayout;
    }
    public abstract void setViewModel(@Nullable com.briviza.srm4m.core.external.viewmodels.IListInputViewModel viewModel);
    @Nullable
    public com.briviza.srm4m.core.external.viewmodels.IListInputViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentListInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentListInputBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentListInputBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentListInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentListInputBinding>inflate(inflater, com.briviza.srm4m.android.R.layout.fragment_list_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentListInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentListInputBinding>inflate(inflater, com.briviza.srm4m.android.R.layout.fragment_list_input, null, false, bindingComponent);
    }
    /**
     * Looks up the binding for view by the fragment_list_input layout id and casts it to this
     * type.
     */
    public static FragmentListInputBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentListInputBinding)bind(bindingComponent, view, com.briviza.srm4m.android.R.layout.fragment_list_input);
    }
}
