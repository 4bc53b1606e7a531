/*
 * Binds one IListInputViewModel.Item to a list-input row: the item's value text goes to the label,
 * and its selected and disabled flags go to a styling adapter for the same label. mDirtyFlags
 * holds one bit per observed field, one for the item itself and one for full invalidation. The
 * setter and the field listeners set bits and request a rebind, and executeBindings consumes them.
 * Selected and disabled are read together, so a change to either restyles the label with both
 * current values.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemListInputBindingImpl extends ItemListInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ItemListInputBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: the root ConstraintLayout at slot 0 and the label at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemListInputBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local fields are tracked: value, selected and disabled.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            );
        this.listInputLabel.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside every mask in executeBindings (0x1f, 0x1e, 0x19), so this forces
                // a full refresh.
                mDirtyFlags = 0x10L;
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
        if (6 == variableId) {
            setViewModel((com.briviza.srm4m.core.external.viewmodels.IListInputViewModel.Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.briviza.srm4m.core.external.viewmodels.IListInputViewModel.Item ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is inside both 0x1e and 0x19, so a new item re-reads value, selected and
            // disabled and re-registers listeners on the new item's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers must match the updateRegistration slots in executeBindings: 0 value, 1
        // selected, 2 disabled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValue((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDisabled((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelValue(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> ViewModelValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisabled(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean> ViewModelDisabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        boolean viewModelDisabledValue = false;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean> viewModelSelected = null;
        java.lang.String viewModelValueValue = null;
        com.briviza.srm4m.core.external.viewmodels.IListInputViewModel.Item viewModel = mViewModel;
        boolean viewModelSelectedValue = false;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean> viewModelDisabled = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelValue = null;
        java.lang.Boolean viewModelDisabledValue_1 = null;
        java.lang.Boolean viewModelSelectedValue_1 = null;

        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x1e is selected (0x2), disabled (0x4), item (0x8) and full (0x10); a
                // disabled-only change (0x4) runs this block but fails 0x19, so the label text is
                // not rewritten.
                if ((dirtyFlags & 0x1eL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selected
                            viewModelSelected = viewModel.getSelected();
                            // read viewModel.disabled
                            viewModelDisabled = viewModel.getDisabled();
                        }
                        updateRegistration(1, viewModelSelected);
                        updateRegistration(2, viewModelDisabled);

                        if (viewModelSelected != null) {
                            // read viewModel.selected.value
                            viewModelSelectedValue_1 = viewModelSelected.getValue();
                        }
                        if (viewModelDisabled != null) {
                            // read viewModel.disabled.value
                            viewModelDisabledValue_1 = viewModelDisabled.getValue();
                        }


                        // read safeUnbox(viewModel.selected.value)
                        viewModelSelectedValue = android.databinding.ViewDataBinding.safeUnbox(viewModelSelectedValue_1);
                        // read safeUnbox(viewModel.disabled.value)
                        viewModelDisabledValue = android.databinding.ViewDataBinding.safeUnbox(viewModelDisabledValue_1);
                }
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.value
                            viewModelValue = viewModel.getValue();
                        }
                        // Moves the slot 0 listener onto the current value field, or drops it when
                        // that field is null.
                        updateRegistration(0, viewModelValue);

                        if (viewModelValue != null) {
                            // read viewModel.value.value
                            viewModelValueValue = viewModelValue.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.listInputLabel, viewModelValueValue);
        }
        // The style adapter always receives both booleans, even when only one of them changed.
        if ((dirtyFlags & 0x1eL) != 0) {

            com.briviza.srm4m.android.app.decisiontree.adapters.ListInputAdapterKt.setListInputItemStyle(this.listInputLabel, viewModelSelectedValue, viewModelDisabledValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.value
        flag 1 (0x2L): viewModel.selected
        flag 2 (0x4L): viewModel.disabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
