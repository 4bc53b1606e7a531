/*
 * Connects a report view model to the fragment_report views. The model's title text goes to
 * titleReport, and its content list goes to recyclerView through
 * SummaryAdapterKt.setSummaryItemEntries. Changes are recorded as bits in mDirtyFlags by
 * setViewModel, by invalidateAll, and by change callbacks from the two observed ViewModelField
 * objects; each of these then requests a rebind. executeBindings later takes and clears the bits
 * under the lock and refreshes only the views whose inputs changed. Observable slot 0 tracks the
 * title field and slot 1 tracks the content field, and both are re-registered whenever they are
 * read.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.viewmodels.IReportViewModel;
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel;
import com.briviza.srm4m.core.external.viewmodels.ViewModelField;

public class FragmentReportBindingImpl extends FragmentReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to indices in the bindings array that mapBindings fills. Indices 0 to 2 are
     * not listed; the constructor reads them as the root layout, recyclerView and titleReport.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The index for each id must match the cast in the private constructor. For example, index
        // 4 becomes the TextView aircraftInfoReport, and a mismatch there would throw
        // ClassCastException.
        sViewsWithIds.put(R.id.warning_report, 3);
        sViewsWithIds.put(R.id.aircraftInfo_report, 4);
        sViewsWithIds.put(R.id.cardView_msn_report, 5);
        sViewsWithIds.put(com.briviza.srm4m.frontend_android.R.id.msnReportRecyclerView, 6);
        sViewsWithIds.put(R.id.relative_report, 7);
        sViewsWithIds.put(R.id.cardView_diagnostic_report, 8);
        sViewsWithIds.put(com.briviza.srm4m.frontend_android.R.id.diagnosticReportRecyclerView, 9);
    }

    public FragmentReportBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the length of the bindings array, covering indices 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentReportBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: title in slot 0 and content in slot 1, both
        // dispatched by onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.CardView) bindings[8]
            , (android.support.v7.widget.CardView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Resets the tags on the root and the two views that receive bound values, before
        // setRootTag ties the root view to this binding.
        this.frameReport.setTag(null);
        this.recyclerView.setTag(null);
        this.titleReport.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to run every branch, so the views are filled even
        // if setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which lies inside the 0xf, 0xd and 0xe masks, so a full
                // invalidation refreshes both the title and the content.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setViewModel((IReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x4 lies inside both the 0xd and 0xe masks, so replacing the view model re-reads both
     * the title and the content. notifyPropertyChanged(6) informs observers of the binding's
     * viewModel property.
     */
    public void setViewModel(@Nullable IReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Returning true marks the binding dirty. Slots other than 0 and 1 are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ViewModelField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelContent((ViewModelField<java.util.List<ISummaryViewModel.ContentItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ViewModelField<String> ViewModelTitle, int fieldId) {
        // Only fieldId 0 is treated as a change; any other property id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(ViewModelField<java.util.List<ISummaryViewModel.ContentItem>> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        ViewModelField<java.util.List<ISummaryViewModel.ContentItem>> viewModelContent = null;
        java.util.List<ISummaryViewModel.ContentItem> viewModelContentGet = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelTitle = null;
        com.briviza.srm4m.core.external.viewmodels.IReportViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is title (0x1), viewModel (0x4) and invalidate (0x8). If only the content
            // changed, dirtyFlags is 0x2: 0x2 & 0xd is 0, so the title is skipped, while 0x2 & 0xe
            // is 2, so the content is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }

                // Runs even when viewModelTitle is null, so a replaced or null view model stops
                // observing the previous title field.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                }

                updateRegistration(1, viewModelContent);

                if (viewModelContent != null) {
                    // read viewModel.content.getValue()
                    viewModelContentGet = viewModelContent.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null view model or null content field passes a null list to the adapter function.
            com.briviza.srm4m.android.app.decisiontree.adapters.SummaryAdapterKt.setSummaryItemEntries(this.recyclerView, viewModelContentGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null view model or null title field sets null text on titleReport.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleReport, viewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.content
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
