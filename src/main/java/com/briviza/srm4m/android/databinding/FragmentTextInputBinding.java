/*
 * Declares typed handles for the five views of the fragment_text_input layout and a bindable
 * ITextInputViewModel. Static inflate and bind entry points let DataBindingUtil create the
 * concrete binding for that layout. A subclass implements setViewModel and moves view model values
 * into these views, and getViewModel returns whatever was last stored.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel;

public abstract class FragmentTextInputBinding extends ViewDataBinding {

    @NonNull
    public final TextView additionalInformation;

    @NonNull
    public final ConstraintLayout fragmentLayout;

    @NonNull
    public final RecyclerView noteRecyclerView;

    @NonNull
    public final TextView question;

    @NonNull
    public final RecyclerView textInputRecyclerView;

    @Bindable
    protected ITextInputViewModel mViewModel;

    /**
     * Views arrive already resolved from the inflated layout; _localFieldCount sizes the
     * observed-field slots for the subclass.
     */
    protected FragmentTextInputBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        TextView additionalInformation, ConstraintLayout fragmentLayout,
        RecyclerView noteRecyclerView, TextView question, RecyclerView textInputRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.additionalInformation = additionalInformation;
        this.fragmentLayout = fragmentLayout;
        this.noteRecyclerView = noteRecyclerView;
        this.question = question;
        this.textInputRecyclerView = textInputRecyclerView;
    }

    public abstract void setViewModel(@Nullable ITextInputViewModel viewModel);

    @Nullable
    public ITextInputViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates with the default DataBindingComponent, which is null unless one has been
     * registered.
     */
    @NonNull
    public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTextInputBinding>inflate(inflater, R.layout.fragment_text_input, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the root gets no container layout params.
     */
    @NonNull
    public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTextInputBinding>inflate(inflater, R.layout.fragment_text_input, null, false, bindingComponent);
    }

    public static FragmentTextInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells DataBindingUtil which binding class to build for the given view.
     */
    public static FragmentTextInputBinding bind(@NonNull View view,
                                                @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTextInputBinding)bind(bindingComponent, view, R.layout.fragment_text_input);
    }

}
