/*
 * Displays one summary card. The content string field sets the card text. The ContentType field is
 * passed to setSummaryItemStyle for both the card and its inner container. Model replacement,
 * invalidation and field notifications only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the object lock and rewrites only the affected
 * views: mask 0xd for the text, 0xe for the style.
 */
package com.briviza.srm4m.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.frontend_android.R;

public class ItemSummaryBindingImpl extends ItemSummaryBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // cancel and marginLign have no bound values, so they are found by id in slots 4 and 5,
        // and their tags are not cleared below.
        sViewsWithIds.put(R.id.cancel, 4);
        sViewsWithIds.put(R.id.marginLign, 5);
    }
    // runtime
    private long mDirtyFlags = -1L;

    public ItemSummaryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots, indices 0 to 5. The casts in the private constructor rely
        // on this slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSummaryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the inflated root and becomes cardContainer. The 2 counts the observable
        // slots, content and type, registered in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.v7.widget.CardView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Only the four views written or styled by bindings have their lookup tags cleared.
        this.cardContainer.setTag(null);
        this.cardItem.setTag(null);
        this.containerItemSummary.setTag(null);
        this.itemSummary.setTag(null);
        setRootTag(root);
        // Starts with every binding dirty so the first pass fills text and style.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside both masks 0xd and 0xe, forcing a full recompute. Before this call
                // mDirtyFlags is -1L, which already counts as pending.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the "viewModel" variable
        if (6 == variableId) {
            setViewModel((com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentItem ViewModel) {
        // Stored before bit 0x4 is set. That bit is in both masks, so both fields are reread and
        // re-registered against the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 is content and 1 is type.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContent((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelType((com.briviza.srm4m.core.external.viewmodels.ViewModelField<com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> ViewModelContent, int fieldId) {
        // Only field id 0 marks the text dirty with 0x1. Other ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelType(com.briviza.srm4m.core.external.viewmodels.ViewModelField<com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentType> ViewModelType, int fieldId) {
        // Only field id 0 marks the style dirty with 0x2.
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
        long dirtyFlags = 0;
        // Swapping under the lock means bits set during this pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelContent = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelContent = null;
        com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentType ViewModelType = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentType> viewModelType = null;
        com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentItem viewModel = mViewModel;

        // 0xd is content (0x1), viewModel (0x4) and all (0x8); 0xe is type (0x2), 0x4 and 0x8.
        // Example: a type-only change, 0x2, restyles both views but leaves the text alone.
        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0xdL) != 0) {

                        // read viewModel.content
                        viewModelContent = (((viewModel) != null) ? viewModel.getContent() : null);

                    // Ties slot 0 to the current content field so its changes reach
                    // onChangeViewModelContent.
                    updateRegistration(0, viewModelContent);


                    // A null model or field leaves the text value null.
                    if (viewModelContent != null) {
                        // read viewModel.content.getValue()
                        ViewModelContent = viewModelContent.getValue();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        // read viewModel.type
                        viewModelType = (((viewModel) != null) ? viewModel.getType() : null);

                    // Ties slot 1 to the current type field so its changes reach
                    // onChangeViewModelType.
                    updateRegistration(1, viewModelType);


                    // A null model or field passes a null ContentType to setSummaryItemStyle.
                    if (viewModelType != null) {
                        // read viewModel.type.getValue()
                        ViewModelType = viewModelType.getValue();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // The same ContentType goes to both the card and its inner container.
            com.briviza.srm4m.android.app.decisiontree.adapters.SummaryAdapterKt.setSummaryItemStyle(this.cardItem, ViewModelType);
            com.briviza.srm4m.android.app.decisiontree.adapters.SummaryAdapterKt.setSummaryItemStyle(this.containerItemSummary, ViewModelType);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Text is written only when content, viewModel or full invalidation bits were set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemSummary, ViewModelContent);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.content
        flag 1 (0x2L): viewModel.type
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
