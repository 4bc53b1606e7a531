/*
 * Abstract binding base for the item_note_error layout: exposes the icon ImageView, the root
 * ConstraintLayout and the text TextView, and holds the bindable ErrorItem. The subclass
 * implements setErrorItem and decides which item properties reach which views. The static inflate
 * and bind factories route through DataBindingUtil with the layout id, using the default component
 * when none is given.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.briviza.srm4m.android.R;

public abstract class ItemNoteErrorBinding extends ViewDataBinding {

    /**
     * The three views are supplied by the subclass from its mapped binding array; localFieldCount
     * sizes the observable-field slots.
     */
    protected ItemNoteErrorBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView imageView, android.support.constraint.ConstraintLayout itemNoteError, android.widget.TextView itemNoteTextValue) {
        super(bindingComponent, root_, localFieldCount);
        this.imageView = imageView;
        this.itemNoteError = itemNoteError;
        this.itemNoteTextValue = itemNoteTextValue;
    }

    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.support.constraint.ConstraintLayout itemNoteError;
    @NonNull
    public final android.widget.TextView itemNoteTextValue;
    @Bindable
    protected com.briviza.srm4m.core.external.viewmodels.Note.ContentItem.ErrorItem mErrorItem;

    @Nullable
    public com.briviza.srm4m.core.external.viewmodels.Note.ContentItem.ErrorItem getErrorItem() {
        return mErrorItem;
    }

    public abstract void setErrorItem(@Nullable com.briviza.srm4m.core.external.viewmodels.Note.ContentItem.ErrorItem errorItem);

    @NonNull
    public static ItemNoteErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
                return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNoteErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {

                return android.databinding.DataBindingUtil.<ItemNoteErrorBinding>inflate(inflater, R.layout.item_note_error, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNoteErrorBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNoteErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
                // Inflates with no parent and without attaching, so the caller must add the
                // returned root view itself.
                return android.databinding.DataBindingUtil.<ItemNoteErrorBinding>inflate(inflater, R.layout.item_note_error, null, false, bindingComponent);
    }
    public static ItemNoteErrorBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemNoteErrorBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
                // Binds an already inflated view; the cast holds only when the view came from the
                // item_note_error layout.
                return (ItemNoteErrorBinding) bind(bindingComponent, view, R.layout.item_note_error);
    }
}
