/*
 * Declares the binding type for the registration search layout. It holds nine views from that
 * layout in final fields, along with the bound SearchViewModel, and leaves setViewModel to a
 * subclass. Each static inflate and bind overload ends in DataBindingUtil or ViewDataBinding for
 * R.layout.fragment_search_by_registration, uses the default binding component when none is given,
 * and casts the result to this type.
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
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.android.app.search.SearchViewModel;

public abstract class FragmentSearchByRegistrationBinding extends ViewDataBinding {
    @NonNull
    public final TextView aircraftInfo;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView errorLabel;
    @NonNull
    public final Button immatButton;
    @NonNull
    public final EditText immatLabel;
    @NonNull
    public final ConstraintLayout parentLayout;
    @NonNull
    public final RecyclerView registrationRecyclerView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView userInputQuestionLabel;
    @Bindable
    protected SearchViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding so it can track that many observed fields by local
     * id.
     */
    protected FragmentSearchByRegistrationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView aircraftInfo
        , CardView cardView
        , TextView errorLabel
        , Button immatButton
        , EditText immatLabel
        , ConstraintLayout parentLayout
        , RecyclerView registrationRecyclerView
        , NestedScrollView scrollView
        , TextView userInputQuestionLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aircraftInfo = aircraftInfo;
        this.cardView = cardView;
        this.errorLabel = errorLabel;
        this.immatButton = immatButton;
        this.immatLabel = immatLabel;
        this.parentLayout = parentLayout;
        this.registrationRecyclerView = registrationRecyclerView;
        this.scrollView = scrollView;
        this.userInputQuestionLabel = userInputQuestionLabel;
    }
    /**
     * Left abstract, so storing the model and any rebind are up to the implementation.
     */
    public abstract void setViewModel(@Nullable SearchViewModel viewModel);
    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSearchByRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component. A null root with attach false means the inflated view is
        // added to no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSearchByRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSearchByRegistrationBinding)DataBindingUtil.<FragmentSearchByRegistrationBinding>inflate(inflater, R.layout.fragment_search_by_registration, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSearchByRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is true the inflated layout is added to root. Otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentSearchByRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSearchByRegistrationBinding)DataBindingUtil.<FragmentSearchByRegistrationBinding>inflate(inflater, R.layout.fragment_search_by_registration, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds a view that was already inflated from this layout, without inflating it again.
     */
    public static FragmentSearchByRegistrationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSearchByRegistrationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id is passed so the matching binding is built, and the cast holds only for
        // views from fragment_search_by_registration.
        return (FragmentSearchByRegistrationBinding)bind(bindingComponent, view, R.layout.fragment_search_by_registration);
    }
}
