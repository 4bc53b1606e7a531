/*
 * Holds typed references to the views of the fragment_search_by_msn layout, including the MSN
 * input, the program spinner, an error label and a results list. It also holds the bound
 * SearchViewModel, which is a concrete app class rather than an interface. Static factories
 * inflate the layout or look up an existing view's binding, and those without a component pass
 * DataBindingUtil's default one on to the fuller overload. The view references are fixed at
 * construction, while the view model is replaced only through the setViewModel that a subclass
 * implements.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.android.app.search.SearchViewModel;

public abstract class FragmentSearchByMsnBinding extends ViewDataBinding {

    /**
     * Each view field is final and annotated non-null; it is assigned once by the constructor from
     * the views found in the inflated layout.
     */
    @NonNull
    public final TextView aircraftInfo;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView errorLabel;

    @NonNull
    public final Button immatButton;

    @NonNull
    public final EditText msnInput;

    @NonNull
    public final TextView msnLabel;

    @NonNull
    public final RecyclerView msnRecyclerView;

    @NonNull
    public final ConstraintLayout parentLayout;

    @NonNull
    public final TextView programLabel;

    @NonNull
    public final Spinner programSpinner;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Exposed through getViewModel. Changes should go through setViewModel rather than direct
     * assignment, so that the subclass can record them and schedule a rebind.
     */
    @Bindable
    protected SearchViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to reserve for fields read
     * from the view model.
     */
    protected FragmentSearchByMsnBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, TextView aircraftInfo, CardView cardView, TextView errorLabel,
        Button immatButton, EditText msnInput, TextView msnLabel, RecyclerView msnRecyclerView,
        ConstraintLayout parentLayout, TextView programLabel, Spinner programSpinner,
        NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aircraftInfo = aircraftInfo;
        this.cardView = cardView;
        this.errorLabel = errorLabel;
        this.immatButton = immatButton;
        this.msnInput = msnInput;
        this.msnLabel = msnLabel;
        this.msnRecyclerView = msnRecyclerView;
        this.parentLayout = parentLayout;
        this.programLabel = programLabel;
        this.programSpinner = programSpinner;
        this.scrollView = scrollView;
    }

    /**
     * Each subclass defines what replacing the view model refreshes; null is allowed by the
     * annotation.
     */
    public abstract void setViewModel(@Nullable SearchViewModel viewModel);

    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSearchByMsnBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchByMsnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchByMsnBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // Uses a null parent and no attachment, so the caller receives a detached root view.
        return DataBindingUtil.<FragmentSearchByMsnBinding>inflate(inflater, R.layout.fragment_search_by_msn, null, false, component);
    }

    @NonNull
    public static FragmentSearchByMsnBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent component) {
        // When attachToRoot is true, the layout is added to root as it is inflated; otherwise root
        // only supplies layout parameters.
        return DataBindingUtil.<FragmentSearchByMsnBinding>inflate(inflater, R.layout.fragment_search_by_msn, root, attachToRoot, component);
    }

    public static FragmentSearchByMsnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchByMsnBinding bind(@NonNull View view,
        @Nullable DataBindingComponent component) {
        // Resolves the binding for a view already inflated from fragment_search_by_msn and casts
        // it to this type.
        return (FragmentSearchByMsnBinding)bind(component, view, R.layout.fragment_search_by_msn);
    }
}
