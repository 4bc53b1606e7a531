/*
 * Binds an ITextInputViewModel to a text-input fragment layout: a question text, an
 * additional-information text, a note list and a list of text inputs. Setting the view model, or a
 * change in any of its four observed ViewModelFields, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later snapshots and clears those bits, re-reads only the affected
 * fields, re-registers listeners on them, and pushes the values into the views. mDirtyFlags is
 * only touched while synchronized on this, so flags set by listeners and by the rebind pass are
 * not lost.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentTextInputBindingImpl extends FragmentTextInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentTextInputBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and collects 5 tagged views into an array indexed
        // by binding slot; this layout declares no includes and no id-only views, so both lookup
        // tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTextInputBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, matching slots 0 to 3 in onFieldChange;
        // each array slot is cast to a concrete view type, so slot order must match the layout.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.additionalInformation.setTag(null);
        this.fragmentLayout.setTag(null);
        this.noteRecyclerView.setTag(null);
        this.question.setTag(null);
        this.textInputRecyclerView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so the views reflect the view model as soon as one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x20 is inside every mask tested in executeBindings
                // (0x3f, 0x31, 0x32, 0x34, 0x38), so it alone refreshes all views and any older
                // partial bits are redundant.
                mDirtyFlags = 0x20L;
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
        // Variable id 6 is the viewModel variable; any other id is left unhandled and reported by
        // returning false.
        if (6 == variableId) {
            setViewModel((com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is inside all four field masks, so a new view model re-reads every field
            // and moves each listener registration onto the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding's bindable viewModel property, id 6.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so these cases
        // must stay aligned with those calls: 0 additionalInformation, 1 question, 2
        // exposedInputs, 3 note.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdditionalInformation((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelQuestion((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelExposedInputs((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.util.List<com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel.ItemText>>) object, fieldId);
            case 3 :
                return onChangeViewModelNote((com.briviza.srm4m.core.external.viewmodels.ViewModelField<com.briviza.srm4m.core.external.viewmodels.Note>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdditionalInformation(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> ViewModelAdditionalInformation, int fieldId) {
        // Only fieldId 0, meaning the field's whole value changed, marks the slot dirty; any other
        // property id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQuestion(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> ViewModelQuestion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExposedInputs(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.util.List<com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel.ItemText>> ViewModelExposedInputs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNote(com.briviza.srm4m.core.external.viewmodels.ViewModelField<com.briviza.srm4m.core.external.viewmodels.Note> ViewModelNote, int fieldId) {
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
            // Copying and clearing under the lock means changes arriving during this pass set
            // fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<com.briviza.srm4m.core.external.viewmodels.Note> viewModelNote = null;
        java.lang.String viewModelAdditionalInformationValue = null;
        com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel viewModel = mViewModel;
        java.lang.String viewModelQuestionValue = null;
        java.util.List<com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel.ItemText> viewModelExposedInputsValue = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelAdditionalInformation = null;
        java.util.List<com.briviza.srm4m.core.external.viewmodels.Note.ContentItem> androidViewModelNoteContent = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelQuestion = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.util.List<com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel.ItemText>> viewModelExposedInputs = null;
        com.briviza.srm4m.core.external.viewmodels.Note androidViewModelNote = null;

        // 0x3f spans all six flag bits. For example, right after setViewModel the flags are 0x10,
        // which overlaps 0x31, 0x32, 0x34 and 0x38, so all four read blocks run.
        if ((dirtyFlags & 0x3fL) != 0) {

                // 0x31 is additionalInformation (0x1) plus viewModel (0x10) plus full invalidation
                // (0x20); a note-only change (0x8) gives 0x8 & 0x31 = 0 and skips this block.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.additionalInformation
                            viewModelAdditionalInformation = viewModel.getAdditionalInformation();
                        }
                        // Moves the slot 0 listener to the current field object, or drops it when
                        // the field is null, so later value changes return through onFieldChange.
                        updateRegistration(0, viewModelAdditionalInformation);

                        if (viewModelAdditionalInformation != null) {
                            // read viewModel.additionalInformation.value
                            viewModelAdditionalInformationValue = viewModelAdditionalInformation.getValue();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.question
                            viewModelQuestion = viewModel.getQuestion();
                        }
                        updateRegistration(1, viewModelQuestion);

                        if (viewModelQuestion != null) {
                            // read viewModel.question.value
                            viewModelQuestionValue = viewModelQuestion.getValue();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.exposedInputs
                            viewModelExposedInputs = viewModel.getExposedInputs();
                        }
                        updateRegistration(2, viewModelExposedInputs);

                        if (viewModelExposedInputs != null) {
                            // read viewModel.exposedInputs.value
                            viewModelExposedInputsValue = viewModelExposedInputs.getValue();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.note
                            viewModelNote = viewModel.getNote();
                        }
                        updateRegistration(3, viewModelNote);

                        if (viewModelNote != null) {
                            // read viewModel.note.value
                            androidViewModelNote = viewModelNote.getValue();
                        }


                        // A null view model, note field or note leaves the content list null, and
                        // that null is what gets passed to the note adapter.
                        if (androidViewModelNote != null) {
                            // read viewModel.note.value.content
                            androidViewModelNoteContent = androidViewModelNote.getContent();
                        }
                }
        }
        // Each view write uses the same mask as its read above, so a view is only touched when its
        // value was just re-read.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.additionalInformation, viewModelAdditionalInformationValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The note's content list is handed to a custom binding adapter that fills
            // noteRecyclerView.
            com.briviza.srm4m.android.app.decisiontree.adapters.NoteAdapterKt.setNoteItemEntries(this.noteRecyclerView, androidViewModelNoteContent);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.question, viewModelQuestionValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The exposed-inputs list goes to a custom binding adapter for textInputRecyclerView.
            com.briviza.srm4m.android.app.decisiontree.adapters.TextInputAdapterKt.setTextInputItemEntries(this.textInputRecyclerView, viewModelExposedInputsValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.additionalInformation
        flag 1 (0x2L): viewModel.question
        flag 2 (0x4L): viewModel.exposedInputs
        flag 3 (0x8L): viewModel.note
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
