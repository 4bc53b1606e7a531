/*
 * Declares the views and the bound figure item of the SVG figure row layout, and gives static ways
 * to obtain them. The inflate and bind overloads without a component argument forward to the ones
 * that take one, passing DataBindingUtil.getDefaultComponent(). Those in turn ask DataBindingUtil
 * for layout item_note_svg_figure and cast the result to this type. Subclasses fill the view
 * fields through the constructor and must implement setFigureItem; getFigureItem returns whatever
 * that setter stored last, or null before any call.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.viewmodels.Note;
import com.caverock.androidsvg.SVGImageView;

public abstract class ItemNoteSvgFigureBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout errorFigureLayout;
    @NonNull
    public final ImageView figureImageError;
    @NonNull
    public final RelativeLayout itemNoteFigure;
    @NonNull
    public final TextView itemNoteTextValue;
    @NonNull
    public final ImageView zoomIcon;
    @NonNull
    public final SVGImageView zoomView;
    @Bindable
    protected Note.ContentItem.FigureItem mFigureItem;

    /**
     * _localFieldCount tells the base class how many observable fields to track; the subclass
     * passes zero.
     */
    protected ItemNoteSvgFigureBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout errorFigureLayout, ImageView figureImageError, RelativeLayout itemNoteFigure,
        TextView itemNoteTextValue, ImageView zoomIcon, SVGImageView zoomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorFigureLayout = errorFigureLayout;
        this.figureImageError = figureImageError;
        this.itemNoteFigure = itemNoteFigure;
        this.itemNoteTextValue = itemNoteTextValue;
        this.zoomIcon = zoomIcon;
        this.zoomView = zoomView;
    }
    public abstract void setFigureItem(@Nullable Note.ContentItem.FigureItem FigureItem);
    @Nullable
    public Note.ContentItem.FigureItem getFigureItem() {
        return mFigureItem;
    }

    @NonNull
    public static ItemNoteSvgFigureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNoteSvgFigureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNoteSvgFigureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot false, root only supplies layout parameters and the row is not added to
     * it.
     */
    @NonNull
    public static ItemNoteSvgFigureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemNoteSvgFigureBinding)DataBindingUtil.<ItemNoteSvgFigureBinding>inflate(inflater, R.layout.item_note_svg_figure, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNoteSvgFigureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the row is neither attached nor given parent layout
        // parameters.
        return (ItemNoteSvgFigureBinding)DataBindingUtil.<ItemNoteSvgFigureBinding>inflate(inflater, R.layout.item_note_svg_figure, null, false, bindingComponent);
    }
    public static ItemNoteSvgFigureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view of this layout rather than inflating a new one.
        return (ItemNoteSvgFigureBinding)bind(bindingComponent, view, R.layout.item_note_svg_figure);
    }
}
