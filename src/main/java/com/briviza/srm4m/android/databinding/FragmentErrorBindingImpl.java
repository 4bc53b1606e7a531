/*
 * Keeps the error screen's text views in step with an error view model by way of a dirty-bit mask.
 * setViewModel and invalidateAll set the view model and full-rebind bits, and the four observed
 * string fields report their changes through onFieldChange, which sets one bit per field.
 * executeBindings takes a snapshot of the mask and clears it, then re-reads only the fields whose
 * bits are set and re-registers listeners on them. Finally it writes text and visibility for the
 * node, DT URI and error message views.
 */
package com.briviza.srm4m.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentErrorBindingImpl extends FragmentErrorBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have an id but no binding expression. textView5 goes to slot 4 and
        // description to slot 5 of the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.textView5, 4);
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.description, 5);
    }
    // bits 0x1-0x8: observed view model fields, 0x10: view model, 0x20: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentErrorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root's view tree and returns a 6-slot array of the views it finds,
        // which the private constructor spreads into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentErrorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 container (the root), 1 error message, 2 DT URI, 3 node, 4 textView5 and
        // 5 description. The 4 is the number of observable field slots, matching the four
        // updateRegistration slots used in executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags by which mapBindings found these views. textView5 and description were
        // mapped by id instead, so they are left alone.
        this.DTUri.setTag(null);
        this.errorContainer.setTag(null);
        this.errorMsg.setTag(null);
        this.node.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Replaces the all-ones start value with just the full-rebind bit and schedules the first
        // pass, so each view is filled once even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the mask rather than OR-ing into it. That is enough because 0x20 lies inside
        // every test mask (0x39, 0x32, 0x34), so the next pass recomputes all three outputs.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including one set by a field change that has not been
        // bound yet.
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
        // Variable id 6 is the only id accepted here, and it is the same id that setViewModel
        // passes to notifyPropertyChanged. Any other id returns false, telling the caller nothing
        // was set.
        if (6 == variableId) {
            setViewModel((com.briviza.srm4m.core.external.viewmodels.IErrorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.briviza.srm4m.core.external.viewmodels.IErrorViewModel ViewModel) {
        // The reference is stored before the bit is set, so a pass triggered by the bit sees the
        // new view model. 0x10 lies in all three output masks, so a new view model re-reads every
        // field.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateRegistration: 0
        // errorParameter, 1 errorNodeId, 2 errorDTUri, 3 errorMessage. An unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorParameter((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorNodeId((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelErrorDTUri((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelErrorMessage((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelErrorParameter(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> ViewModelErrorParameter, int fieldId) {
        // Only fieldId 0 marks the field dirty. Returning true tells the base class a rebind is
        // needed, while false makes it ignore the change. The other three handlers follow the same
        // rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorNodeId(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> ViewModelErrorNodeId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorDTUri(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> ViewModelErrorDTUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessage(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> ViewModelErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a change that arrives while views
            // are being written sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bits above 0x20 are set only on the local copy. Each records which branch a string test
        // took (0x8000/0x4000 for errorParameter, 0x200/0x100 for node id, 0x2000/0x1000 for DT
        // URI), and later steps of this pass read them.
        java.lang.String viewModelErrorParameterGet = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelErrorParameter = null;
        com.briviza.srm4m.core.external.viewmodels.IErrorViewModel viewModel = mViewModel;
        boolean viewModelErrorParameterGetStringNull = false;
        int viewModelDTURiIsNodeIdGone = 0;
        boolean viewModelDTURiIsNull = false;
        java.lang.String viewModelErrorDTUrins = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelErrorNodeId = null;
        boolean viewModelNodeIdIsNull = false;
        int viewModelNodeIdIsNodeIdGone = 0;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelErrorMessage = null;
        java.lang.String viewModelErrorMessageGet = null;
        java.lang.String viewModelErrorNodeIdGet = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelErrorDTUri = null;
        java.lang.String viewModelErrorDTUriGet = null;
        java.lang.String viewModelErrorNodeIdgetStringParam = null;
        java.lang.String viewModelErrorMessageGetViewModelErrorParameterGet = null;
        java.lang.String viewModelErrorParameterGetStringobj = null;
        boolean viewModelDTURiIsEqual = false;
        boolean viewModelNodeIdIsEqual = false;

        // 0x3f covers every input bit; with none set there is nothing to derive.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x39 is errorParameter, errorMessage, view model and full rebind. The message text
            // uses both strings, so a change to either one re-reads errorParameter too.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.errorParameter
                        viewModelErrorParameter = viewModel.getErrorParameter();
                    }
                    // Points listener slot 0 at the current errorParameter field, so later changes
                    // to it come back through onFieldChange with localFieldId 0.
                    updateRegistration(0, viewModelErrorParameter);


                    if (viewModelErrorParameter != null) {
                        // read ViewModel.errorParameter.getValue()
                        viewModelErrorParameterGet = viewModelErrorParameter.getValue();
                    }


                    // read ("null").equals(ViewModel.errorParameter.getValue())
                    viewModelErrorParameterGetStringNull = ("null").equals(viewModelErrorParameterGet);
                // Only the literal text "null" takes the 0x8000 branch. A Java null value is not
                // equal to it and takes 0x4000.
                if((dirtyFlags & 0x39L) != 0) {
                    if(viewModelErrorParameterGetStringNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // 0x32 is node id, view model and full rebind. The text is built by string
            // concatenation, so a Java null value shows as "Node Id : null".
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.errorNodeId
                        viewModelErrorNodeId = viewModel.getErrorNodeId();
                    }
                    updateRegistration(1, viewModelErrorNodeId);


                    if (viewModelErrorNodeId != null) {
                        // read ViewModel.errorNodeId.getValue()
                        viewModelErrorNodeIdGet = viewModelErrorNodeId.getValue();
                    }


                    // read ("null").equals(ViewModel.errorNodeId.getValue())
                    viewModelNodeIdIsNull = ("null").equals(viewModelErrorNodeIdGet);
                // The text "null" sets 0x200 and so skips the empty-string test below. Anything
                // else, Java null included, sets 0x100.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelNodeIdIsNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read ("Node Id : ") + (ViewModel.errorNodeId.getValue())
                viewModelErrorNodeIdgetStringParam = ("Node Id : ") + (viewModelErrorNodeIdGet);
            }
            // 0x34 is DT URI, view model and full rebind. It mirrors the node id branch, with
            // 0x2000 for the literal "null" and 0x1000 otherwise, and "DT URI : " prefixed to the
            // value.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.errorDTUri
                        viewModelErrorDTUri = viewModel.getErrorDTUri();
                    }
                    updateRegistration(2, viewModelErrorDTUri);


                    if (viewModelErrorDTUri != null) {
                        // read ViewModel.errorDTUri.getValue()
                        viewModelErrorDTUriGet = viewModelErrorDTUri.getValue();
                    }


                    // read ("DT URI : ") + (ViewModel.errorDTUri.getValue())
                    viewModelErrorDTUrins = ("DT URI : ") + (viewModelErrorDTUriGet);


                    // read ("null").equals(ViewModel.errorDTUri.getValue())
                    viewModelDTURiIsNull = ("null").equals(viewModelErrorDTUriGet);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelDTURiIsNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
        }
        // Reached only when the DT URI is not the text "null". A Java null value skips the test,
        // so the view stays visible.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModelErrorDTUriGet != null) {
                    // read ViewModel.errorDTUri.getValue().equals("")
                    viewModelDTURiIsEqual = viewModelErrorDTUriGet.equals("");
                }
        }
        // One of 0x4000 or 0x8000 is set whenever the 0x39 branch ran, so errorMessage is read and
        // registered in slot 3 exactly on those passes.
        if ((dirtyFlags & 0xc000L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.errorMessage
                    viewModelErrorMessage = viewModel.getErrorMessage();
                }
                updateRegistration(3, viewModelErrorMessage);


                if (viewModelErrorMessage != null) {
                    // read ViewModel.errorMessage.getValue()
                    viewModelErrorMessageGet = viewModelErrorMessage.getValue();
                }
            // Message and parameter are joined only when the parameter is not the text "null". For
            // example, message "Unknown node " and parameter "A1" give "Unknown node A1".
            if ((dirtyFlags & 0x4000L) != 0) {

                    // read (ViewModel.errorMessage.getValue()) + (ViewModel.errorParameter.getValue())
                    viewModelErrorMessageGetViewModelErrorParameterGet = (viewModelErrorMessageGet) + (viewModelErrorParameterGet);
            }
        }
        // For a node id other than "null", the view is hidden only when the value is empty. A Java
        // null value leaves viewModelNodeIdIsEqual false.
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModelErrorNodeIdGet != null) {
                    // read ViewModel.errorNodeId.getValue().equals("")
                    viewModelNodeIdIsEqual = viewModelErrorNodeIdGet.equals("");
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                // The text "null" skipped the empty test, so it is forced to count as empty here.
                // For example, "" and "null" both give GONE, while "N7" gives VISIBLE with text
                // "Node Id : N7".
                if (viewModelNodeIdIsNull) {
                    viewModelNodeIdIsEqual = true;
                }
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelNodeIdIsEqual) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // node id "null" or empty ? View.GONE : View.VISIBLE
                viewModelNodeIdIsNodeIdGone = ((viewModelNodeIdIsEqual) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x34L) != 0) {

                // The same rule applies to DT URI: "null" or "" hides the view, and any other
                // value is shown after "DT URI : ".
                if (viewModelDTURiIsNull) {
                    viewModelDTURiIsEqual = true;
                }
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelDTURiIsEqual) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // DT URI "null" or empty ? View.GONE : View.VISIBLE
                viewModelDTURiIsNodeIdGone = ((viewModelDTURiIsEqual) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Picks the errorMsg text: the message alone when the parameter is the text "null",
        // otherwise message plus parameter.
        if ((dirtyFlags & 0x39L) != 0) {

                // read ("null").equals(ViewModel.errorParameter.getValue()) ? ViewModel.errorMessage.getValue() : (ViewModel.errorMessage.getValue()) + (ViewModel.errorParameter.getValue())
                viewModelErrorParameterGetStringobj = ((viewModelErrorParameterGetStringNull) ? (viewModelErrorMessageGet) : (viewModelErrorMessageGetViewModelErrorParameterGet));
        }
        // Views are written only for outputs whose inputs changed. For example, an errorMessage
        // change (0x8) updates errorMsg and leaves the node and DT URI views untouched.
        if ((dirtyFlags & 0x34L) != 0) {

            this.DTUri.setVisibility(viewModelDTURiIsNodeIdGone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.DTUri, viewModelErrorDTUrins);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.errorMsg, viewModelErrorParameterGetStringobj);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.node.setVisibility(viewModelNodeIdIsNodeIdGone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.node, viewModelErrorNodeIdgetStringParam);
        }
    }
}
