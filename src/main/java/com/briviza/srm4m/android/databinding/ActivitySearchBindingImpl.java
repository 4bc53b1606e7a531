/*
 * Drives the search screen's next button from three observable fields of SearchViewModel: error
 * text, whether a search was made, and the msn value. It also links the tab bar to the pager and
 * turns next-button taps into a true emitted on the model's nextButton subject. setViewModel and
 * the field observers record bits in mDirtyFlags and ask for a rebind. executeBindings takes and
 * clears those bits, re-registers observers on the model's current fields, and recomputes the
 * button's enabled state and alpha. Any pending bit re-evaluates the button, because all three
 * fields feed one condition.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.frontend_android.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding implements com.briviza.srm4m.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots for views used only as handles. Slots 0 to 2 (root, tab layout, next button) are
        // found through their tags instead, and the constructor clears those tags afterwards.
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.buttonBar, 4);
        sViewsWithIds.put(R.id.back_button, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Built with this binding as its Listener and source id 1; executeBindings attaches it to the
     * next button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Pending-work bits: 0x1 error changed, 0x2 searchMade changed, 0x4 msn changed, 0x8 new view
     * model, 0x10 full invalidation. The starting value of -1 marks all work pending until
     * invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, indices 0 to 5 as read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, matching ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.support.v4.view.ViewPager) bindings[3]
            , (android.support.design.widget.TabLayout) bindings[1]
            );
        // The root layout has no public field in the parent class, so it is kept privately here.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.tabLayout.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback12 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 1);
        // First full pass; the 0x10 bit set here is what attaches the listener and links the tabs
        // to the pager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed, because 0x10 lies in every mask that executeBindings tests
                // and so covers all the other bits.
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
        // Same variable id that setViewModel notifies; any other id leaves the binding unchanged
        // and returns false.
        if (6 == variableId) {
            setViewModel((com.briviza.srm4m.android.app.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.briviza.srm4m.android.app.search.SearchViewModel ViewModel) {
        // A null model is accepted; the next pass then finds no field values and disables the next
        // button at half alpha.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatch by the slot given to updateRegistration: 0 for error, 1 for searchMade, 2 for
        // msn. A true result from a handler makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelError((com.briviza.srm4m.android.utils.ViewModelField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchMade((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMsn((com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.android.models.SerializableMSN>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelError(com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> ViewModelError, int fieldId) {
        // Only a notification with field id 0 marks the slot; any other id is ignored and causes
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchMade(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> ViewModelSearchMade, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMsn(com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.android.models.SerializableMSN> ViewModelMsn, int fieldId) {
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
        float alphaViewModelSearchMadeGetValueViewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmptyNextButtonAndroidJavaLangFloat1F = 0;
        com.briviza.srm4m.android.app.search.SearchViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSearchMadeGetValue = false;
        java.lang.Boolean viewModelSearchMadeGetValue = null;
        boolean viewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmpty = false;
        java.lang.String viewModelErrorGetValue = null;
        boolean viewModelErrorGetValueJavaLangStringEmpty = false;
        com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> viewModelSearchMade = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmpty = false;
        com.briviza.srm4m.android.models.SerializableMSN viewModelMsnGetValue = null;
        com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.android.models.SerializableMSN> viewModelMsn = null;
        boolean viewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmptyViewModelSearchMadeGetValue = false;
        boolean viewModelMsnGetValueJavaLangObjectNull = false;
        boolean viewModelSearchMadeGetValueViewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmptyNextButtonAndroidJavaLangBooleanTrue = false;
        com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> viewModelError = null;

        // 0x1f is every bit, so any of the five reasons reruns the whole evaluation.
        if ((dirtyFlags & 0x1fL) != 0) {

            if (viewModel != null) {
                // read viewModel.error
                viewModelError = viewModel.getError();
                // read viewModel.searchMade
                viewModelSearchMade = viewModel.getSearchMade();
                // read viewModel.msn
                viewModelMsn = viewModel.getMsn();
            }


            // Moves each observer to the model's current field object. With no model the fields
            // are null, and the old registrations are simply dropped so a previous model's fields
            // no longer trigger rebinds.
            updateRegistration(0, viewModelError);


            updateRegistration(1, viewModelSearchMade);


            updateRegistration(2, viewModelMsn);


            if (viewModelError != null) {
                // read viewModel.error.value
                viewModelErrorGetValue = viewModelError.getValue();
            }
            if (viewModelSearchMade != null) {
                // read viewModel.searchMade.value
                viewModelSearchMadeGetValue = viewModelSearchMade.getValue();
            }
            if (viewModelMsn != null) {
                // read viewModel.msn.value
                viewModelMsnGetValue = viewModelMsn.getValue();
            }


            // read ViewDataBinding.safeUnbox(viewModel.searchMade.value)
            androidxDatabindingViewDataBindingSafeUnboxViewModelSearchMadeGetValue = ViewDataBinding.safeUnbox(viewModelSearchMadeGetValue);
            // read viewModel.error.value.empty
            viewModelErrorGetValueJavaLangStringEmpty = (viewModelErrorGetValue != null) ? (viewModelErrorGetValue).equals("") : false;
            // read (viewModel.error.value.empty) & (ViewDataBinding.safeUnbox(viewModel.searchMade.value))
            viewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmptyViewModelSearchMadeGetValue = (viewModelErrorGetValueJavaLangStringEmpty) & (androidxDatabindingViewDataBindingSafeUnboxViewModelSearchMadeGetValue);
            // read viewModel.msn.value != null
            viewModelMsnGetValueJavaLangObjectNull = (viewModelMsnGetValue) != (null);
            // read (viewModel.msn.value != null) & (viewModel.error.value.empty) & (ViewDataBinding.safeUnbox(viewModel.searchMade.value))
            androidxDatabindingViewDataBindingSafeUnboxViewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmpty = (viewModelMsnGetValueJavaLangObjectNull) & (viewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmptyViewModelSearchMadeGetValue);

            // Next is enabled only when all three hold: the msn value is not null, the error text
            // is empty, and searchMade is true after safeUnbox. A null error counts as not empty,
            // and a null searchMade counts as false. Example: msn set, error empty and searchMade
            // true give an enabled button at alpha 1; the same with error "timeout" gives a
            // disabled button at alpha 0.5.
            viewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmpty = androidxDatabindingViewDataBindingSafeUnboxViewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmpty;
        if((dirtyFlags & 0x1fL) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmpty) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
        }
        // read viewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmpty == true
        viewModelSearchMadeGetValueViewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmptyNextButtonAndroidJavaLangBooleanTrue = (androidxDatabindingViewDataBindingSafeUnboxViewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmpty) == (true);
        // read viewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmpty == true ? 1f : 0.5f
        alphaViewModelSearchMadeGetValueViewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmptyNextButtonAndroidJavaLangFloat1F = ((viewModelSearchMadeGetValueViewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmptyNextButtonAndroidJavaLangBooleanTrue) ? (1f) : (0.5f));
        }
        // Uses the same mask as the computation, so the button is refreshed on every pass that
        // recomputed it.
        if ((dirtyFlags & 0x1fL) != 0) {

            // setAlpha is available from API level 11; older platforms get only the enabled state.
            if (getBuildSdkInt() >= 11) {
                this.nextButton.setAlpha(alphaViewModelSearchMadeGetValueViewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmptyNextButtonAndroidJavaLangFloat1F);
            }
            this.nextButton.setEnabled(viewModelMsnGetValueViewModelErrorGetValueJavaLangStringEmpty);
        }
        // Only full invalidation runs this block. A new model alone neither re-links the tabs nor
        // re-attaches the listener, since the click handler reads mViewModel at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.nextButton.setOnClickListener(mCallback12);
            // setupWithViewPager makes the tab layout follow the pager's pages and current
            // selection.
            this.tabLayout.setupWithViewPager(this.pager);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.nextButton
        io.reactivex.subjects.PublishSubject<java.lang.Boolean> viewModelNextButton = null;
        // viewModel
        com.briviza.srm4m.android.app.search.SearchViewModel viewModel = mViewModel;
        // viewModel.nextButton != null
        boolean viewModelNextButtonJavaLangObjectNull = false;



        // The click path ignores sourceId because mCallback12 is set only on the next button. A
        // null model or a null subject makes the tap do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // read viewModel.nextButton
            viewModelNextButton = viewModel.getNextButton();

            viewModelNextButtonJavaLangObjectNull = (viewModelNextButton) != (null);
            if (viewModelNextButtonJavaLangObjectNull) {


                // Emits true to whoever subscribes to the subject right now; a PublishSubject
                // delivers only to current subscribers, so a later subscriber does not receive
                // this tap.
                viewModelNextButton.onNext(true);
            }
        }
    }
}
