/*
 * Holds typed references to the views of the fragment_result layout together with the result view
 * model. Its static factories inflate that layout or look up the binding of a view already
 * inflated from it. Overloads without a component use DataBindingUtil's default component and
 * delegate to the fuller overload. The view fields are fixed at construction, and the subclass
 * implements setViewModel to track changes and refresh the views.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.viewmodels.IResultViewModel;

public abstract class FragmentResultBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor from the views located by the
     * subclass.
     */
    @NonNull
    public final CardView cardViewDiagnostic;

    @NonNull
    public final RecyclerView diagnosticRecyclerView;

    @NonNull
    public final ConstraintLayout frameResult;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout relativeResult;

    @NonNull
    public final TextView warning;

    /**
     * Read through getViewModel. Writes must go through setViewModel so the dirty flag is set and
     * a rebind is requested.
     */
    @Bindable
    protected IResultViewModel mViewModel;

    /**
     * _localFieldCount sizes the observable slots in ViewDataBinding. FragmentResultBindingImpl
     * passes 1, for the content field only.
     */
    protected FragmentResultBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, CardView cardViewDiagnostic, RecyclerView diagnosticRecyclerView,
        ConstraintLayout frameResult, RecyclerView recyclerView, RelativeLayout relativeResult,
        TextView warning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardViewDiagnostic = cardViewDiagnostic;
        this.diagnosticRecyclerView = diagnosticRecyclerView;
        this.frameResult = frameResult;
        this.recyclerView = recyclerView;
        this.relativeResult = relativeResult;
        this.warning = warning;
    }

    /**
     * Implementations store the model and schedule a rebind. Null is accepted and results in a
     * null list being bound.
     */
    public abstract void setViewModel(@Nullable IResultViewModel viewModel);

    @Nullable
    public IResultViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // The inflated root is neither given a parent nor attached, so the caller must place it in
        // a view hierarchy.
        return DataBindingUtil.<FragmentResultBinding>inflate(inflater, R.layout.fragment_result, null, false, component);
    }

    @NonNull
    public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent component) {
        // When attachToRoot is true, the inflated layout is added to root during inflation.
        return DataBindingUtil.<FragmentResultBinding>inflate(inflater, R.layout.fragment_result, root, attachToRoot, component);
    }

    public static FragmentResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentResultBinding bind(@NonNull View view,
        @Nullable DataBindingComponent component) {
        // Resolves the binding of a view already inflated from fragment_result and casts it to
        // this type.
        return (FragmentResultBinding)bind(component, view, R.layout.fragment_result);
    }
}
