/*
 * Binds a search-by-registration screen to a SearchViewModel. The registration EditText is two-way
 * bound to the view model's immatSearchQuery, and the button publishes SearchMode.BY_REGISTRATION
 * on the view model's searchButton subject. The error label and the result card follow the error,
 * curentFragment, searchMade and msn fields. Setters and field-change callbacks only OR bits into
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits under the
 * lock and refreshes only the views whose inputs changed. Each ViewModelField is registered under
 * a fixed local id from 0 to 4, so onFieldChange can map a change back to its bit.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.android.app.search.SearchViewModel;
import com.briviza.srm4m.android.models.SerializableMSN;
import com.briviza.srm4m.android.utils.ViewModelField;
import com.briviza.srm4m.core.external.SearchMode;

import io.reactivex.subjects.PublishSubject;

/**
 * Implementing the click Listener interface lets mCallback1 forward taps on immatButton to
 * _internalCallbackOnClick.
 */
public class FragmentSearchByRegistrationBindingImpl extends FragmentSearchByRegistrationBinding implements com.briviza.srm4m.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding tags are found by id and placed in slots 6 to 8 of the bindings
        // array; slots 0 to 5 hold the tagged views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.scrollView, 6);
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.userInputQuestionLabel, 7);
        sViewsWithIds.put(com.briviza.srm4m.frontend_android.R.id.registrationRecyclerView, 8);
    }
    /**
     * Single click listener created with source id 1; it is attached to immatButton only during a
     * full refresh (bit 0x40).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Inverse half of the two-way text binding: on each text change it copies the EditText's
     * current text into viewModel.immatSearchQuery, so typed text reaches the view model.
     */
    private android.databinding.InverseBindingListener immatLabelandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.immatSearchQuery.getValue()
            //         is viewModel.immatSearchQuery.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(immatLabel);
            // localize variables for thread safety
            // viewModel.immatSearchQuery != null
            boolean viewModelImmatSearchQueryJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.immatSearchQuery
            com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> viewModelImmatSearchQuery = null;
            // viewModel
            com.briviza.srm4m.android.app.search.SearchViewModel viewModel = mViewModel;



            // The view model and its query field may both be absent; in either case the typed text
            // is dropped rather than stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelImmatSearchQuery = viewModel.getImmatSearchQuery();

                viewModelImmatSearchQueryJavaLangObjectNull = (viewModelImmatSearchQuery) != (null);
                if (viewModelImmatSearchQueryJavaLangObjectNull) {




                    // The value goes into the same field that executeBindings reads for immatLabel
                    // under mask 0x61.
                    viewModelImmatSearchQuery.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Pending-work bits: 0x1 query, 0x2 error, 0x4 curentFragment, 0x8 searchMade, 0x10 msn (one
     * per registered field), 0x20 view model replaced, 0x40 full refresh. Higher bits are set only
     * on the local copy inside executeBindings. The field starts as all ones until the
     * constructor's invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSearchByRegistrationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root's view tree into a nine-slot array using sViewsWithIds, before the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSearchByRegistrationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local field slots, one per ViewModelField registered in
        // executeBindings under ids 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[3]
            , (android.support.v7.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (android.support.v4.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that mapBindings used to find these views; setRootTag then links the
        // root view to this binding.
        this.aircraftInfo.setTag(null);
        this.cardView.setTag(null);
        this.errorLabel.setTag(null);
        this.immatButton.setTag(null);
        this.immatLabel.setTag(null);
        this.parentLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first bind writes every view and attaches the click
        // listener and text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x40 alone makes every block of
                // executeBindings run, because the masks 0x61, 0x62, 0x6a, 0x7e and 0x40 all
                // contain it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the binding variable id for viewModel; any other id returns false, so the caller
        // learns that this layout has no such variable.
        if (6 == variableId) {
            setViewModel((com.briviza.srm4m.android.app.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.briviza.srm4m.android.app.search.SearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 lies in masks 0x61 and 0x7e, so the next rebind re-reads and re-registers
            // all five fields from the new view model, and passes null fields when the new view
            // model is null.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; an unknown
        // slot returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImmatSearchQuery((com.briviza.srm4m.android.utils.ViewModelField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelError((com.briviza.srm4m.android.utils.ViewModelField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCurentFragment((com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.core.external.SearchMode>) object, fieldId);
            case 3 :
                return onChangeViewModelSearchMade((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelMsn((com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.android.models.SerializableMSN>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImmatSearchQuery(com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> ViewModelImmatSearchQuery, int fieldId) {
        // fieldId 0 means the field's whole value changed; any other id returns false without
        // marking a bit, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurentFragment(com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.core.external.SearchMode> ViewModelCurentFragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchMade(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> ViewModelSearchMade, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMsn(com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.android.models.SerializableMSN> ViewModelMsn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step, so changes that arrive while the
            // views are updated set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelErrorJavaLangStringEmpty = false;
        java.lang.String viewModelErrorGetValue = null;
        java.lang.String viewModelImmatSearchQueryGetValue = null;
        boolean viewModelSearchMadeGetValueUnboxed = false;
        // visibility of aircraftInfo and cardView
        int searchResultVisibility = 0;
        // visibility of errorLabel
        int errorLabelVisibility = 0;
        boolean errorLabelHidden = false;
        SearchViewModel viewModel = mViewModel;

        // 0x7f covers all seven input bits; when none is set, every later block is skipped and no
        // view is touched.
        if ((dirtyFlags & 0x7fL) != 0) {



                // The query is re-read only when it, the view model, or everything changed (0x1 |
                // 0x20 | 0x40).
                if ((dirtyFlags & 0x61L) != 0) {
                        // read viewModel != null ? viewModel.immatSearchQuery : null
                        ViewModelField<String> viewModelImmatSearchQuery = (((viewModel) != (null)) ? (viewModel.getImmatSearchQuery()) : (null));


                        // Registering under slot 0 makes later changes of this field call
                        // onFieldChange(0, ...); a null field leaves slot 0 with nothing observed.
                        updateRegistration(0, viewModelImmatSearchQuery);


                        if(viewModelImmatSearchQuery != null) {
                                // read viewModel.immatSearchQuery.getValue()
                                viewModelImmatSearchQueryGetValue = viewModelImmatSearchQuery.getValue();
                        }
                }
                // 0x7e is every input except the query, because the four fields below jointly
                // drive both the result views and the error label.
                if ((dirtyFlags & 0x7eL) != 0) {
                        ViewModelField<String> viewModelError = null;
                        ViewModelField<SearchMode> viewModelCurentFragment = null;
                        ViewModelField<Boolean> viewModelSearchMade = null;
                        ViewModelField<SerializableMSN> viewModelMsn = null;
                        if (viewModel != null) {
                                viewModelError = viewModel.getError();
                                viewModelCurentFragment = viewModel.getCurentFragment();
                                viewModelSearchMade = viewModel.getSearchMade();
                                viewModelMsn = viewModel.getMsn();
                        }


                        updateRegistration(1, viewModelError);
                        updateRegistration(2, viewModelCurentFragment);
                        updateRegistration(3, viewModelSearchMade);
                        updateRegistration(4, viewModelMsn);


                        if(viewModelError != null) {
                                // read viewModel.error.getValue()
                                viewModelErrorGetValue = viewModelError.getValue();
                        }
                        // read viewModel.curentFragment.getValue()
                        SearchMode viewModelCurentFragmentGetValue = viewModelCurentFragment != null ? viewModelCurentFragment.getValue() : null;
                        // read viewModel.searchMade.getValue()
                        Boolean viewModelSearchMadeGetValue = viewModelSearchMade != null ? viewModelSearchMade.getValue() : null;
                        // read viewModel.msn.getValue()
                        SerializableMSN viewModelMsnGetValue = viewModelMsn != null ? viewModelMsn.getValue() : null;

                        // read viewModel.error.getValue().equals("")
                        if (viewModelErrorGetValue != null) {
                                // A null error leaves the flag false, so null is treated like a
                                // non-empty message.
                                viewModelErrorJavaLangStringEmpty = viewModelErrorGetValue.equals("");
                        }
                        // The outcome is recorded in the local copy; 0x200 marks a non-empty or
                        // null error, and the error-label step below reads it.
                        if((dirtyFlags & 0x6aL) != 0) {
                                if(viewModelErrorJavaLangStringEmpty) {
                                                dirtyFlags |= 0x400L;
                                }
                                else {
                                                dirtyFlags |= 0x200L;
                                }
                        }


                        // read viewModel.curentFragment.getValue() == SearchMode.BY_REGISTRATION
                        boolean viewModelCurentFragmentGetValueRegistration = (viewModelCurentFragmentGetValue) == (SearchMode.BY_REGISTRATION);
                        // read viewModel.searchMade.getValue()
                        viewModelSearchMadeGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelSearchMadeGetValue);
                        // a search by registration found an aircraft without error
                        boolean showSearchResult = (viewModelCurentFragmentGetValueRegistration) & ((viewModelMsnGetValue != null) & (viewModelErrorJavaLangStringEmpty) & (viewModelSearchMadeGetValueUnboxed));
                        if((dirtyFlags & 0x7eL) != 0) {
                                if(showSearchResult) {
                                                dirtyFlags |= 0x1000L;
                                }
                                else {
                                                dirtyFlags |= 0x800L;
                                }
                        }
                        // Example: mode BY_REGISTRATION, msn present, error "" and searchMade true
                        // give VISIBLE; if any one fails, such as error "Not found", the result is
                        // GONE.
                        searchResultVisibility = ((showSearchResult)) ? (View.VISIBLE) : (View.GONE);
                }
        }
        // read viewModel.error.getValue().equals("") || !viewModel.searchMade.getValue()
        if ((dirtyFlags & 0x200L) != 0 && !viewModelSearchMadeGetValueUnboxed) {
                errorLabelHidden = true;
        }
        if ((dirtyFlags & 0x6aL) != 0) {
                if (viewModelErrorJavaLangStringEmpty) {
                        errorLabelHidden = true;
                }
                if(errorLabelHidden) {
                                dirtyFlags |= 0x100L;
                }
                else {
                                dirtyFlags |= 0x80L;
                }
                errorLabelVisibility = ((errorLabelHidden)) ? (View.GONE) : (View.VISIBLE);
        }

        // Both result views share one visibility value, refreshed whenever any of the four result
        // inputs changed.
        if ((dirtyFlags & 0x7eL) != 0) {

            this.aircraftInfo.setVisibility(searchResultVisibility);
            this.cardView.setVisibility(searchResultVisibility);
        }
        // The error text is refreshed on error, view model or full changes (0x2 | 0x20 | 0x40);
        // when the error is absent, null is passed.
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, viewModelErrorGetValue);
        }
        if ((dirtyFlags & 0x6aL) != 0) {

            this.errorLabel.setVisibility(errorLabelVisibility);
        }
        // The listener and text watcher are attached only on a full refresh; a view model swap
        // does not re-attach them, because both read mViewModel when their event fires.
        if ((dirtyFlags & 0x40L) != 0) {

            this.immatButton.setOnClickListener(mCallback1);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.immatLabel, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)immatLabelandroidTextAttrChanged);
        }
        // Writes the query value into the EditText under the same bits that guarded the read
        // above.
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.immatLabel, viewModelImmatSearchQueryGetValue);
        }
    }
    /**
     * Handles taps from mCallback1; sourceId and the clicked view are not consulted, because
     * immatButton is the only view given this listener.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.searchButton != null
        boolean viewModelSearchButtonJavaLangObjectNull = false;
        // viewModel
        com.briviza.srm4m.android.app.search.SearchViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // SearchMode args
            com.briviza.srm4m.core.external.SearchMode args1 = com.briviza.srm4m.core.external.SearchMode.BY_REGISTRATION;

            PublishSubject<SearchMode> viewModelSearchButton = viewModel.getSearchButton();
            viewModelSearchButtonJavaLangObjectNull = (viewModelSearchButton) != (null);
            if (viewModelSearchButtonJavaLangObjectNull) {
                // Each tap emits BY_REGISTRATION on the view model's subject; when the view model
                // or the subject is null, the tap is dropped.
                viewModelSearchButton.onNext(args1);
            }
        }
    }
}
