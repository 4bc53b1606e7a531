/*
 * Binds an ISummaryViewModel.ContentItem to the item_title layout by writing the value of
 * viewModel.content into titleSummaryItem. Three dirty bits drive rebinding: 0x1 when the observed
 * content field changes, 0x2 when a new view model is set, and 0x4 for a full invalidation.
 * setViewModel and onFieldChange set these bits under the instance lock, and executeBindings takes
 * and clears them before re-reading content.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel;
import com.briviza.srm4m.core.external.viewmodels.ViewModelField;

public class ItemTitleBindingImpl extends ItemTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id, so both views are found through their binding tags.
        sViewsWithIds = null;
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: slot 0 is the root container and slot 1 is the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, which executeBindings points at viewModel.content.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.titleContainer.setTag(null);
        this.titleSummaryItem.setTag(null);
        setRootTag(root);
        // The initial -1 flags already mark everything dirty; invalidateAll replaces them with 0x4
        // and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and leaves the view model
        // unchanged.
        if (6 == variableId) {
            setViewModel((ISummaryViewModel.ContentItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ISummaryViewModel.ContentItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch content from the new view model and move the slot
            // 0 registration to that field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContent(((ViewModelField<String>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(ViewModelField<String> ViewModelContent, int fieldId) {
        // Only a whole-field change (fieldId 0) marks content dirty; any other property id returns
        // false.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        ISummaryViewModel.ContentItem viewModel = mViewModel;
        // viewModel.content.getValue()
        String viewModelContentGetValue = null;
        // viewModel.content
        ViewModelField<String> viewModelContent = null;

        // 0x7 is the union of all three bits, so any dirty bit re-reads content; with a null view
        // model, both the field and its value stay null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                }
                // Registration runs even when content is null, so slot 0 always follows the
                // current view model's field, or none.
                updateRegistration(0, viewModelContent);

                if (viewModelContent != null) {
                    // read viewModel.content.getValue()
                    viewModelContentGetValue = viewModelContent.getValue();
                }
        }
        // Same mask as above; with a null value, the title is set to null text rather than keeping
        // the previous text.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.titleSummaryItem, viewModelContentGetValue);
        }
    }
}
