/*
 * Declares typed handles for the views of the decision-tree layout and the static factories that
 * create or attach a binding for it. Each public final field holds one view from that layout. The
 * inflate overloads build a new hierarchy, while the bind overloads wrap a view that already
 * exists. All of them go through DataBindingUtil and fall back to its default component when none
 * is passed. The view model lives in a protected bindable field: the concrete subclass fills it
 * through setViewModel, and getViewModel reads it back.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.android.app.decisiontree.DecisionTreeViewModel;

public abstract class ActivityDecisionTreeBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;

    @NonNull
    public final View bottomBarBackground;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final FrameLayout fragmentHelpContainer;

    @NonNull
    public final FrameLayout fragmentZoomContainer;

    @NonNull
    public final ConstraintLayout layoutDtActivity;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final Button printReportButton;

    @NonNull
    public final NestedScrollView scrollViewDtActivity;

    /**
     * Null until a subclass's setViewModel first stores a model; getViewModel reports whatever was
     * stored last.
     */
    @Bindable
    protected DecisionTreeViewModel mViewModel;

    /**
     * The views arrive already located in the inflated hierarchy. _localFieldCount tells the base
     * class how many observable slots the subclass will register.
     */
    protected ActivityDecisionTreeBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, Button backButton, View bottomBarBackground, Button closeButton,
        FrameLayout fragmentContainer, FrameLayout fragmentHelpContainer,
        FrameLayout fragmentZoomContainer, ConstraintLayout layoutDtActivity, Button nextButton,
        ProgressBar pbLoading, Button printReportButton, NestedScrollView scrollViewDtActivity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.bottomBarBackground = bottomBarBackground;
        this.closeButton = closeButton;
        this.fragmentContainer = fragmentContainer;
        this.fragmentHelpContainer = fragmentHelpContainer;
        this.fragmentZoomContainer = fragmentZoomContainer;
        this.layoutDtActivity = layoutDtActivity;
        this.nextButton = nextButton;
        this.pbLoading = pbLoading;
        this.printReportButton = printReportButton;
        this.scrollViewDtActivity = scrollViewDtActivity;
    }

    @NonNull
    public static ActivityDecisionTreeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, with whatever component DataBindingUtil currently holds as
        // its default.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDecisionTreeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // A null root with attachToRoot false returns a detached hierarchy that the caller must
        // place itself.
        return (ActivityDecisionTreeBinding)DataBindingUtil.<ActivityDecisionTreeBinding>inflate(inflater, R.layout.activity_decision_tree, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityDecisionTreeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDecisionTreeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // When root is given, the layout takes its layout parameters from it, and it is added to
        // root only if attachToRoot is true.
        return (ActivityDecisionTreeBinding)DataBindingUtil.<ActivityDecisionTreeBinding>inflate(inflater, R.layout.activity_decision_tree, root, attachToRoot, bindingComponent);
    }

    public static ActivityDecisionTreeBinding bind(@NonNull View view) {
        // Wraps a view already built from activity_decision_tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDecisionTreeBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the base bind which binding to build for this view.
        return (ActivityDecisionTreeBinding)bind(bindingComponent, view, R.layout.activity_decision_tree);
    }

    /**
     * Implementations must store the model in mViewModel, because getViewModel reads that field,
     * and must schedule a rebind so the views pick up the model's state.
     */
    public abstract void setViewModel(@Nullable DecisionTreeViewModel viewModel);

    @Nullable
    public DecisionTreeViewModel getViewModel() {
        return mViewModel;
    }
}
