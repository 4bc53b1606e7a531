/*
 * Declares the two views of the note text row and the text item bound to them, plus static ways to
 * inflate or bind layout item_note_text. The overloads without a DataBindingComponent forward to
 * their counterparts using DataBindingUtil.getDefaultComponent(), and those ask DataBindingUtil
 * for the layout and cast the result to this type. A subclass supplies the views through the
 * constructor and implements setTextItem; getTextItem returns the last item stored, or null before
 * one is set.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.viewmodels.Note;

public abstract class ItemNoteTextBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout itemNoteFigure;
    @NonNull
    public final TextView itemNoteTextValue;
    /**
     * Written by the subclass's setTextItem and read when the text is bound.
     */
    @Bindable
    protected Note.ContentItem.TextItem mTextItem;

    protected ItemNoteTextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout itemNoteFigure, TextView itemNoteTextValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemNoteFigure = itemNoteFigure;
        this.itemNoteTextValue = itemNoteTextValue;
    }
    public abstract void setTextItem(@Nullable Note.ContentItem.TextItem TextItem);
    @Nullable
    public Note.ContentItem.TextItem getTextItem() {
        return mTextItem;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the row is not added to
     * it.
     */
    @NonNull
    public static ItemNoteTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNoteTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNoteTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNoteTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemNoteTextBinding)DataBindingUtil.<ItemNoteTextBinding>inflate(inflater, R.layout.item_note_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNoteTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the row is returned unattached.
        return (ItemNoteTextBinding)DataBindingUtil.<ItemNoteTextBinding>inflate(inflater, R.layout.item_note_text, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from item_note_text instead of inflating a new one.
     */
    public static ItemNoteTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemNoteTextBinding)bind(bindingComponent, view, R.layout.item_note_text);
    }
}
