/*
 * Exposes the search screen's views as typed fields and provides static factories that either
 * inflate the search layout or wrap an existing view of it. Each factory goes through
 * DataBindingUtil and uses the default component unless one is given. The SearchViewModel is held
 * in a protected bindable field: the concrete subclass fills it through setViewModel, and
 * getViewModel reads it back.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.android.app.search.SearchViewModel;

public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;

    @NonNull
    public final ConstraintLayout buttonBar;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Null until setViewModel is first called.
     */
    @Bindable
    protected SearchViewModel mViewModel;

    /**
     * _localFieldCount sizes the base class's observer slots for the subclass; the views arrive
     * already found in the inflated hierarchy.
     */
    protected ActivitySearchBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, Button backButton, ConstraintLayout buttonBar, Button nextButton,
        ViewPager pager, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.buttonBar = buttonBar;
        this.nextButton = nextButton;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Null root and no attaching, so the caller places the returned root view itself.
        return (ActivitySearchBinding)DataBindingUtil.<ActivitySearchBinding>inflate(inflater, R.layout.activity_search, null, false, bindingComponent);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // With a root, the layout takes its parameters from it, and it is added to root only when
        // attachToRoot is true.
        return (ActivitySearchBinding)DataBindingUtil.<ActivitySearchBinding>inflate(inflater, R.layout.activity_search, root, attachToRoot, bindingComponent);
    }

    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Binds to a view already built from activity_search rather than inflating a new one.
        return (ActivitySearchBinding)bind(bindingComponent, view, R.layout.activity_search);
    }

    /**
     * Implementations must store the model in mViewModel, where getViewModel reads it, and must
     * schedule a rebind.
     */
    public abstract void setViewModel(@Nullable SearchViewModel viewModel);

    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }
}
