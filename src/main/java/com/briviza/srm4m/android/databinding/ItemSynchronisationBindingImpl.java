package com.briviza.srm4m.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.core.external.models.Package;

/**
 * Shows the package name and date of a row, and from its status the views that fit: install when
 * IsAvailable, update and delete when ToUpdate, delete when IsDownloaded, delete and the corrupted
 * text when Corrupted, the progress bar when Downloading or Zipped, the pending text when
 * PendingDownload or PendingUpdate, the deletion text when ToDelete. Install and update take
 * their disabled look while no revision is acknowledged; every button click goes to the item.
 */
public class ItemSynchronisationBindingImpl extends ItemSynchronisationBinding implements com.briviza.srm4m.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the barrier is mapped by id. Slots 0–12 are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 13);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    /**
     * Starts with all bits set so a pass is pending. Bits: 0x1 item replaced or changed, 0x2 date,
     * 0x4 progress, 0x8 indeterminate, 0x10 status, 0x20 acknowledged, 0x40 full rebind.
     */
    private long mDirtyFlags = -1L;

    public ItemSynchronisationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots, indexes 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemSynchronisationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 local fields: 0 the item itself, 1 date, 2 progress, 3 indeterminate, 4 status,
        // 5 acknowledged.
        super(bindingComponent, root, 6
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.constraint.Barrier) bindings[13]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ConstraintLayout.setTag(null);
        this.buttonDelete.setTag(null);
        this.buttonInstall.setTag(null);
        this.buttonInstallDisabled.setTag(null);
        this.buttonUpdate.setTag(null);
        this.buttonUpdateDisabled.setTag(null);
        this.infoCorruptedTextView.setTag(null);
        this.infoDeleteTextView.setTag(null);
        this.pendingText.setTag(null);
        this.progressBarDownloadProgress.setTag(null);
        this.textViewDownloadProgress.setTag(null);
        this.textViewPackageName.setTag(null);
        this.textViewPackageRevDate.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 1);
        mCallback17 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 2);
        mCallback18 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 3);
        mCallback19 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 4);
        mCallback20 = new com.briviza.srm4m.android.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed. 0x40 lies inside every mask below, so everything is
                // recomputed.
                mDirtyFlags = 0x40L;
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
        // 1 is the item variable id, the one ListDataBindingAdapter passes. Any other id returns
        // false and sets nothing.
        if (1 == variableId) {
            setItem((com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel Item) {
        // The item is observable itself: its notifyChange() in update() rebinds the whole row.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the updateRegistration slot.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel) object, fieldId);
            case 1 :
                return onChangeItemDate((com.briviza.srm4m.android.utils.ViewModelField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItemProgress((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeItemIndeterminate((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeItemStatus((com.briviza.srm4m.android.utils.ViewModelField<Package.State>) object, fieldId);
            case 5 :
                return onChangeItemAcknowledged((com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel Item, int fieldId) {
        // Only fieldId 0 marks the item dirty. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDate(com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> ItemDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemProgress(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Integer> ItemProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIndeterminate(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> ItemIndeterminate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemStatus(com.briviza.srm4m.android.utils.ViewModelField<Package.State> ItemStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAcknowledged(com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> ItemAcknowledged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock so that changes during the pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel item = mItem;
        java.lang.String itemPackageFullName = null;
        com.briviza.srm4m.android.utils.ViewModelField<java.lang.String> itemDate = null;
        java.lang.String itemDateGetValue = null;
        com.briviza.srm4m.android.utils.ViewModelField<java.lang.Integer> itemProgress = null;
        int itemProgressGetValue = 0;
        java.lang.String itemProgressGetValueJavaLangString = null;
        com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> itemIndeterminate = null;
        boolean itemIndeterminateGetValue = false;
        com.briviza.srm4m.android.utils.ViewModelField<Package.State> itemStatus = null;
        Package.State itemStatusGetValue = null;
        com.briviza.srm4m.android.utils.ViewModelField<java.lang.Boolean> itemAcknowledged = null;
        boolean itemAcknowledgedGetValue = false;
        boolean itemStatusInstall = false;
        boolean itemStatusUpdate = false;
        boolean itemStatusDownloading = false;
        int buttonInstallVisibility = View.GONE;
        int buttonInstallDisabledVisibility = View.GONE;
        int buttonUpdateVisibility = View.GONE;
        int buttonUpdateDisabledVisibility = View.GONE;
        int buttonDeleteVisibility = View.GONE;
        int progressBarDownloadProgressVisibility = View.GONE;
        int textViewDownloadProgressVisibility = View.GONE;
        int pendingTextVisibility = View.GONE;
        int infoCorruptedTextViewVisibility = View.GONE;
        int infoDeleteTextViewVisibility = View.GONE;

        // Each block runs when one of its inputs, the item or a full rebind is dirty. A null item
        // leaves every text null and every optional view GONE.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x41L) != 0) {

                if (item != null) {
                    // read item.packageFullName
                    itemPackageFullName = item.getPackageFullName();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                if (item != null) {
                    // read item.date
                    itemDate = item.getDate();
                }
                updateRegistration(1, itemDate);

                if (itemDate != null) {
                    // read item.date.value
                    itemDateGetValue = itemDate.getValue();
                }
            }
            // Read for the progress bar (0x4d) and for the progress text (0x45).
            if ((dirtyFlags & 0x4dL) != 0) {

                if (item != null) {
                    // read item.progress
                    itemProgress = item.getProgress();
                }
                updateRegistration(2, itemProgress);

                // read ViewDataBinding.safeUnbox(item.progress.value)
                itemProgressGetValue = ViewDataBinding.safeUnbox((itemProgress != null) ? itemProgress.getValue() : null);
                // read ViewDataBinding.safeUnbox(item.progress.value) + "%", e.g. "42%"
                itemProgressGetValueJavaLangString = (itemProgressGetValue) + ("%");
            }
            // Read for the progress bar (0x4d) and for the progress text's visibility (0x59).
            if ((dirtyFlags & 0x5dL) != 0) {

                if (item != null) {
                    // read item.indeterminate
                    itemIndeterminate = item.getIndeterminate();
                }
                updateRegistration(3, itemIndeterminate);

                // read ViewDataBinding.safeUnbox(item.indeterminate.value)
                itemIndeterminateGetValue = ViewDataBinding.safeUnbox((itemIndeterminate != null) ? itemIndeterminate.getValue() : null);
            }
            if ((dirtyFlags & 0x79L) != 0) {

                if (item != null) {
                    // read item.status
                    itemStatus = item.getStatus();
                }
                updateRegistration(4, itemStatus);

                if (itemStatus != null) {
                    // read item.status.value
                    itemStatusGetValue = itemStatus.getValue();
                }

                // read item.status.value == IsAvailable
                itemStatusInstall = itemStatusGetValue == Package.State.IsAvailable;
                // read item.status.value == ToUpdate
                itemStatusUpdate = itemStatusGetValue == Package.State.ToUpdate;
                // read item.status.value == Downloading || item.status.value == Zipped
                itemStatusDownloading = itemStatusGetValue == Package.State.Downloading || itemStatusGetValue == Package.State.Zipped;

                buttonDeleteVisibility = ((itemStatusGetValue == Package.State.IsDownloaded || itemStatusUpdate || itemStatusGetValue == Package.State.Corrupted) ? (View.VISIBLE) : (View.GONE));
                progressBarDownloadProgressVisibility = ((itemStatusDownloading) ? (View.VISIBLE) : (View.GONE));
                pendingTextVisibility = ((itemStatusGetValue == Package.State.PendingDownload || itemStatusGetValue == Package.State.PendingUpdate) ? (View.VISIBLE) : (View.GONE));
                infoCorruptedTextViewVisibility = ((itemStatusGetValue == Package.State.Corrupted) ? (View.VISIBLE) : (View.GONE));
                infoDeleteTextViewVisibility = ((itemStatusGetValue == Package.State.ToDelete) ? (View.VISIBLE) : (View.GONE));
                // The percentage shows only once the progress is known.
                textViewDownloadProgressVisibility = ((itemStatusDownloading & !itemIndeterminateGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x71L) != 0) {

                if (item != null) {
                    // read item.acknowledged
                    itemAcknowledged = item.getAcknowledged();
                }
                updateRegistration(5, itemAcknowledged);

                // read ViewDataBinding.safeUnbox(item.acknowledged.value)
                itemAcknowledgedGetValue = ViewDataBinding.safeUnbox((itemAcknowledged != null) ? itemAcknowledged.getValue() : null);

                // A package with no acknowledged revision gets the disabled look of its button.
                buttonInstallVisibility = ((itemStatusInstall & itemAcknowledgedGetValue) ? (View.VISIBLE) : (View.GONE));
                buttonInstallDisabledVisibility = ((itemStatusInstall & !itemAcknowledgedGetValue) ? (View.VISIBLE) : (View.GONE));
                buttonUpdateVisibility = ((itemStatusUpdate & itemAcknowledgedGetValue) ? (View.VISIBLE) : (View.GONE));
                buttonUpdateDisabledVisibility = ((itemStatusUpdate & !itemAcknowledgedGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // View setters run only when one of their inputs changed.
        if ((dirtyFlags & 0x41L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPackageName, itemPackageFullName);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPackageRevDate, itemDateGetValue);
        }
        // An indeterminate bar ignores setProgress, and indeterminate may turn false in a later
        // pass than the progress it follows, so both are set together, indeterminate first.
        if ((dirtyFlags & 0x4dL) != 0) {

            this.progressBarDownloadProgress.setIndeterminate(itemIndeterminateGetValue);
            this.progressBarDownloadProgress.setProgress(itemProgressGetValue);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDownloadProgress, itemProgressGetValueJavaLangString);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.buttonDelete.setVisibility(buttonDeleteVisibility);
            this.infoCorruptedTextView.setVisibility(infoCorruptedTextViewVisibility);
            this.infoDeleteTextView.setVisibility(infoDeleteTextViewVisibility);
            this.pendingText.setVisibility(pendingTextVisibility);
            this.progressBarDownloadProgress.setVisibility(progressBarDownloadProgressVisibility);
        }
        if ((dirtyFlags & 0x59L) != 0) {

            this.textViewDownloadProgress.setVisibility(textViewDownloadProgressVisibility);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            this.buttonInstall.setVisibility(buttonInstallVisibility);
            this.buttonInstallDisabled.setVisibility(buttonInstallDisabledVisibility);
            this.buttonUpdate.setVisibility(buttonUpdateVisibility);
            this.buttonUpdateDisabled.setVisibility(buttonUpdateDisabledVisibility);
        }
        // The callbacks never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {

            this.buttonDelete.setOnClickListener(mCallback20);
            this.buttonInstall.setOnClickListener(mCallback16);
            this.buttonInstallDisabled.setOnClickListener(mCallback17);
            this.buttonUpdate.setOnClickListener(mCallback18);
            this.buttonUpdateDisabled.setOnClickListener(mCallback19);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel item = mItem;
        // item.installButton, item.updateButton or item.deleteButton
        io.reactivex.subjects.PublishSubject<java.lang.Boolean> itemButton = null;

        // Nothing is emitted when the item or its subject is null. Sources 1 and 2 are the two
        // install buttons, 3 and 4 the two update buttons, 5 delete; the view model warns when a
        // package has no acknowledged revision.
        if (item != null) {
            switch(sourceId) {
                case 1:
                case 2: {
                    // read item.installButton
                    itemButton = item.getInstallButton();
                    break;
                }
                case 3:
                case 4: {
                    // read item.updateButton
                    itemButton = item.getUpdateButton();
                    break;
                }
                case 5: {
                    // read item.deleteButton
                    itemButton = item.getDeleteButton();
                    break;
                }
            }
        }
        if (itemButton != null) {


            itemButton.onNext(true);
        }
    }
}
