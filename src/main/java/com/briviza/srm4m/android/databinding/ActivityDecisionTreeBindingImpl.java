/*
 * Keeps the back and next buttons of the decision-tree screen in step with the current step's view
 * model, and forwards next-button taps to that step. Changes arrive either through setViewModel or
 * through observers on three nested observable fields. Each change sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under the object lock. It
 * then re-reads the chain viewModel, fragmentViewModel, its value, then canGoBack and canGoNext,
 * and updates only the buttons whose bits are set. The constructor's invalidateAll guarantees a
 * first full pass, which is also where the next button's listener is attached.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.frontend_android.R;

public class ActivityDecisionTreeBindingImpl extends ActivityDecisionTreeBinding implements com.briviza.srm4m.android.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slots 0 to 2 (layout root, back button,
        // next button) are not listed here; mapBindings finds them through their tags, and the
        // constructor clears those tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view_dt_activity, 3);
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.fragment_container, 4);
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.fragment_help_container, 5);
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.fragment_zoom_container, 6);
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.bottom_bar_background, 7);
        sViewsWithIds.put(R.id.print_report_button, 8);
        sViewsWithIds.put(R.id.close_button, 9);
        sViewsWithIds.put(R.id.pbLoading, 10);
    }
    /**
     * Built with this binding as its Listener and source id 1. executeBindings attaches it to the
     * next button only.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Pending-work bits: 0x1 canGoBack changed, 0x2 canGoNext changed, 0x4 fragmentViewModel
     * changed, 0x8 new view model set, 0x10 full invalidation. The starting value of -1 marks
     * everything pending until the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityDecisionTreeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, one for each index from 0 to 10 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityDecisionTreeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding registers, ids 0 to 2 as handled in
        // onFieldChange. Each cast picks one view out of its slot.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.support.v4.widget.NestedScrollView) bindings[3]
            );
        // Clears the tags that identified these bound views during mapping. It then tags the root
        // with this binding so a later bind on the same view can find it.
        this.backButton.setTag(null);
        this.layoutDtActivity.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass; bit 0x10, set here, is the only one that attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x10 lies inside every mask tested in
                // executeBindings, so it alone refreshes both buttons and sets the listener again.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including one from a change not yet executed, counts as pending.
            // It stays true from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The view model's variable id is 6, the same id setViewModel notifies. Any other id
        // leaves the binding unchanged and returns false.
        if (6 == variableId) {
            setViewModel((com.briviza.srm4m.android.app.decisiontree.DecisionTreeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.briviza.srm4m.android.app.decisiontree.DecisionTreeViewModel ViewModel) {
        // A null model is accepted; the next pass then finds no canGoBack or canGoNext values, so
        // both buttons end up disabled at half alpha.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // notifyPropertyChanged informs outside observers of the binding, and requestRebind
        // schedules executeBindings for the views.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot that updateRegistration used: 0 for canGoBack, 1 for canGoNext, 2
        // for fragmentViewModel. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFragmentViewModelValueCanGoBack((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFragmentViewModelValueCanGoNext((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFragmentViewModel((com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.core.external.viewmodels.IViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFragmentViewModelValueCanGoBack(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean> ViewModelFragmentViewModelValueCanGoBack, int fieldId) {
        // Only a notification with field id 0 marks the slot dirty; any other id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFragmentViewModelValueCanGoNext(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean> ViewModelFragmentViewModelValueCanGoNext, int fieldId) {
        // Same rule as the canGoBack handler, but it sets bit 0x2, so only the next button's
        // branch reruns.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFragmentViewModel(com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.core.external.viewmodels.IViewModel> ViewModelFragmentViewModel, int fieldId) {
        // Sets 0x4, which lies in both button masks, because a new fragment view model can change
        // both canGoBack and canGoNext.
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
            // Takes and clears the flags in one locked step. Changes that arrive during this pass
            // then set fresh bits and get their own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelFragmentViewModelValueCanGoNextGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFragmentViewModelValueCanGoNextGetValue = false;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean> viewModelFragmentViewModelValueCanGoBack = null;
        float alphaViewModelFragmentViewModelValueCanGoBackGetValueBackButtonAndroidJavaLangFloat05F = 0;
        boolean viewModelFragmentViewModelValueCanGoBackGetValue = false;
        java.lang.Boolean viewModelFragmentViewModelValueCanGoBackGetValue1 = null;
        float alphaViewModelFragmentViewModelValueCanGoNextGetValueNextButtonAndroidJavaLangFloat1F = 0;
        com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.core.external.viewmodels.IViewModel> viewModelFragmentViewModel = null;
        // Read once, so the whole pass works on one model even if setViewModel runs meanwhile.
        com.briviza.srm4m.android.app.decisiontree.DecisionTreeViewModel viewModel = mViewModel;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.Boolean> viewModelFragmentViewModelValueCanGoNext = null;
        java.lang.Boolean viewModelFragmentViewModelValueCanGoNextGetValue1 = null;
        com.briviza.srm4m.core.external.viewmodels.IViewModel viewModelFragmentViewModelGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFragmentViewModelValueCanGoBackGetValue1 = false;

        // 0x1f covers all five bits, so every pass re-reads the fragment view model and
        // re-registers slot 2 on it.
        if ((dirtyFlags & 0x1fL) != 0) {

            // read viewModel != null ? viewModel.fragmentViewModel : null
            viewModelFragmentViewModel = (viewModel != null) ? viewModel.getFragmentViewModel() : null;
            // read viewModel.fragmentViewModel != null
            boolean viewModelFragmentViewModelJavaLangObjectNull = false;

            // Moves the slot-2 observer to the current fragmentViewModel field and drops the old
            // registration; passing null simply removes it.
            updateRegistration(2, viewModelFragmentViewModel);


            viewModelFragmentViewModelJavaLangObjectNull = (viewModelFragmentViewModel) != (null);
            if (viewModelFragmentViewModelJavaLangObjectNull) {


                // read viewModel.fragmentViewModel.value
                viewModelFragmentViewModelGetValue = viewModelFragmentViewModel.getValue();
            }

                // 0x1d is every bit except 0x2, so a change to canGoNext alone skips this branch.
                // Example: with flags 0x2, 0x2 & 0x1d = 0 and the back button is left alone, while
                // 0x2 & 0x1e = 0x2 and the next button is refreshed.
                if ((dirtyFlags & 0x1dL) != 0) {

                        if (viewModelFragmentViewModelGetValue != null) {
                            // read viewModel.fragmentViewModel.value.canGoBack
                            viewModelFragmentViewModelValueCanGoBack = viewModelFragmentViewModelGetValue.getCanGoBack();
                        }


                        // Observes the current step's canGoBack field in slot 0; when there is no
                        // step, the null clears the old registration.
                        updateRegistration(0, viewModelFragmentViewModelValueCanGoBack);


                        if (viewModelFragmentViewModelValueCanGoBack != null) {
                            // read viewModel.fragmentViewModel.value.canGoBack.value
                            viewModelFragmentViewModelValueCanGoBackGetValue1 = viewModelFragmentViewModelValueCanGoBack.getValue();
                        }


                        // read ViewDataBinding.safeUnbox(viewModel.fragmentViewModel.value.canGoBack.value)
                        androidxDatabindingViewDataBindingSafeUnboxViewModelFragmentViewModelValueCanGoBackGetValue1 = ViewDataBinding.safeUnbox(viewModelFragmentViewModelValueCanGoBackGetValue1);

                    // safeUnbox turns a missing value into false, so a null anywhere along the
                    // chain disables the back button.
                    viewModelFragmentViewModelValueCanGoBackGetValue = androidxDatabindingViewDataBindingSafeUnboxViewModelFragmentViewModelValueCanGoBackGetValue1;
                if((dirtyFlags & 0x1dL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelFragmentViewModelValueCanGoBackGetValue1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(viewModel.fragmentViewModel.value.canGoBack.value) ? 1f : 0.5f
                    alphaViewModelFragmentViewModelValueCanGoBackGetValueBackButtonAndroidJavaLangFloat05F = ((androidxDatabindingViewDataBindingSafeUnboxViewModelFragmentViewModelValueCanGoBackGetValue1) ? (1f) : (0.5f));
                }
                // 0x1e is every bit except 0x1, the counterpart of the back-button mask.
                if ((dirtyFlags & 0x1eL) != 0) {

                        if (viewModelFragmentViewModelGetValue != null) {
                            // read viewModel.fragmentViewModel.value.canGoNext
                            viewModelFragmentViewModelValueCanGoNext = viewModelFragmentViewModelGetValue.getCanGoNext();
                        }


                        // The canGoNext observer goes in slot 1 and follows the same fragment
                        // value read above, so switching steps moves it to the new step's field.
                        updateRegistration(1, viewModelFragmentViewModelValueCanGoNext);


                        if (viewModelFragmentViewModelValueCanGoNext != null) {
                            // read viewModel.fragmentViewModel.value.canGoNext.value
                            viewModelFragmentViewModelValueCanGoNextGetValue1 = viewModelFragmentViewModelValueCanGoNext.getValue();
                        }


                        // read ViewDataBinding.safeUnbox(viewModel.fragmentViewModel.value.canGoNext.value)
                        androidxDatabindingViewDataBindingSafeUnboxViewModelFragmentViewModelValueCanGoNextGetValue = ViewDataBinding.safeUnbox(viewModelFragmentViewModelValueCanGoNextGetValue1);

                    // Example: canGoNext holding true gives an enabled button at alpha 1; holding
                    // false or null gives a disabled button at alpha 0.5.
                    viewModelFragmentViewModelValueCanGoNextGetValue = androidxDatabindingViewDataBindingSafeUnboxViewModelFragmentViewModelValueCanGoNextGetValue;
                if((dirtyFlags & 0x1eL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelFragmentViewModelValueCanGoNextGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(viewModel.fragmentViewModel.value.canGoNext.value) ? 1f : 0.5f
                    alphaViewModelFragmentViewModelValueCanGoNextGetValueNextButtonAndroidJavaLangFloat1F = ((androidxDatabindingViewDataBindingSafeUnboxViewModelFragmentViewModelValueCanGoNextGetValue) ? (1f) : (0.5f));
                }
        }
        // The values computed above are applied only when a back-related bit was set; otherwise
        // the back button keeps its previous state.
        if ((dirtyFlags & 0x1dL) != 0) {

            // setAlpha exists from API level 11, so older platforms only get the enabled state.
            if (getBuildSdkInt() >= 11) {
                this.backButton.setAlpha(alphaViewModelFragmentViewModelValueCanGoBackGetValueBackButtonAndroidJavaLangFloat05F);
            }
            this.backButton.setEnabled(viewModelFragmentViewModelValueCanGoBackGetValue);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.nextButton.setAlpha(alphaViewModelFragmentViewModelValueCanGoNextGetValueNextButtonAndroidJavaLangFloat1F);
            }
            this.nextButton.setEnabled(viewModelFragmentViewModelValueCanGoNextGetValue);
        }
        // Only full invalidation re-attaches the listener. A new model (0x8) does not need to,
        // because the handler reads mViewModel at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.nextButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.briviza.srm4m.android.app.decisiontree.DecisionTreeViewModel viewModel = mViewModel;
        // viewModel.fragmentViewModel.value
        com.briviza.srm4m.core.external.viewmodels.IViewModel viewModelFragmentViewModelGetValue = null;
        // viewModel.fragmentViewModel
        com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.core.external.viewmodels.IViewModel> viewModelFragmentViewModel = null;
        // viewModel.fragmentViewModel != null
        boolean viewModelFragmentViewModelJavaLangObjectNull = false;
        // viewModel.fragmentViewModel.value != null
        boolean viewModelFragmentViewModelValueJavaLangObjectNull = false;



        // Handles every click on mCallback2, ignoring sourceId because mCallback2 is set only on
        // the next button. Each link in the chain (viewModel, fragmentViewModel, its value) is
        // null-checked in turn, and a null at any step makes the tap do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // read viewModel.fragmentViewModel
            viewModelFragmentViewModel = viewModel.getFragmentViewModel();

            viewModelFragmentViewModelJavaLangObjectNull = (viewModelFragmentViewModel) != (null);
            if (viewModelFragmentViewModelJavaLangObjectNull) {


                // read viewModel.fragmentViewModel.value
                viewModelFragmentViewModelGetValue = viewModelFragmentViewModel.getValue();

                viewModelFragmentViewModelValueJavaLangObjectNull = (viewModelFragmentViewModelGetValue) != (null);
                if (viewModelFragmentViewModelValueJavaLangObjectNull) {


                    // The current step handles the tap. The enabled state set in executeBindings
                    // is what normally keeps taps from arriving while canGoNext is false.
                    viewModelFragmentViewModelGetValue.onNextClick();
                }
            }
        }
    }
}
