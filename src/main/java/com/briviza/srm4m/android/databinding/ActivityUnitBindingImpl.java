package com.briviza.srm4m.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.android.R;

/**
 * A click on the inch or the millimetre field, or on next, pushes true into the matching subject
 * of the view model. Next is enabled only once isInchSelected or isMmSelected holds true. The
 * fields' backgrounds are set by UnitActivity, not here.
 */
public class ActivityUnitBindingImpl extends ActivityUnitBinding implements com.briviza.srm4m.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 4–8 are mapped by id. Slots 0–3 (root, both unit fields, next) are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.distance_container, 5);
        sViewsWithIds.put(R.id.info_unit, 6);
        sViewsWithIds.put(R.id.buttonBar, 7);
        sViewsWithIds.put(R.id.previous_button, 8);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Starts with all bits set so a pass is pending. Bits: 0x1 isInchSelected, 0x2 isMmSelected,
     * 0x4 view model replaced, 0x8 full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityUnitBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots, indexes 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityUnitBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields are isInchSelected and isMmSelected, in slots 0 and 1.
        super(bindingComponent, root, 2
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[8]
            , (android.widget.ScrollView) bindings[4]
            );
        this.inchField.setTag(null);
        this.mmField.setTag(null);
        this.nextButton.setTag(null);
        this.parentLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 2);
        mCallback15 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed. 0x8 lies inside the 0xf mask, so everything is recomputed.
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
        // 6 is the viewModel variable id. Any other id returns false and sets nothing.
        if (6 == variableId) {
            setViewModel((com.briviza.srm4m.android.app.unitscreen.UnitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.briviza.srm4m.android.app.unitscreen.UnitViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the updateRegistration slot: 0 isInchSelected, 1 isMmSelected.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsInchSelected((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsMmSelected((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsInchSelected(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> ViewModelIsInchSelected, int fieldId) {
        // Only fieldId 0 marks the field dirty. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMmSelected(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> ViewModelIsMmSelected, int fieldId) {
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
        synchronized(this) {
            // Read and clear under the lock so that changes during the pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briviza.srm4m.android.app.unitscreen.UnitViewModel viewModel = mViewModel;
        com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> viewModelIsInchSelected = null;
        com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> viewModelIsMmSelected = null;
        java.lang.Boolean viewModelIsInchSelectedGetValue = null;
        java.lang.Boolean viewModelIsMmSelectedGetValue = null;
        boolean viewModelIsInchSelectedGetValueViewModelIsMmSelectedGetValue = false;

        // The enabled state depends on both fields, so either change recomputes it.
        if ((dirtyFlags & 0xfL) != 0) {

            if (viewModel != null) {
                // read viewModel.isInchSelected
                viewModelIsInchSelected = viewModel.isInchSelected();
                // read viewModel.isMmSelected
                viewModelIsMmSelected = viewModel.isMmSelected();
            }
            // With a null view model both registrations are dropped.
            updateRegistration(0, viewModelIsInchSelected);
            updateRegistration(1, viewModelIsMmSelected);

            if (viewModelIsInchSelected != null) {
                // read viewModel.isInchSelected.value
                viewModelIsInchSelectedGetValue = viewModelIsInchSelected.getValue();
            }
            if (viewModelIsMmSelected != null) {
                // read viewModel.isMmSelected.value
                viewModelIsMmSelectedGetValue = viewModelIsMmSelected.getValue();
            }

            // read ViewDataBinding.safeUnbox(viewModel.isInchSelected.value) | ViewDataBinding.safeUnbox(viewModel.isMmSelected.value)
            viewModelIsInchSelectedGetValueViewModelIsMmSelectedGetValue = (ViewDataBinding.safeUnbox(viewModelIsInchSelectedGetValue)) | (ViewDataBinding.safeUnbox(viewModelIsMmSelectedGetValue));
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // UnitActivity reads its chosen unit on next, so next stays disabled until one is set.
            this.nextButton.setEnabled(viewModelIsInchSelectedGetValueViewModelIsMmSelectedGetValue);
        }
        // The callbacks never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.inchField.setOnClickListener(mCallback13);
            this.mmField.setOnClickListener(mCallback14);
            this.nextButton.setOnClickListener(mCallback15);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.briviza.srm4m.android.app.unitscreen.UnitViewModel viewModel = mViewModel;
        // viewModel.inchButton, viewModel.mmButton or viewModel.nextButton
        io.reactivex.subjects.PublishSubject<java.lang.Boolean> viewModelButton = null;

        // Nothing is emitted when the view model or its subject is null. Source 1 is the inch
        // field, 2 the millimetre field and 3 the next button.
        if (viewModel != null) {
            switch(sourceId) {
                case 1: {
                    // read viewModel.inchButton
                    viewModelButton = viewModel.getInchButton();
                    break;
                }
                case 2: {
                    // read viewModel.mmButton
                    viewModelButton = viewModel.getMmButton();
                    break;
                }
                case 3: {
                    // read viewModel.nextButton
                    viewModelButton = viewModel.getNextButton();
                    break;
                }
            }
        }
        if (viewModelButton != null) {


            viewModelButton.onNext(true);
        }
    }
}
