/*
 * Binds the MSN search screen's views to a SearchViewModel in both directions. A change to one of
 * the model's seven observed fields, or a new model, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later snapshots those bits and updates only the views whose inputs
 * changed. Text typed into msnInput and the spinner's selected position flow back into the model
 * through the two inverse listeners, and a click on immatButton emits BY_MSN on the model's search
 * subject. The constructor must end with invalidateAll so that the first pass also wires these
 * listeners.
 */
package com.briviza.srm4m.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.view.View;

public class FragmentSearchByMsnBindingImpl extends FragmentSearchByMsnBinding implements com.briviza.srm4m.android.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no binding expression to their slots in the bindings
        // array (7 to 10), so the constructor can hand them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.msn_label, 8);
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.program_label, 9);
        sViewsWithIds.put(com.briviza.srm4m.frontend_android.R.id.msnRecyclerView, 10);
    }
    /**
     * Click handler for immatButton. It routes back to _internalCallbackOnClick with source id 1
     * and is attached only during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener msnInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.msnSearchQuery.value
            //         is viewModel.msnSearchQuery.setValue((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(msnInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.briviza.srm4m.android.app.search.SearchViewModel viewModel = mViewModel;
            // viewModel.msnSearchQuery
            com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> viewModelMsnSearchQuery = null;
            // viewModel.msnSearchQuery != null
            boolean viewModelMsnSearchQueryJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMsnSearchQuery = viewModel.getMsnSearchQuery();

                viewModelMsnSearchQueryJavaLangObjectNull = (viewModelMsnSearchQuery) != (null);
                if (viewModelMsnSearchQueryJavaLangObjectNull) {

                    viewModelMsnSearchQuery.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs on spinner selection changes and stores the selected position in
     * viewModel.programValue, autoboxed to Integer. It does nothing when the view model or that
     * field is null.
     */
    private android.databinding.InverseBindingListener programSpinnerandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.programValue.value
            //         is viewModel.programValue.setValue((Integer) callbackArg_0)
            int callbackArg_0 = programSpinner.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.programValue
            com.briviza.srm4m.android.utils.ViewModelField<java.lang.Integer> viewModelProgramValue = null;
            // viewModel
            com.briviza.srm4m.android.app.search.SearchViewModel viewModel = mViewModel;
            // viewModel.programValue != null
            boolean viewModelProgramValueJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelProgramValue = viewModel.getProgramValue();

                viewModelProgramValueJavaLangObjectNull = (viewModelProgramValue) != (null);
                if (viewModelProgramValueJavaLangObjectNull) {

                    viewModelProgramValue.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers
    private long mDirtyFlags = -1L;

    public FragmentSearchByMsnBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 11 views of the layout into an array indexed by binding slot,
        // and the private constructor unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSearchByMsnBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed local fields, matching ids 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Spinner) bindings[2]
            , (android.support.v4.widget.NestedScrollView) bindings[7]
            );
        // Clears the binding tags that mapBindings read, now that each bound view is held in a
        // field.
        this.aircraftInfo.setTag(null);
        this.cardView.setTag(null);
        this.errorLabel.setTag(null);
        this.immatButton.setTag(null);
        this.msnInput.setTag(null);
        this.parentLayout.setTag(null);
        this.programSpinner.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings sets every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-rebind bit, and every mask in executeBindings includes it, so
                // every block runs. Assigning it replaces any bits already pending instead of
                // adding to them.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed, including a lone view-model or full-rebind
            // bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the variable id of viewModel, the same id passed to notifyPropertyChanged in
        // setViewModel. Any other id is rejected with false, and a value of the wrong type fails
        // the cast.
        if (6 == variableId) {
            setViewModel((com.briviza.srm4m.android.app.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.briviza.srm4m.android.app.search.SearchViewModel viewModel) {
        // The model is assigned before the flag is set, so the rebind that follows reads the new
        // model.
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x80 marks the view model itself as replaced. Every field mask in executeBindings
            // includes it, so all fields are read and registered again.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, so 0 to 6 stand for error,
        // programSpinnerAdapter, programValue, msnSearchQuery, curentFragment, searchMade and msn.
        // An unknown id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelError((com.briviza.srm4m.android.utils.ViewModelField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProgramSpinnerAdapter((com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.android.app.search.adapter.SpinnerWithHintAdapter<java.lang.String>>) object, fieldId);
            case 2 :
                return onChangeViewModelProgramValue((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMsnSearchQuery((com.briviza.srm4m.android.utils.ViewModelField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCurentFragment((com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.core.external.SearchMode>) object, fieldId);
            case 5 :
                return onChangeViewModelSearchMade((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelMsn((com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.android.models.SerializableMSN>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelError(com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> ViewModelError, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the field dirty; other property
        // ids return false. The sibling handlers below follow the same rule, each with its own bit
        // from 0x2 to 0x40.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgramSpinnerAdapter(com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.android.app.search.adapter.SpinnerWithHintAdapter<java.lang.String>> ViewModelProgramSpinnerAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgramValue(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Integer> ViewModelProgramValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMsnSearchQuery(com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> ViewModelMsnSearchQuery, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurentFragment(com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.core.external.SearchMode> ViewModelCurentFragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchMade(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> ViewModelSearchMade, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMsn(com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.android.models.SerializableMSN> ViewModelMsn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briviza.srm4m.android.app.search.SearchViewModel viewModel = mViewModel;
        int viewModelAircraftInfoVisibility = 0;
        java.lang.String viewModelErrorValue = null;
        boolean viewModelErrorValueEmpty = false;
        boolean viewModelSearchMadeValueUnbox = false;
        com.briviza.srm4m.android.app.search.adapter.SpinnerWithHintAdapter<java.lang.String> viewModelProgramSpinnerAdapterValue = null;
        int viewModelProgramValueValueUnbox = 0;
        java.lang.String viewModelMsnSearchQueryValue = null;

        // 0x1ff covers all nine tracked bits: the seven fields, the model and the full-rebind bit.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x1f1 groups the inputs to aircraft-info visibility and the error label: error,
            // curentFragment, searchMade and msn, plus the model and full-rebind bits.
            if ((dirtyFlags & 0x1f1L) != 0) {
                com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> viewModelError = null;
                com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.core.external.SearchMode> viewModelCurentFragment = null;
                com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> viewModelSearchMade = null;
                com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.android.models.SerializableMSN> viewModelMsn = null;
                if (viewModel != null) {
                    // read viewModel.error
                    viewModelError = viewModel.getError();
                    // read viewModel.curentFragment
                    viewModelCurentFragment = viewModel.getCurentFragment();
                    // read viewModel.searchMade
                    viewModelSearchMade = viewModel.getSearchMade();
                    // read viewModel.msn
                    viewModelMsn = viewModel.getMsn();
                }
                // Registering each field again under its local id moves the change listener to the
                // current object, or drops it when the field is null, so onFieldChange sees later
                // updates.
                updateRegistration(0, viewModelError);
                updateRegistration(4, viewModelCurentFragment);
                updateRegistration(5, viewModelSearchMade);
                updateRegistration(6, viewModelMsn);

                // read viewModel.error.value
                if (viewModelError != null) {
                    viewModelErrorValue = viewModelError.getValue();
                }
                // read viewModel.curentFragment.value
                com.briviza.srm4m.core.external.SearchMode viewModelCurentFragmentValue = viewModelCurentFragment != null ? viewModelCurentFragment.getValue() : null;
                // read viewModel.searchMade.value
                java.lang.Boolean viewModelSearchMadeValue = viewModelSearchMade != null ? viewModelSearchMade.getValue() : null;
                // read viewModel.msn.value
                com.briviza.srm4m.android.models.SerializableMSN viewModelMsnValue = viewModelMsn != null ? viewModelMsn.getValue() : null;

                // A null error leaves viewModelErrorValueEmpty false, so the code below treats it
                // as a non-empty error.
                if (viewModelErrorValue != null) {
                    viewModelErrorValueEmpty = viewModelErrorValue.equals("");
                }
                // 0x1a1 covers error, searchMade, the model and full rebind. The extra bits 0x4000
                // and 0x2000 record which branch the error value took, and 0x2000 is read again
                // when the error label is computed.
                if ((dirtyFlags & 0x1a1L) != 0) {
                    if (viewModelErrorValueEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // Example: mode BY_MSN, msn set, error "" and searchMade true give VISIBLE. A null
                // error, a null msn, searchMade false or any other mode give GONE.
                boolean viewModelCurentFragmentEnumSearchModeBYMSN = (viewModelCurentFragmentValue) == (com.briviza.srm4m.core.external.SearchMode.BY_MSN);
                // safeUnbox turns a null Boolean into false.
                viewModelSearchMadeValueUnbox = android.databinding.ViewDataBinding.safeUnbox(viewModelSearchMadeValue);
                // the aircraft info is shown only after a successful MSN search without error
                boolean viewModelAircraftInfoShown = viewModelCurentFragmentEnumSearchModeBYMSN & ((viewModelMsnValue) != (null) & viewModelErrorValueEmpty & viewModelSearchMadeValueUnbox);
                if ((dirtyFlags & 0x1f1L) != 0) {
                    if (viewModelAircraftInfoShown) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                viewModelAircraftInfoVisibility = (viewModelAircraftInfoShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // 0x186 covers programSpinnerAdapter and programValue plus the model and full-rebind
            // bits. Both are read together because the spinner setter needs the adapter and the
            // position at once.
            if ((dirtyFlags & 0x186L) != 0) {
                com.briviza.srm4m.android.utils.ViewModelField<com.briviza.srm4m.android.app.search.adapter.SpinnerWithHintAdapter<java.lang.String>> viewModelProgramSpinnerAdapter = null;
                com.briviza.srm4m.android.utils.ViewModelField<java.lang.Integer> viewModelProgramValue = null;
                if (viewModel != null) {
                    // read viewModel.programSpinnerAdapter
                    viewModelProgramSpinnerAdapter = viewModel.getProgramSpinnerAdapter();
                    // read viewModel.programValue
                    viewModelProgramValue = viewModel.getProgramValue();
                }
                // These fields are registered under ids 1 and 2. If programValue or its value is
                // null, the position read next falls back to 0 through safeUnbox.
                updateRegistration(1, viewModelProgramSpinnerAdapter);
                updateRegistration(2, viewModelProgramValue);
                // read viewModel.programSpinnerAdapter.value
                viewModelProgramSpinnerAdapterValue = viewModelProgramSpinnerAdapter != null ? viewModelProgramSpinnerAdapter.getValue() : null;
                // read viewModel.programValue.value
                viewModelProgramValueValueUnbox = android.databinding.ViewDataBinding.safeUnbox(viewModelProgramValue != null ? viewModelProgramValue.getValue() : null);
            }
            // 0x188 covers msnSearchQuery plus the model and full-rebind bits. A null field leaves
            // the text null.
            if ((dirtyFlags & 0x188L) != 0) {
                com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> viewModelMsnSearchQuery = null;
                if (viewModel != null) {
                    // read viewModel.msnSearchQuery
                    viewModelMsnSearchQuery = viewModel.getMsnSearchQuery();
                }
                updateRegistration(3, viewModelMsnSearchQuery);
                if (viewModelMsnSearchQuery != null) {
                    // read viewModel.msnSearchQuery.value
                    viewModelMsnSearchQueryValue = viewModelMsnSearchQuery.getValue();
                }
            }
        }

        // the error label is hidden when the error is empty or no search has been made
        boolean viewModelErrorLabelHidden = false;
        // Example: with error "Not found" and searchMade true, 0x2000 is set and hidden becomes
        // false, so the label is VISIBLE. With searchMade false or error "" it is GONE. A null
        // error with searchMade true also shows the label.
        int viewModelErrorLabelVisibility = 0;
        // 0x2000 is set in the block above only when the error is non-empty or null.
        if ((dirtyFlags & 0x2000L) != 0) {
            viewModelErrorLabelHidden = !viewModelSearchMadeValueUnbox;
        }
        if ((dirtyFlags & 0x1a1L) != 0) {
            if (viewModelErrorValueEmpty) {
                viewModelErrorLabelHidden = true;
            }
            if (viewModelErrorLabelHidden) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            viewModelErrorLabelVisibility = (viewModelErrorLabelHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }

        // aircraftInfo and cardView receive the same value, so they show or hide together.
        if ((dirtyFlags & 0x1f1L) != 0) {
            this.aircraftInfo.setVisibility(viewModelAircraftInfoVisibility);
            this.cardView.setVisibility(viewModelAircraftInfoVisibility);
        }
        // 0x181 covers only error, the model and full rebind, so a change to searchMade alone does
        // not set the text again.
        if ((dirtyFlags & 0x181L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, viewModelErrorValue);
        }
        if ((dirtyFlags & 0x1a1L) != 0) {
            this.errorLabel.setVisibility(viewModelErrorLabelVisibility);
        }
        // Only a full rebind attaches the listeners, so a new view model alone does not wire them
        // again. The listeners read mViewModel when each event fires.
        if ((dirtyFlags & 0x100L) != 0) {
            this.immatButton.setOnClickListener(mCallback11);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.msnInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, msnInputandroidTextAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.programSpinner, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, programSpinnerandroidSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 0x188L) != 0) {
                // TextViewBindingAdapter.setText leaves unchanged text alone, which stops the
                // write-back through msnInputandroidTextAttrChanged from looping.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.msnInput, viewModelMsnSearchQueryValue);
        }
        if ((dirtyFlags & 0x186L) != 0) {
            // The adapter and the position are passed together, so the selection is applied
            // against the adapter currently bound.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.programSpinner, viewModelProgramValueValueUnbox, viewModelProgramSpinnerAdapterValue);
        }
    }
    // callback listener
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.searchButton
        io.reactivex.subjects.PublishSubject<com.briviza.srm4m.core.external.SearchMode> viewModelSearchButton = null;
        // viewModel
        com.briviza.srm4m.android.app.search.SearchViewModel viewModel = mViewModel;

        // Both sourceId and the clicked view are ignored, since the only click source is
        // immatButton.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelSearchButton = viewModel.getSearchButton();

            // The event is skipped when the subject is null, and likewise when the view model is
            // null.
            if ((viewModelSearchButton) != (null)) {
                // BY_MSN tells subscribers of searchButton which search mode the click came from.
                viewModelSearchButton.onNext(com.briviza.srm4m.core.external.SearchMode.BY_MSN);
            }
        }
    }
}
