/*
 * Shows the text of a Note ErrorItem in the error row. The ErrorItem is a plain variable with no
 * observed fields, so the only triggers are setErrorItem (bit 0x1) and invalidateAll (bit 0x2). A
 * change inside an ErrorItem that is already set is not reflected until the item is set again.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.android.R;

public class ItemNoteErrorBindingImpl extends ItemNoteErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The image view has an id but no binding expression, so it is listed here by id at slot 2
        // for mapBindings to find.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 2);
    }

    public ItemNoteErrorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemNoteErrorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing inside the error item is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Only the tagged views have their binding tags cleared; imageView is located by its id.
        this.itemNoteError.setTag(null);
        this.itemNoteTextValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Variable id 2 is errorItem; any other id is reported unhandled.
        if (2 == variableId) {
            setErrorItem((com.briviza.srm4m.core.external.viewmodels.Note.ContentItem.ErrorItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setErrorItem(@Nullable com.briviza.srm4m.core.external.viewmodels.Note.ContentItem.ErrorItem ErrorItem) {
        this.mErrorItem = ErrorItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no fields are registered that could report changes.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briviza.srm4m.core.external.viewmodels.Note.ContentItem.ErrorItem errorItem = mErrorItem;
        java.lang.String errorItemText = null;

        // 0x3 covers both bits; a null item leaves the text null, and that null is passed to
        // setText.
        if ((dirtyFlags & 0x3L) != 0) {

                if (errorItem != null) {
                    // read errorItem.text
                    errorItemText = errorItem.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemNoteTextValue, errorItemText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorItem
        flag 1 (0x2L): null
    flag mapping end*/
}
