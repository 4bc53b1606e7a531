/*
 * Feeds a list input view model into its screen: a question text, additional information text with
 * computed visibility, a recycler view of list items and a recycler view of note content. View
 * model and field changes set bits in a dirty mask. executeBindings takes and clears the mask,
 * then re-reads and re-registers only the fields whose bits are set. It then hands the values to
 * the text views and to the list and note adapter helpers.
 */
package com.briviza.srm4m.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentListInputBindingImpl extends FragmentListInputBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // relative_layout has an id but no binding expression, so it is found by id and lands in
        // slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.briviza.srm4m.android.R.id.relative_layout, 5);
    }
    // bits 0x1-0x8: observed view model fields, 0x10: view model, 0x20: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentListInputBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array from root's view tree, and the private constructor
        // casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentListInputBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 layoutList (the root), 1 noteRecyclerView, 2 question, 3 additionalInformation,
        // 4 listInputRecyclerView, 5 relativeLayout. The 4 is the number of observable field
        // slots.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Clears the tags used to locate these views. relativeLayout was found by id, so it is not
        // touched.
        this.additionalInformation.setTag(null);
        this.layoutList.setTag(null);
        this.listInputRecyclerView.setTag(null);
        this.noteRecyclerView.setTag(null);
        this.question.setTag(null);
        setRootTag(root);
        // Leaves only the full-rebind bit set and schedules a first pass, so the views are filled
        // once before any view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the mask to 0x20 alone, which lies in every output mask (0x31, 0x32, 0x34,
                // 0x38), so all four outputs are recomputed.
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
        // Only variable id 6 is accepted and routed to setViewModel. Every other id leaves the
        // binding unchanged and returns false.
        if (6 == variableId) {
            setViewModel((com.briviza.srm4m.core.external.viewmodels.IListInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.briviza.srm4m.core.external.viewmodels.IListInputViewModel ViewModel) {
        // Storing before setting bit 0x10 means the pass it triggers reads the new view model.
        // Since 0x10 is in all four output masks, every field is re-read.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings: 0 exposedList, 1
        // additionalInformation, 2 question, 3 note. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExposedList((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.util.List<com.briviza.srm4m.core.external.viewmodels.IListInputViewModel.Item>>) object, fieldId);
            case 1 :
                return onChangeViewModelAdditionalInformation((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelQuestion((com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelNote((com.briviza.srm4m.core.external.viewmodels.ViewModelField<com.briviza.srm4m.core.external.viewmodels.Note>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelExposedList(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.util.List<com.briviza.srm4m.core.external.viewmodels.IListInputViewModel.Item>> ViewModelExposedList, int fieldId) {
        // Only fieldId 0 counts as a change. Returning true asks the base class for a rebind, and
        // the other handlers do the same with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdditionalInformation(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> ViewModelAdditionalInformation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQuestion(com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> ViewModelQuestion, int fieldId) {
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
            // Taking and zeroing the mask under the lock means a change during this pass sets new
            // bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelQuestionGet = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<com.briviza.srm4m.core.external.viewmodels.Note> viewModelNote = null;
        java.lang.String viewModelAdditionalInformationGet = null;
        java.util.List<com.briviza.srm4m.core.external.viewmodels.Note.ContentItem> viewModelNoteGetContent = null;
        com.briviza.srm4m.core.external.viewmodels.IListInputViewModel viewModel = mViewModel;
        java.util.List<com.briviza.srm4m.core.external.viewmodels.IListInputViewModel.Item> viewModelExposedListGet = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.util.List<com.briviza.srm4m.core.external.viewmodels.IListInputViewModel.Item>> viewModelExposedList = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelAdditionalInformation = null;
        com.briviza.srm4m.core.external.viewmodels.Note viewModelNoteGet = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelQuestion = null;
        boolean viewModelAdditionalInformationGetStringOn = false;
        int viewModelAdditionalInformationIsNodeIdGone = 0;

        // 0x3f is the union of all input bits, so a pass with none set reads nothing.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is exposedList, view model and full rebind.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.exposedList
                        viewModelExposedList = viewModel.getExposedList();
                    }
                    // Re-points slot 0 at the current exposedList field, so its later changes
                    // report through onFieldChange slot 0.
                    updateRegistration(0, viewModelExposedList);


                    if (viewModelExposedList != null) {
                        // read ViewModel.exposedList.getValue()
                        viewModelExposedListGet = viewModelExposedList.getValue();
                    }
            }
            // 0x32 is additionalInformation, view model and full rebind. The visibility flag is
            // true unless the value is an empty string, so a Java null value still yields true, ""
            // yields false, and "Pick one" yields true. The flag goes through
            // convertBooleanToVisibility.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.additionalInformation
                        viewModelAdditionalInformation = viewModel.getAdditionalInformation();
                    }
                    updateRegistration(1, viewModelAdditionalInformation);


                    if (viewModelAdditionalInformation != null) {
                        // read ViewModel.additionalInformation.getValue()
                        viewModelAdditionalInformationGet = viewModelAdditionalInformation.getValue();
                    }


                    // read (ViewModel.additionalInformation.getValue()) is not empty
                    viewModelAdditionalInformationGetStringOn = viewModelAdditionalInformationGet != null ? !viewModelAdditionalInformationGet.isEmpty() : true;


                    // read convertBooleanToVisibility((ViewModel.additionalInformation.getValue()) is not empty)
                    viewModelAdditionalInformationIsNodeIdGone = com.briviza.srm4m.android.viewmodels.BindingHelperKt.convertBooleanToVisibility(viewModelAdditionalInformationGetStringOn);
            }
            // 0x34 is question, view model and full rebind. The question value is passed straight
            // to the text view, null included.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.question
                        viewModelQuestion = viewModel.getQuestion();
                    }
                    updateRegistration(2, viewModelQuestion);


                    if (viewModelQuestion != null) {
                        // read ViewModel.question.getValue()
                        viewModelQuestionGet = viewModelQuestion.getValue();
                    }
            }
            // 0x38 is note, view model and full rebind. Note content is read only when the note
            // value exists; otherwise the content stays null.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.note
                        viewModelNote = viewModel.getNote();
                    }
                    updateRegistration(3, viewModelNote);


                    if (viewModelNote != null) {
                        // read ViewModel.note.getValue()
                        viewModelNoteGet = viewModelNote.getValue();
                    }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelNoteGet != null) {
                        // read ViewModel.note.getValue().getContent()
                        viewModelNoteGetContent = viewModelNoteGet.getContent();
                    }
                }
            }
        }
        // Visibility and text of additionalInformation change together, and only when its inputs
        // changed.
        if ((dirtyFlags & 0x32L) != 0) {

            this.additionalInformation.setVisibility(viewModelAdditionalInformationIsNodeIdGone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.additionalInformation, viewModelAdditionalInformationGet);
        }
        // The list value is handed to the list input adapter helper as is, and may be null when
        // the view model or its field is missing.
        if ((dirtyFlags & 0x31L) != 0) {

            com.briviza.srm4m.android.app.decisiontree.adapters.ListInputAdapterKt.setListInputItemEntries(this.listInputRecyclerView, viewModelExposedListGet);
        }
        // Passes the note's content list, or null when there is no note, to the note adapter
        // helper.
        if ((dirtyFlags & 0x38L) != 0) {

            com.briviza.srm4m.android.app.decisiontree.adapters.NoteAdapterKt.setNoteItemEntries(this.noteRecyclerView, viewModelNoteGetContent);
        }
        // Writes the question text only when question, view model or full-rebind bits were set, so
        // a note change alone leaves it untouched.
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.question, viewModelQuestionGet);
        }
    }
}
