/*
 * Displays one result row. The text flag comes from the view model's content field. The nullable
 * Boolean valid field picks which of three indicator images is visible and sets the root's bottom
 * padding. setViewModel, invalidateAll and the field notifications routed through onFieldChange
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the object lock. It then refreshes only the views whose inputs changed, so the
 * valid-driven views and the text update independently.
 */
package com.briviza.srm4m.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.frontend_android.R;

public class ItemResultFlagBindingImpl extends ItemResultFlagBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has nothing to resolve through include tables.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // container_result carries no bound value, so it is found by its id and stored in slot 5
        // of the bindings array.
        sViewsWithIds.put(R.id.container_result, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a six-slot array, indices 0 to 5, from the inflated root. The casts in the
     * private constructor depend on that slot order.
     */
    public ItemResultFlagBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemResultFlagBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding tracks: slot 0 for the valid field
        // and slot 1 for the content field, both registered in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        // Once the bound views are located their tags are cleared. The root layout is kept in
        // mboundView0 because the padding binding needs it.
        this.cancelResult.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resultFlag.setTag(null);
        this.unknown.setTag(null);
        this.validResult.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets every bound view.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x8, which lies inside both the 0xd and 0xe masks, so both groups of
     * bindings are recomputed. Until the constructor calls this, mDirtyFlags holds -1L, which
     * already counts as pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means executeBindings has work left.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 6 is accepted. Any other id returns false and stores nothing.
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
        // The model is stored before the 0x4 bit is set. That bit falls in both masks, so the next
        // pass rereads both fields from the new model and re-registers their observers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that the viewModel property changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the valid field and 1 is the
        // content field. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValid((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelContent((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelValid(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean> ViewModelValid, int fieldId) {
        // Only a notification with field id 0 marks the valid bindings dirty with 0x1. Returning
        // true reports the change as relevant, and other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> ViewModelContent, int fieldId) {
        // Same rule for the content field, which sets bit 0x2.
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
        // Copies and clears the bits under the lock. A change that arrives during this pass sets
        // fresh bits in mDirtyFlags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean ViewModelValid = null;
        boolean ViewModelValidJavaLangObjectNull = false;
        boolean ViewModelValidBoolean = false;
        boolean viewModelValidNullOrTrue = false;
        float viewModelValidNullOrTrueMboundView0Dimen = 0f;
        int cancelResultVisibility = 0;
        int unknownVisibility = 0;
        int validResultVisibility = 0;
        java.lang.String ViewModelContent = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean> viewModelValid = null;
        com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentItem viewModel = mViewModel;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelContent = null;

        // 0xd is valid (0x1), viewModel (0x4) and all (0x8); 0xe is content (0x2), 0x4 and 0x8.
        // Example: a content-only change gives 0x2. Since 0x2 & 0xd is 0, the valid block is
        // skipped and only the text is refreshed.
        if ((dirtyFlags & 0xfL) != 0) {



                // Trace: valid null gives unknown VISIBLE, validResult GONE (safeUnbox yields
                // false), cancelResult GONE and padding margin_container_result. Valid true gives
                // unknown GONE, validResult VISIBLE, cancelResult GONE and the same padding. Valid
                // false shows only cancelResult and uses margin_container_result_null.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read viewModel != null ? viewModel.getValid() : null
                    viewModelValid = (((viewModel) != null) ? viewModel.getValid() : null);

                    // Ties observable slot 0 to the current valid field so its changes reach
                    // onChangeViewModelValid.
                    updateRegistration(0, viewModelValid);


                    // A null model or a null field leaves ViewModelValid null, which is then shown
                    // as the unknown state.
                    if (viewModelValid != null) {
                        // read viewModel.valid.getValue()
                        ViewModelValid = viewModelValid.getValue();
                    }


                        // read ViewModel.valid == null
                        ViewModelValidJavaLangObjectNull = (ViewModelValid) == (null);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(ViewModelValidJavaLangObjectNull) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read ViewModel.valid == null ? View.VISIBLE : View.GONE
                        unknownVisibility = ((ViewModelValidJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                        // read ViewModel.valid.get()
                        ViewModelValidBoolean = android.databinding.ViewDataBinding.safeUnbox(ViewModelValid);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(ViewModelValidBoolean) {
                                dirtyFlags |= 0x20L | 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x10L | 0x40L;
                        }
                    }


                        // read ViewModel.valid.get() ? View.VISIBLE : View.GONE
                        validResultVisibility = ((ViewModelValidBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                        // read ViewModel.valid == null || ViewModel.valid.get()
                        viewModelValidNullOrTrue = ViewModelValidJavaLangObjectNull || ViewModelValidBoolean;
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelValidNullOrTrue) {
                                dirtyFlags |= 0x200L | 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x100L | 0x400L;
                        }
                    }


                        // read (ViewModel.valid == null || ViewModel.valid.get()) ? @dimen/margin_container_result : @dimen/margin_container_result_null
                        viewModelValidNullOrTrueMboundView0Dimen = ((viewModelValidNullOrTrue) ? (mboundView0.getResources().getDimension(com.briviza.srm4m.android.R.dimen.margin_container_result)) : (mboundView0.getResources().getDimension(com.briviza.srm4m.android.R.dimen.margin_container_result_null)));

                        // read (ViewModel.valid == null || ViewModel.valid.get()) ? View.GONE : View.VISIBLE
                        cancelResultVisibility = ((viewModelValidNullOrTrue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // Runs for content, viewModel or full invalidation, independent of the valid block
                // above.
                if ((dirtyFlags & 0xeL) != 0) {

                        // read viewModel != null ? viewModel.getContent() : null
                    viewModelContent = (((viewModel) != null) ? viewModel.getContent() : null);

                    // Ties slot 1 to the current content field so its changes reach
                    // onChangeViewModelContent.
                    updateRegistration(1, viewModelContent);


                    // A null model or field leaves the text value null when it is passed to
                    // setText.
                    if (viewModelContent != null) {
                        // read viewModel.content.getValue()
                        ViewModelContent = viewModelContent.getValue();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // These views are written only when a valid-related bit was set, so a content-only
            // change leaves images and padding untouched.
            this.cancelResult.setVisibility(cancelResultVisibility);
            // getDimension returned the padding in pixels as a float, resolved from the root
            // view's resources.
            android.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView0, viewModelValidNullOrTrueMboundView0Dimen);
            this.unknown.setVisibility(unknownVisibility);
            this.validResult.setVisibility(validResultVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Text is written only when content, viewModel or full invalidation bits were set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.resultFlag, ViewModelContent);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.valid
        flag 1 (0x2L): viewModel.content
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
