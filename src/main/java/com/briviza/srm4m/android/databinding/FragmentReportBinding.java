/*
 * Holds typed references to the views of the fragment_report layout and the report view model
 * bound to them. Its static factories either inflate that layout or look up the binding of a view
 * already inflated from it. Every overload that takes no component passes DataBindingUtil's
 * default component on to the fuller overload. The view fields are set once at construction. Only
 * the view model changes afterwards, through setViewModel, which a subclass implements so that
 * changes are tracked and the views are refreshed.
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
import com.briviza.srm4m.core.external.viewmodels.IReportViewModel;

public abstract class FragmentReportBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned exactly once by the constructor, so a binding always
     * points at the views of the layout it was created for.
     */
    @NonNull
    public final TextView aircraftInfoReport;

    @NonNull
    public final CardView cardViewDiagnosticReport;

    @NonNull
    public final CardView cardViewMsnReport;

    @NonNull
    public final RecyclerView diagnosticReportRecyclerView;

    @NonNull
    public final ConstraintLayout frameReport;

    @NonNull
    public final RecyclerView msnReportRecyclerView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout relativeReport;

    @NonNull
    public final TextView titleReport;

    @NonNull
    public final TextView warningReport;

    /**
     * Read through getViewModel. Writes go through the subclass setViewModel, because assigning
     * the field directly would skip the dirty flag and the rebind request.
     */
    @Bindable
    protected IReportViewModel mViewModel;

    /**
     * _localFieldCount is handed to ViewDataBinding as the number of observable slots this binding
     * can register. FragmentReportBindingImpl passes 2, one for the title field and one for the
     * content field.
     */
    protected FragmentReportBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, TextView aircraftInfoReport, CardView cardViewDiagnosticReport,
        CardView cardViewMsnReport, RecyclerView diagnosticReportRecyclerView,
        ConstraintLayout frameReport, RecyclerView msnReportRecyclerView,
        RecyclerView recyclerView, RelativeLayout relativeReport, TextView titleReport,
        TextView warningReport) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aircraftInfoReport = aircraftInfoReport;
        this.cardViewDiagnosticReport = cardViewDiagnosticReport;
        this.cardViewMsnReport = cardViewMsnReport;
        this.diagnosticReportRecyclerView = diagnosticReportRecyclerView;
        this.frameReport = frameReport;
        this.msnReportRecyclerView = msnReportRecyclerView;
        this.recyclerView = recyclerView;
        this.relativeReport = relativeReport;
        this.titleReport = titleReport;
        this.warningReport = warningReport;
    }

    /**
     * Implementations store the view model, mark it dirty and request a rebind. A null view model
     * is allowed and leaves the bound views showing null values.
     */
    public abstract void setViewModel(@Nullable IReportViewModel viewModel);

    @Nullable
    public IReportViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and attachToRoot false, so the returned root view is detached and the
     * caller must add it to a hierarchy.
     */
    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        return DataBindingUtil.<FragmentReportBinding>inflate(inflater, R.layout.fragment_report, null, false, component);
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent component) {
        // With attachToRoot true and a non-null root, the inflated layout is added to root as part
        // of inflation.
        return DataBindingUtil.<FragmentReportBinding>inflate(inflater, R.layout.fragment_report, root, attachToRoot, component);
    }

    public static FragmentReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding for a view already inflated from fragment_report and casts it to this
     * type, using the supplied component.
     */
    public static FragmentReportBinding bind(@NonNull View view,
        @Nullable DataBindingComponent component) {
        return (FragmentReportBinding)bind(component, view, R.layout.fragment_report);
    }
}
