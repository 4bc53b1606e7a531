/*
 * Binds one figure item of a note to an SVG row. It hides the zoom icon when the item's uri is an
 * empty string, and it hands the SVG view, the item, the error layout and the zoom icon to
 * BindingHelperKt.setNoteSvgFigure. setFigureItem or setVariable store the item, set a dirty bit
 * under the lock and request a rebind; executeBindings later takes and clears the bits and applies
 * the view updates. The constructor ends with invalidateAll, so the first pass runs even before
 * any item is set, with a null item.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.android.viewmodels.BindingHelperKt;
import com.briviza.srm4m.core.external.viewmodels.Note;
import com.caverock.androidsvg.SVGImageView;

public class ItemNoteSvgFigureBindingImpl extends ItemNoteSvgFigureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are found by id and placed at slots 3 to
        // 5 of the six-slot array; slots 0 to 2 hold the root, the SVG view and the zoom icon, as
        // the constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.errorFigureLayout, 3);
        sViewsWithIds.put(R.id.figureImageError, 4);
        sViewsWithIds.put(R.id.item_note_text_value, 5);
    }

    /* flag mapping
        flag 0 (0x1L): figureItem
        flag 1 (0x2L): null
        flag 2 (0x4L): figureItem.uri.empty ? View.GONE : View.VISIBLE
        flag 3 (0x8L): figureItem.uri.empty ? View.GONE : View.VISIBLE
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public ItemNoteSvgFigureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemNoteSvgFigureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (SVGImageView) bindings[1]
            );
        // Clears the tags on the three expression-bound views once they have been mapped.
        this.itemNoteFigure.setTag(null);
        this.zoomIcon.setTag(null);
        this.zoomView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full pass; executeBindings tests 0x1 and 0x2 together, so
                // replacing the pending bits rather than adding to them changes nothing.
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
        // Only variable id 3 is accepted; the cast throws ClassCastException if a non-null object
        // of another type is passed with that id.
        if (3 == variableId) {
            setFigureItem((Note.ContentItem.FigureItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFigureItem(@Nullable Note.ContentItem.FigureItem FigureItem) {
        this.mFigureItem = FigureItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
        String figureItemUri = null;
        Note.ContentItem.FigureItem figureItem = mFigureItem;
        int figureItemUriGetVisibilityAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        boolean figureItemUriEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null item leaves figureItemUri null, and a null uri counts as not empty, so the
            // zoom icon stays VISIBLE; only an exact "" uri gives GONE.
            if (figureItem != null) {
                // read figureItem.uri
                figureItemUri = figureItem.getUri();
            }


            // read figureItem.uri.empty
            figureItemUriEmpty = (figureItemUri) != (null) ? (figureItemUri.equals("")) : (false);
            if((dirtyFlags & 0x3L) != 0) {
                if(figureItemUriEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read figureItem.uri.empty ? View.GONE : View.VISIBLE
            figureItemUriGetVisibilityAndroidViewViewGONEAndroidViewViewVISIBLE = ((figureItemUriEmpty) ? (View.GONE) : (View.VISIBLE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

                this.zoomIcon.setVisibility(figureItemUriGetVisibilityAndroidViewViewGONEAndroidViewViewVISIBLE);

                // The helper receives the item even when it is null, as happens after
                // invalidateAll with no item set.
                BindingHelperKt.setNoteSvgFigure(this.zoomView, figureItem, this.errorFigureLayout, this.zoomIcon);
        }
    }
}
