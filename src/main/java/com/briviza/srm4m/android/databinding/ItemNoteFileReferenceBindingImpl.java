/*
 * Keeps one file-reference item of a note bound to the image view of a list row. A caller sets the
 * item through setFileReferenceItem or setVariable, which records a dirty bit and asks for a
 * rebind. The data binding runtime later calls executeBindings, which takes and clears the bits
 * under the object's lock and passes the image view and the current item to
 * BindingHelperKt.setNoteFileLink. mDirtyFlags is the only state shared between the setter side
 * and the binding pass, so every read and write of it is synchronized.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briviza.srm4m.android.viewmodels.BindingHelperKt;
import com.briviza.srm4m.core.external.viewmodels.Note;

public class ItemNoteFileReferenceBindingImpl extends ItemNoteFileReferenceBinding  {

    /**
     * No included layouts and no id-only views, so mapBindings finds both views through their
     * binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ImageView noteFileFigure;

    /* flag mapping
        flag 0 (0x1L): fileReferenceItem
        flag 1 (0x2L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public ItemNoteFileReferenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two is the number of bound views: the root layout at slot 0 and the image at slot 1,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemNoteFileReferenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            );
        this.itemNoteFigure.setTag(null);
        this.noteFileFigure = (ImageView) bindings[1];
        this.noteFileFigure.setTag(null);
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
        // Any other id returns false and leaves the stored item unchanged.
        if (4 == variableId) {
            setFileReferenceItem((Note.ContentItem.FileReferenceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileReferenceItem(@Nullable Note.ContentItem.FileReferenceItem FileReferenceItem) {
        this.mFileReferenceItem = FileReferenceItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Note.ContentItem.FileReferenceItem fileReferenceItem = mFileReferenceItem;

        if ((dirtyFlags & 0x3L) != 0) {

                BindingHelperKt.setNoteFileLink(this.noteFileFigure, fileReferenceItem);
        }
    }
}
