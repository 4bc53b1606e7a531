/*
 * Binds a SynchronisationViewModel to the synchronisation screen by turning its observable fields
 * into view visibilities, recycler adapters and list data. setViewModel and invalidateAll set bits
 * in mDirtyFlags directly. onFieldChange sets one bit per observed field (error, loading,
 * downloadAuthorized, localItems, distantItems), which executeBindings subscribes to through
 * updateRegistration slots 0 to 4. requestRebind then leads to executeBindings, which snapshots
 * and clears the flags under the object's lock, recomputes only the values whose mask matches and
 * writes only the affected views. The local copy of the flags also gains branch bits, so a derived
 * value such as the inverse of loading is read only when a condition needs it.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel;
import com.briviza.srm4m.android.app.synchronisation.SynchronisationListAdapter;
import com.briviza.srm4m.android.app.synchronisation.SynchronisationViewModel;
import com.briviza.srm4m.android.utils.ViewModelField;
import com.briviza.srm4m.android.utils.ViewModelList;
import com.briviza.srm4m.android.viewmodels.BindingHelperKt;

import java.util.List;

public class ActivitySynchronisationBindingImpl extends ActivitySynchronisationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has none to resolve.
        sIncludes = null;
        // Lists the views that have an id but no binding expression, and the slot each takes in
        // the bindings array. Slots 9 to 13 hold the toolbar, both cards and two text views, while
        // slots 0 to 8 are the views with expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.card, 10);
        sViewsWithIds.put(R.id.textView, 11);
        sViewsWithIds.put(R.id.card2, 12);
        sViewsWithIds.put(R.id.textView3, 13);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * mboundView7 and mboundView8 are the unnamed text views in slots 7 and 8. Their only bound
     * property is visibility, which is driven by error and downloadAuthorized.
     */
    @NonNull
    private final android.widget.TextView mboundView8;

    public ActivitySynchronisationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array: the nine views with expressions in slots 0 to 8
        // plus the five id-only views in slots 9 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySynchronisationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable slots, matching the five updateRegistration ids and
        // the five cases of onFieldChange. Each array slot is cast to the view type the parent
        // constructor expects, so this slot order must match sViewsWithIds and the layout.
        super(bindingComponent, root, 5
            , (android.support.v7.widget.CardView) bindings[10]
            , (android.support.v7.widget.CardView) bindings[12]
            , (android.support.v4.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.support.v7.widget.Toolbar) bindings[9]
            );
        this.mboundView7 = (android.widget.TextView) bindings[7];
        // Clearing the tag removes the marker that mapBindings used to locate this view, and each
        // bound view gets the same treatment below.
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.nestedScrollView.setTag(null);
        this.noAvailableTextView.setTag(null);
        this.noUpdatedTextView.setTag(null);
        this.packageAvailableRecyclerView.setTag(null);
        this.packageUpdatedRecyclerView.setTag(null);
        this.progressBarLoading.setTag(null);
        this.synchronisationConstraintLayout.setTag(null);
        // Stores this binding on the root view so that a later lookup on that view finds it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every view, even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-invalidate bit. Every mask tested in executeBindings (0x60,
                // 0x61, 0x62, 0x65, 0x6a, 0x72, 0x68, 0x70) contains it, so assigning it alone,
                // rather than ORing it in, still selects every block.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a field change whose rebind has not run
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the only variable id this binding accepts. Any other id returns false, so the
        // caller can tell the variable was not handled here.
        if (6 == variableId) {
            setViewModel((com.briviza.srm4m.android.app.synchronisation.SynchronisationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.briviza.srm4m.android.app.synchronisation.SynchronisationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 marks a new view model. It is the only bit besides 0x40 that makes
            // executeBindings fetch the two adapters again.
            mDirtyFlags |= 0x20L;
        }
        // Uses the same id that setVariable accepts, so observers of this binding are told the
        // model changed before the rebind runs.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is error, 1 loading, 2
        // downloadAuthorized, 3 localItems, 4 distantItems. A true result tells the caller a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelError((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDownloadAuthorized((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLocalItems((com.briviza.srm4m.android.utils.ViewModelList<com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel>) object, fieldId);
            case 4 :
                return onChangeViewModelDistantItems((com.briviza.srm4m.android.utils.ViewModelList<com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelError(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> ViewModelError, int fieldId) {
        // Only field id 0, meaning the whole value, counts as a change, and any other id returns
        // false. The five handlers differ only in their bit: 0x1 error, 0x2 loading, 0x4
        // downloadAuthorized, 0x8 localItems, 0x10 distantItems.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadAuthorized(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> ViewModelDownloadAuthorized, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocalItems(com.briviza.srm4m.android.utils.ViewModelList<com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel> ViewModelLocalItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistantItems(com.briviza.srm4m.android.utils.ViewModelList<com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel> ViewModelDistantItems, int fieldId) {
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
        // Copying and clearing under the lock means a change that arrives while this method runs
        // sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel may be null. Then every getter is skipped, each Boolean unboxes to false and
        // each list counts as size 0. As a result noAvailableTextView, noUpdatedTextView and
        // mboundView7 become VISIBLE, while progressBarLoading, mboundView8 and nestedScrollView
        // become GONE.
        SynchronisationViewModel viewModel = mViewModel;
        SynchronisationListAdapter viewModelDistantItemAdapter = null;
        SynchronisationListAdapter viewModelLocalItemAdapter = null;
        ViewModelField<Boolean> viewModelError = null;
        Boolean viewModelErrorValue = null;
        boolean viewModelErrorValueUnboxed = false;
        int mboundView8Visibility = 0;
        ViewModelField<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingValue = null;
        boolean viewModelLoadingValueUnboxed = false;
        int progressBarLoadingVisibility = 0;
        boolean viewModelDownloadAuthorizedValue = false;
        ViewModelList<SynchronisationItemViewModel> viewModelLocalItems = null;
        boolean viewModelLocalItemsIsEmpty = false;
        ViewModelList<SynchronisationItemViewModel> viewModelDistantItems = null;
        boolean viewModelDistantItemsIsEmpty = false;
        boolean viewModelErrorValueInv = false;
        boolean viewModelLoadingValueInv = false;
        int noAvailableTextViewVisibility = 0;
        int noUpdatedTextViewVisibility = 0;
        int mboundView7Visibility = 0;
        int nestedScrollViewVisibility = 0;

        // 0x7f covers all seven input bits. If none is set, no branch bits are added and no block
        // below runs.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Adapters are fetched only for a new model or a full invalidate, never when a list
            // field fires.
            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                    // read viewModel.distantItemAdapter
                    viewModelDistantItemAdapter = viewModel.getDistantItemAdapter();
                    // read viewModel.localItemAdapter
                    viewModelLocalItemAdapter = viewModel.getLocalItemAdapter();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.error
                    viewModelError = viewModel.getError();
                }
                // Passing null to updateRegistration drops whatever field slot 0 observed before,
                // such as one from a previous model.
                updateRegistration(0, viewModelError);
                if (viewModelError != null) {
                    // read viewModel.error.getValue()
                    viewModelErrorValue = viewModelError.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a missing model or value hides
                // mboundView8.
                viewModelErrorValueUnboxed = ViewDataBinding.safeUnbox(viewModelErrorValue);
                if (viewModelErrorValueUnboxed) {
                        // Bits from 0x80 upward only record, in this pass's local copy, which
                        // branch was taken; they never reach mDirtyFlags.
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
                    // read viewModel.error.getValue() ? View.VISIBLE : View.GONE
                    mboundView8Visibility = ((viewModelErrorValueUnboxed) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateRegistration(1, viewModelLoading);
                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingValue = viewModelLoading.getValue();
                }
                viewModelLoadingValueUnboxed = ViewDataBinding.safeUnbox(viewModelLoadingValue);
                if (viewModelLoadingValueUnboxed) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
                    // read viewModel.loading.getValue() ? View.VISIBLE : View.GONE
                    progressBarLoadingVisibility = ((viewModelLoadingValueUnboxed) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x65 includes the error bit 0x1 because mboundView7 and nestedScrollView depend on
            // both downloadAuthorized and error.
            if ((dirtyFlags & 0x65L) != 0) {
                ViewModelField<Boolean> viewModelDownloadAuthorized = null;
                if (viewModel != null) {
                    // read viewModel.downloadAuthorized
                    viewModelDownloadAuthorized = viewModel.getDownloadAuthorized();
                }
                updateRegistration(2, viewModelDownloadAuthorized);
                // read viewModel.downloadAuthorized.getValue()
                viewModelDownloadAuthorizedValue = ViewDataBinding.safeUnbox((viewModelDownloadAuthorized != null) ? viewModelDownloadAuthorized.getValue() : null);
                // Either branch sets a bit in 0x4800000, so the error block below always runs
                // after this one. Only the true branch sets 0x4000000, which requests the inverted
                // error value.
                if (viewModelDownloadAuthorizedValue) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                }
            }
            // 0x6a adds the loading bit 0x2 because noAvailableTextView combines list emptiness
            // with loading.
            if ((dirtyFlags & 0x6aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.localItems
                    viewModelLocalItems = viewModel.getLocalItems();
                }
                updateRegistration(3, viewModelLocalItems);
                List<SynchronisationItemViewModel> viewModelLocalItemsValue = null;
                if (viewModelLocalItems != null) {
                    // read viewModel.localItems.value
                    viewModelLocalItemsValue = viewModelLocalItems.getValue();
                }
                // read viewModel.localItems.value.size() == 0
                viewModelLocalItemsIsEmpty = ((viewModelLocalItemsValue != null) ? viewModelLocalItemsValue.size() : 0) == 0;
                // A null wrapper or null list counts as empty. 0x1000 then asks the block below to
                // compute !loading.
                if (viewModelLocalItemsIsEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // 0x72 pairs the distantItems bit 0x10 with loading in the same way.
            if ((dirtyFlags & 0x72L) != 0) {
                if (viewModel != null) {
                    // read viewModel.distantItems
                    viewModelDistantItems = viewModel.getDistantItems();
                }
                updateRegistration(4, viewModelDistantItems);
                List<SynchronisationItemViewModel> viewModelDistantItemsValue = null;
                if (viewModelDistantItems != null) {
                    // read viewModel.distantItems.value
                    viewModelDistantItemsValue = viewModelDistantItems.getValue();
                }
                // read viewModel.distantItems.value.size() == 0
                viewModelDistantItemsIsEmpty = ((viewModelDistantItemsValue != null) ? viewModelDistantItemsValue.size() : 0) == 0;
                if (viewModelDistantItemsIsEmpty) {
                        // 0x4000 also requests !loading, so that block fires when either list is
                        // empty.
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }

        // the error value is read again whenever downloadAuthorized was evaluated
        if ((dirtyFlags & 0x4800000L) != 0) {
            if (viewModel != null) {
                // read viewModel.error
                viewModelError = viewModel.getError();
            }
            updateRegistration(0, viewModelError);
            // If the model returns a null field, this falls back to the value from the first error
            // block, which is then also null and unboxes to false.
            viewModelErrorValueUnboxed = ViewDataBinding.safeUnbox((viewModelError != null) ? viewModelError.getValue() : viewModelErrorValue);
            // The branch bits are set again only when the error inputs themselves were dirty.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModelErrorValueUnboxed) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            // 0x4000000 is set only when downloadAuthorized is true, the only case in which !error
            // is used.
            if ((dirtyFlags & 0x4000000L) != 0) {
                    // read !viewModel.error.getValue()
                    viewModelErrorValueInv = !viewModelErrorValueUnboxed;
            }
        }
        // Reached only when a list was found empty, since only then is !loading needed.
        if ((dirtyFlags & 0x5000L) != 0) {
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            updateRegistration(1, viewModelLoading);
            viewModelLoadingValueUnboxed = ViewDataBinding.safeUnbox((viewModelLoading != null) ? viewModelLoading.getValue() : viewModelLoadingValue);
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModelLoadingValueUnboxed) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                // read !viewModel.loading.getValue()
                viewModelLoadingValueInv = !viewModelLoadingValueUnboxed;
        }
        // Example: with localItems empty and loading true the view is GONE. When loading turns
        // false, bit 0x2 matches 0x6a, emptiness is re-read, 0x1000 re-reads loading, and the view
        // becomes VISIBLE. A non-empty list keeps it GONE whatever loading is.
        if ((dirtyFlags & 0x6aL) != 0) {
            // read viewModel.localItems.isEmpty() ? !viewModel.loading.getValue() : false
            boolean noAvailableTextViewVisible = viewModelLocalItemsIsEmpty ? viewModelLoadingValueInv : false;
            if (noAvailableTextViewVisible) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
                noAvailableTextViewVisibility = ((noAvailableTextViewVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // Same rule for the distant list and noUpdatedTextView.
        if ((dirtyFlags & 0x72L) != 0) {
            // read viewModel.distantItems.isEmpty() ? !viewModel.loading.getValue() : false
            boolean noUpdatedTextViewVisible = viewModelDistantItemsIsEmpty ? viewModelLoadingValueInv : false;
            if (noUpdatedTextViewVisible) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
                noUpdatedTextViewVisibility = ((noUpdatedTextViewVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // With downloadAuthorized true and error false, mboundView7 is GONE and nestedScrollView
        // VISIBLE. With downloadAuthorized true and error true, both are GONE. With
        // downloadAuthorized false, mboundView7 shows only when error is false and
        // nestedScrollView is always GONE.
        if ((dirtyFlags & 0x65L) != 0) {
            // read viewModel.downloadAuthorized.getValue() ? true : viewModel.error.getValue()
            boolean mboundView7Hidden = viewModelDownloadAuthorizedValue ? true : viewModelErrorValueUnboxed;
            // read viewModel.downloadAuthorized.getValue() ? !viewModel.error.getValue() : false
            boolean nestedScrollViewVisible = viewModelDownloadAuthorizedValue ? viewModelErrorValueInv : false;
            if (mboundView7Hidden) {
                    dirtyFlags |= 0x100000L;
            }
            else {
                    dirtyFlags |= 0x80000L;
            }
            if (nestedScrollViewVisible) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
                // Unlike the other visibilities, a true condition here yields GONE.
                mboundView7Visibility = ((mboundView7Hidden) ? (View.GONE) : (View.VISIBLE));
                nestedScrollViewVisibility = ((nestedScrollViewVisible) ? (View.VISIBLE) : (View.GONE));
        }

        // Each setter uses the same mask as the block that computed its value, so no view is ever
        // written with a default left over from a skipped block.
        if ((dirtyFlags & 0x65L) != 0) {
            this.mboundView7.setVisibility(mboundView7Visibility);
            this.nestedScrollView.setVisibility(nestedScrollViewVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.mboundView8.setVisibility(mboundView8Visibility);
        }
        if ((dirtyFlags & 0x6aL) != 0) {
            this.noAvailableTextView.setVisibility(noAvailableTextViewVisibility);
        }
        if ((dirtyFlags & 0x72L) != 0) {
            this.noUpdatedTextView.setVisibility(noUpdatedTextViewVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Adapters are replaced only for a new model or a full invalidate, and a null model
            // sets null adapters.
            this.packageAvailableRecyclerView.setAdapter(viewModelLocalItemAdapter);
            this.packageUpdatedRecyclerView.setAdapter(viewModelDistantItemAdapter);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The list wrapper itself is passed, not its value. This happens only when localItems
            // fired (0x8) or the model changed, so a loading change alone does not resend it.
            BindingHelperKt.setData(this.packageAvailableRecyclerView, viewModelLocalItems);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            BindingHelperKt.setData(this.packageUpdatedRecyclerView, viewModelDistantItems);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The progress bar follows loading directly: VISIBLE when true, GONE when false or
            // null.
            this.progressBarLoading.setVisibility(progressBarLoadingVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
