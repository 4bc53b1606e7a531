/*
 * Abstract binding base for the item_note_file_reference layout: exposes the RelativeLayout
 * itemNoteFigure and holds the bindable FileReferenceItem that a subclass assigns in
 * setFileReferenceItem. The static inflate and bind factories go through DataBindingUtil with the
 * layout id, and overloads without a DataBindingComponent use DataBindingUtil's default component.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.briviza.srm4m.android.R;

public abstract class ItemNoteFileReferenceBinding extends ViewDataBinding {

    /**
     * The figure view is supplied by the subclass from its mapped binding array; localFieldCount
     * sizes the observable-field slots.
     */
    protected ItemNoteFileReferenceBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.RelativeLayout itemNoteFigure) {
        super(bindingComponent, root_, localFieldCount);
        this.itemNoteFigure = itemNoteFigure;
    }

    @NonNull
    public final android.widget.RelativeLayout itemNoteFigure;
    @Bindable
    protected com.briviza.srm4m.core.external.viewmodels.Note.ContentItem.FileReferenceItem mFileReferenceItem;

    @Nullable
    public com.briviza.srm4m.core.external.viewmodels.Note.ContentItem.FileReferenceItem getFileReferenceItem() {
        return mFileReferenceItem;
    }

    public abstract void setFileReferenceItem(@Nullable com.briviza.srm4m.core.external.viewmodels.Note.ContentItem.FileReferenceItem fileReferenceItem);

    @NonNull
    public static ItemNoteFileReferenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
                return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNoteFileReferenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {

                return android.databinding.DataBindingUtil.<ItemNoteFileReferenceBinding>inflate(inflater, R.layout.item_note_file_reference, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNoteFileReferenceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNoteFileReferenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
                // Inflates with no parent and without attaching, so the caller must add the
                // returned root view itself.
                return android.databinding.DataBindingUtil.<ItemNoteFileReferenceBinding>inflate(inflater, R.layout.item_note_file_reference, null, false, bindingComponent);
    }
    public static ItemNoteFileReferenceBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemNoteFileReferenceBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
                // Binds an already inflated view; the cast holds only when the view came from the
                // item_note_file_reference layout.
                return (ItemNoteFileReferenceBinding) bind(bindingComponent, view, R.layout.item_note_file_reference);
    }
}
