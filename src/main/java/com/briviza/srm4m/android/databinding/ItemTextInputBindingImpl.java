/*
 * Binds an ITextInputViewModel.ItemText to a row that holds a label, an editable text field, a
 * unit label and an error message, and keeps the text field two-way. Each of the five observed
 * view model fields has a slot (0–4) and its own dirty bit. setViewModel and onFieldChange set
 * bits in mDirtyFlags and schedule executeBindings, which re-reads only the fields whose bits are
 * set and pushes them into the views. Text typed into the field flows back through
 * textInputandroidTextAttrChanged into viewModel.userValue, and every access to mDirtyFlags is
 * guarded by the instance lock.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.models.ConvertibleUnit;
import com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel;
import com.briviza.srm4m.core.external.viewmodels.ViewModelField;

public class ItemTextInputBindingImpl extends ItemTextInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag; each value is the view's slot in the
        // bindings array, so bindings[5] and bindings[6] in the constructor come from these two
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 5);
        sViewsWithIds.put(R.id.equals, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener textInputandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the field's current text into viewModel.userValue; if the view model or its
        // userValue field is null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.userValue.getValue()
            //         is viewModel.userValue.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(textInput);
            // localize variables for thread safety
            // viewModel
            ITextInputViewModel.ItemText viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userValue
            ViewModelField<String> viewModelUserValue = null;
            // viewModel.userValue != null
            boolean viewModelUserValueJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelUserValue = viewModel.getUserValue();

                viewModelUserValueJavaLangObjectNull = (viewModelUserValue) != (null);
                if (viewModelUserValueJavaLangObjectNull) {

                    viewModelUserValue.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Scans root for 7 views (slots 0–6), using the id table above and the views' binding tags,
     * and passes the resulting array to the private constructor.
     */
    public ItemTextInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemTextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5 matches the five observable slots 0–4 that executeBindings
        // registers; each cast position must match that view's slot in the layout.
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (EditText) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // The tags used to locate views during the scan are cleared, and setRootTag then ties root
        // to this binding.
        this.errorMessage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textInput.setTag(null);
        this.textInputLabel.setTag(null);
        this.textInputUnit.setTag(null);
        setRootTag(root);
        // Starts with a full bind: invalidateAll sets bit 0x40, which is part of every mask tested
        // in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x40 alone passes every check;
                // for example, 0x40 & 0x61 is nonzero, so userValue, label, placeholder, unit and
                // error are all re-read.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 value before the first
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6, the view model, is recognised; any other id returns false and leaves
        // the binding unchanged.
        if (6 == variableId) {
            setViewModel((ITextInputViewModel.ItemText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ITextInputViewModel.ItemText ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in each field's mask (0x61, 0x62, 0x64, 0x68, 0x70), so replacing the
            // view model makes every field be re-read and re-registered against the new object.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 userValue, 1
        // label, 2 placeholder, 3 unit, 4 errorMessage; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserValue(((ViewModelField<String>) object), fieldId);
            case 1 :
                return onChangeViewModelLabel(((ViewModelField<String>) object), fieldId);
            case 2 :
                return onChangeViewModelPlaceholder(((ViewModelField<String>) object), fieldId);
            case 3 :
                return onChangeViewModelUnit(((ViewModelField<ConvertibleUnit>) object), fieldId);
            case 4 :
                return onChangeViewModelErrorMessage(((ViewModelField<String>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserValue(ViewModelField<String> ViewModelUserValue, int fieldId) {
        // Only fieldId 0, a change of the whole field, marks it dirty; any other property id
        // returns false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(ViewModelField<String> ViewModelLabel, int fieldId) {
        // Same rule as userValue, with bit 0x2 feeding textInputLabel.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaceholder(ViewModelField<String> ViewModelPlaceholder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnit(ViewModelField<ConvertibleUnit> ViewModelUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessage(ViewModelField<String> ViewModelErrorMessage, int fieldId) {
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
            // The flags are copied and cleared together under the lock, so a change that arrives
            // while the views are being updated sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        ITextInputViewModel.ItemText viewModel = mViewModel;
        // viewModel.userValue.getValue()
        String viewModelUserValueGetValue = null;
        // viewModel.label.getValue()
        String viewModelLabelGetValue = null;
        // viewModel.placeholder.getValue()
        String viewModelPlaceholderGetValue = null;
        // viewModel.unit.getValue().label
        String viewModelUnitGetValueLabel = null;
        // viewModel.errorMessage.getValue()
        String viewModelErrorMessageGetValue = null;
        // viewModel.errorMessage.getValue().equals("") ? View.GONE : View.VISIBLE
        int viewModelErrorMessageGetValueEqualsViewGONEViewVISIBLE = 0;

        // 0x7f is the union of bits 0x1 to 0x40; if none is set, every local stays null and none
        // of the view updates below runs.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Each block re-reads one field when its own bit, the view-model bit 0x20 or the full
            // bit 0x40 is set; for example, 0x61 = 0x40 | 0x20 | 0x1.
            if ((dirtyFlags & 0x61L) != 0) {
                        // viewModel.userValue
                        ViewModelField<String> viewModelUserValue = viewModel != null ? viewModel.getUserValue() : null;
                        // Keeps slot 0 pointed at the userValue field currently in use, passing
                        // null when there is no view model or no field, so that later changes to
                        // this field arrive at onFieldChange as slot 0.
                        updateRegistration(0, viewModelUserValue);

                        viewModelUserValueGetValue = viewModelUserValue != null ? viewModelUserValue.getValue() : null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                        // viewModel.label
                        ViewModelField<String> viewModelLabel = viewModel != null ? viewModel.getLabel() : null;
                        updateRegistration(1, viewModelLabel);

                        viewModelLabelGetValue = viewModelLabel != null ? viewModelLabel.getValue() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                        // viewModel.placeholder
                        ViewModelField<String> viewModelPlaceholder = viewModel != null ? viewModel.getPlaceholder() : null;
                        updateRegistration(2, viewModelPlaceholder);

                        viewModelPlaceholderGetValue = viewModelPlaceholder != null ? viewModelPlaceholder.getValue() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                        // viewModel.unit
                        ViewModelField<ConvertibleUnit> viewModelUnit = viewModel != null ? viewModel.getUnit() : null;
                        updateRegistration(3, viewModelUnit);

                        // viewModel.unit.getValue()
                        ConvertibleUnit viewModelUnitGetValue = viewModelUnit != null ? viewModelUnit.getValue() : null;
                        // A missing unit field, a null unit value or a null label all end up as
                        // null text on textInputUnit.
                        viewModelUnitGetValueLabel = viewModelUnitGetValue != null ? viewModelUnitGetValue.getLabel() : null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                        // viewModel.errorMessage
                        ViewModelField<String> viewModelErrorMessage = viewModel != null ? viewModel.getErrorMessage() : null;
                        updateRegistration(4, viewModelErrorMessage);

                        // A null message, whether it comes from a null view model, field or value,
                        // makes the equality test false, so the error view is left VISIBLE with
                        // null text, unlike an empty message.
                        viewModelErrorMessageGetValue = viewModelErrorMessage != null ? viewModelErrorMessage.getValue() : null;

                        // viewModel.errorMessage.getValue().equals("")
                        boolean viewModelErrorMessageGetValueEqualsJavaLangObject = (viewModelErrorMessageGetValue != null) ? (viewModelErrorMessageGetValue.equals("")) : false;
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelErrorMessageGetValueEqualsJavaLangObject) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                        // an empty error message is hidden
                        viewModelErrorMessageGetValueEqualsViewGONEViewVISIBLE = ((viewModelErrorMessageGetValueEqualsJavaLangObject) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Each view group is written only when its bit is set, using the values read above; a
        // group whose bit is clear keeps its previous content.
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.errorMessage, viewModelErrorMessageGetValue);
            this.errorMessage.setVisibility(viewModelErrorMessageGetValueEqualsViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.textInput.setHint(viewModelPlaceholderGetValue);
        }
        // On the first bind, this text is set before the watcher below is attached, so the initial
        // value is not echoed back through onChange.
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.textInput, viewModelUserValueGetValue);
        }
        // The watcher is attached only on a full invalidation (0x40) and not when the view model
        // changes; onChange reads mViewModel each time, so the one listener serves whichever view
        // model is current.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.textInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.textInputLabel, viewModelLabelGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.textInputUnit, viewModelUnitGetValueLabel);
        }
    }
}
