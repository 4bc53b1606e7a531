/*
 * Connects a result view model to the fragment_result layout by feeding its content list into
 * recyclerView through SummaryAdapterKt.setSummaryItemEntries. setViewModel, invalidateAll and
 * change callbacks from the observed content field each set a bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits under the lock and re-reads the content.
 * Only one observable slot exists, slot 0, and it is re-registered on each read so that it follows
 * the current view model's content field.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.viewmodels.IResultViewModel;
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel;
import com.briviza.srm4m.core.external.viewmodels.ViewModelField;

public class FragmentResultBindingImpl extends FragmentResultBinding {

    /**
     * Maps view ids to bindings-array indices 2 to 5. Indices 0 and 1 are read by the constructor
     * as the root layout and recyclerView.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.warning, 2);
        sViewsWithIds.put(R.id.relative_result, 3);
        sViewsWithIds.put(R.id.cardView_diagnostic, 4);
        sViewsWithIds.put(com.briviza.srm4m.frontend_android.R.id.diagnosticRecyclerView, 5);
    }

    public FragmentResultBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the bindings array, indices 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentResultBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots; slot 0 is the content field.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.CardView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Resets the tags on the root and on recyclerView, the only view that receives a bound
        // value, before the root is tagged with this binding.
        this.frameResult.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, which lies inside the 0x7 mask, so the first pass reads and binds
                // the content.
                mDirtyFlags = 0x4L;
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
            setViewModel((IResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable IResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 lies inside 0x7, so a new or null view model causes the content to be
            // re-read and rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContent((ViewModelField<java.util.List<ISummaryViewModel.ContentItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(ViewModelField<java.util.List<ISummaryViewModel.ContentItem>> ViewModelContent, int fieldId) {
        // Only fieldId 0 marks the content dirty; other property ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change arriving during this pass
        // schedules another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<ISummaryViewModel.ContentItem> viewModelContentGet = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.util.List<com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentItem>> viewModelContent = null;
        com.briviza.srm4m.core.external.viewmodels.IResultViewModel viewModel = mViewModel;

        // 0x7 covers all three flags, so any recorded change re-reads the content. The setter step
        // below uses the same mask, so reading and binding always happen together.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.content
                viewModelContent = viewModel.getContent();
            }

            // Runs even when viewModelContent is null, so switching to a null view model drops the
            // listener on the old content field.
            updateRegistration(0, viewModelContent);

            if (viewModelContent != null) {
                // read viewModel.content.getValue()
                viewModelContentGet = viewModelContent.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model or null content passes a null list to the adapter function.
            com.briviza.srm4m.android.app.decisiontree.adapters.SummaryAdapterKt.setSummaryItemEntries(this.recyclerView, viewModelContentGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.content
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
