/*
 * Moves an ISummaryViewModel's title, content list and note into the fragment_summary views. The
 * title goes to titleSummary and the content list to recyclerView through SummaryAdapterKt, and
 * the note's content items go to noteRecyclerSummary through NoteAdapterKt. The three
 * ViewModelFields are registered under local ids 0 to 2. onFieldChange and setViewModel only OR
 * bits into mDirtyFlags, and executeBindings consumes those bits to refresh only the affected
 * views.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel;
import com.briviza.srm4m.core.external.viewmodels.Note;
import com.briviza.srm4m.core.external.viewmodels.ViewModelField;

import java.util.List;

public class FragmentSummaryBindingImpl extends FragmentSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Untagged views are found by id and placed in slots 4 to 7; slots 0 to 3 are the tagged
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.info_summary, 4);
        sViewsWithIds.put(R.id.warning_container, 5);
        sViewsWithIds.put(R.id.imageView2, 6);
        sViewsWithIds.put(R.id.relative, 7);
    }
    /**
     * Bits: 0x1 title, 0x2 content, 0x4 note, 0x8 view model replaced, 0x10 full refresh. The
     * field starts as all ones until the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSummaryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The eight slots hold the root, title, content list and note list, then the four views
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSummaryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local field slots, matching the title, content and note registrations.
        super(bindingComponent, root, 3
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            );
        this.frameSummary.setTag(null);
        this.noteRecyclerSummary.setTag(null);
        this.recyclerView.setTag(null);
        this.titleSummary.setTag(null);
        setRootTag(root);
        // Marks a full refresh, so the first bind fills all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in 0x19, 0x1a and 0x1c, so this bit alone makes every field be
                // re-read.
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
        // Uses the same variable id 6 for viewModel as the search layout; any other id returns
        // false.
        if (6 == variableId) {
            setViewModel((ISummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ISummaryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 is in all three masks, so swapping the view model re-reads and re-registers
            // title, content and note.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls: 0 is the title, 1 the content and 2 the
        // note.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ViewModelField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelContent((ViewModelField<java.util.List<com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentItem>>) object, fieldId);
            case 2 :
                return onChangeViewModelNote((ViewModelField<Note>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ViewModelField<java.lang.String> ViewModelTitle, int fieldId) {
        // fieldId 0 means the field's whole value changed; any other id returns false and does not
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(ViewModelField<java.util.List<com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentItem>> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNote(ViewModelField<Note> ViewModelNote, int fieldId) {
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
            // Takes and clears the bits under the lock, so changes made during the update are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List viewModelContentGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        List<Note.ContentItem> viewModelNoteGetValueContent = null;
        com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel viewModel = mViewModel;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<Note> viewModelNote = null;
        com.briviza.srm4m.core.external.viewmodels.Note viewModelNoteGetValue = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.lang.String> viewModelTitle = null;
        com.briviza.srm4m.core.external.viewmodels.ViewModelField<java.util.List<com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentItem>> viewModelContent = null;

        if ((dirtyFlags & 0x1fL) != 0) {



                // The title is re-read on title, view model or full changes (0x1 | 0x8 | 0x10).
                if ((dirtyFlags & 0x19L) != 0) {
                        // read viewModel != null ? viewModel.title : null
                        viewModelTitle = (((viewModel) != (null)) ? (viewModel.getTitle()) : (null));


                        updateRegistration(0, viewModelTitle);


                        if((dirtyFlags & 0x19L) != 0) {
                                if(viewModelTitle != null) {
                                        // read viewModel.title.getValue()
                                        viewModelTitleGetValue = viewModelTitle.getValue();
                                }
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        // read viewModel != null ? viewModel.content : null
                        viewModelContent = (((viewModel) != (null)) ? (viewModel.getContent()) : (null));


                        // Registering slot 1 observes this field, so its changes mark bit 0x2;
                        // with a null view model, null is registered and nothing is observed.
                        updateRegistration(1, viewModelContent);


                        if((dirtyFlags & 0x1aL) != 0) {
                                if(viewModelContent != null) {
                                        // read viewModel.content.getValue()
                                        viewModelContentGetValue = viewModelContent.getValue();
                                }
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        // read viewModel != null ? viewModel.note : null
                        viewModelNote = (((viewModel) != (null)) ? (viewModel.getNote()) : (null));


                        updateRegistration(2, viewModelNote);


                        if((dirtyFlags & 0x1cL) != 0) {
                                if(viewModelNote != null) {
                                        // read viewModel.note.getValue()
                                        viewModelNoteGetValue = viewModelNote.getValue();
                                }
                                // A null field or a null note value both leave the item list null,
                                // and that null is still passed to the adapter below.
                                if(viewModelNoteGetValue != null) {
                                        // read viewModel.note.getValue().getContent()
                                        viewModelNoteGetValueContent = viewModelNoteGetValue.getContent();
                                }
                        }
                }
        }

        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs whenever the note, the view model or everything changed, passing the note's
            // content items, possibly null.
            com.briviza.srm4m.android.app.decisiontree.adapters.NoteAdapterKt.setNoteItemEntries(this.noteRecyclerSummary, viewModelNoteGetValueContent);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The raw List is passed as is; its elements are ISummaryViewModel.ContentItem
            // according to the field's declared type.
            com.briviza.srm4m.android.app.decisiontree.adapters.SummaryAdapterKt.setSummaryItemEntries(this.recyclerView, viewModelContentGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs on title, view model or full changes; a missing title passes null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleSummary, viewModelTitleGetValue);
        }
    }
}
