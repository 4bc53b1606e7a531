/*
 * Declares typed view handles and a bindable view model for the fragment_summary layout, plus
 * static entry points that inflate that layout or bind an already inflated view. Callers obtain
 * instances only through inflate or bind, which let DataBindingUtil construct the concrete binding
 * for the layout. A subclass implements setViewModel and moves the view model's values into these
 * views, and getViewModel returns whatever was last stored.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel;

public abstract class FragmentSummaryBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout frameSummary;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView infoSummary;

    @NonNull
    public final RecyclerView noteRecyclerSummary;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout relative;

    @NonNull
    public final TextView titleSummary;

    @NonNull
    public final ConstraintLayout warningContainer;

    @Bindable
    protected ISummaryViewModel mViewModel;

    /**
     * Receives views already looked up from the inflated layout; _localFieldCount sizes the slots
     * for the view model fields the subclass observes.
     */
    protected FragmentSummaryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout frameSummary, ImageView imageView2, TextView infoSummary,
        RecyclerView noteRecyclerSummary, RecyclerView recyclerView, RelativeLayout relative,
        TextView titleSummary, ConstraintLayout warningContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameSummary = frameSummary;
        this.imageView2 = imageView2;
        this.infoSummary = infoSummary;
        this.noteRecyclerSummary = noteRecyclerSummary;
        this.recyclerView = recyclerView;
        this.relative = relative;
        this.titleSummary = titleSummary;
        this.warningContainer = warningContainer;
    }

    public abstract void setViewModel(@Nullable ISummaryViewModel viewModel);

    @Nullable
    public ISummaryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates with the default DataBindingComponent, which is null unless one has been
     * registered.
     */
    @NonNull
    public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSummaryBinding>inflate(inflater, R.layout.fragment_summary, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and without attaching, so no container layout params are applied
     * to the root.
     */
    @NonNull
    public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSummaryBinding>inflate(inflater, R.layout.fragment_summary, null, false, bindingComponent);
    }

    public static FragmentSummaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells DataBindingUtil which binding class to create for the given view.
     */
    public static FragmentSummaryBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSummaryBinding)bind(bindingComponent, view, R.layout.fragment_summary);
    }

}
