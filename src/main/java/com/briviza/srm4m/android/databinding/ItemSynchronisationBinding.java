/*
 * Holds the fourteen views of the synchronisation item layout and a SynchronisationItemViewModel,
 * and creates bindings for that layout. The inflate overloads and bind calls all resolve to
 * DataBindingUtil with layout item_synchronisation. Overloads that omit a DataBindingComponent
 * pass DataBindingUtil's default component. A subclass supplies setItem, which must store into
 * mItem for getItem to return it. The view fields are assigned once at construction, so a binding
 * always refers to the views of the layout it was created from.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.briviza.srm4m.android.R;

public abstract class ItemSynchronisationBinding extends ViewDataBinding {
    @NonNull
    public final android.support.constraint.ConstraintLayout ConstraintLayout;
    @NonNull
    public final android.support.constraint.Barrier barrier;
    @NonNull
    public final android.widget.Button buttonDelete;
    @NonNull
    public final android.widget.Button buttonInstall;
    @NonNull
    public final android.widget.Button buttonInstallDisabled;
    @NonNull
    public final android.widget.Button buttonUpdate;
    @NonNull
    public final android.widget.Button buttonUpdateDisabled;
    @NonNull
    public final android.widget.TextView infoCorruptedTextView;
    @NonNull
    public final android.widget.TextView infoDeleteTextView;
    @NonNull
    public final android.widget.TextView pendingText;
    @NonNull
    public final android.widget.ProgressBar progressBarDownloadProgress;
    @NonNull
    public final android.widget.TextView textViewDownloadProgress;
    @NonNull
    public final android.widget.TextView textViewPackageName;
    @NonNull
    public final android.widget.TextView textViewPackageRevDate;
    /**
     * Written by the subclass's setItem and read through getItem. It may be null.
     */
    @Bindable
    protected com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel mItem;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass tracks. Each
     * view argument is stored unchanged in its final field, in the order given.
     */
    protected ItemSynchronisationBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        android.support.constraint.ConstraintLayout ConstraintLayout, android.support.constraint.Barrier barrier, android.widget.Button buttonDelete, android.widget.Button buttonInstall, android.widget.Button buttonInstallDisabled, android.widget.Button buttonUpdate, android.widget.Button buttonUpdateDisabled, android.widget.TextView infoCorruptedTextView, android.widget.TextView infoDeleteTextView, android.widget.TextView pendingText, android.widget.ProgressBar progressBarDownloadProgress, android.widget.TextView textViewDownloadProgress, android.widget.TextView textViewPackageName, android.widget.TextView textViewPackageRevDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ConstraintLayout = ConstraintLayout;
        this.barrier = barrier;
        this.buttonDelete = buttonDelete;
        this.buttonInstall = buttonInstall;
        this.buttonInstallDisabled = buttonInstallDisabled;
        this.buttonUpdate = buttonUpdate;
        this.buttonUpdateDisabled = buttonUpdateDisabled;
        this.infoCorruptedTextView = infoCorruptedTextView;
        this.infoDeleteTextView = infoDeleteTextView;
        this.pendingText = pendingText;
        this.progressBarDownloadProgress = progressBarDownloadProgress;
        this.textViewDownloadProgress = textViewDownloadProgress;
        this.textViewPackageName = textViewPackageName;
        this.textViewPackageRevDate = textViewPackageRevDate;
    }
    /**
     * Implementations must store the item into mItem so getItem returns it.
     */
    public abstract void setItem(@Nullable com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel Item);
    @Nullable
    public com.briviza.srm4m.android.app.synchronisation.SynchronisationItemViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ItemSynchronisationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSynchronisationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root. The result is cast to
        // ItemSynchronisationBinding.
        return android.databinding.DataBindingUtil.<ItemSynchronisationBinding>inflate(inflater, R.layout.item_synchronisation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSynchronisationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Fills in the default component and delegates to the two-argument overload below.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSynchronisationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the view to a
        // container itself.
        return android.databinding.DataBindingUtil.<ItemSynchronisationBinding>inflate(inflater, R.layout.item_synchronisation, null, false, bindingComponent);
    }
    public static ItemSynchronisationBinding bind(@NonNull android.view.View view) {
        // Binds an existing item_synchronisation view with the default component instead of
        // inflating a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSynchronisationBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The result of the base bind is cast to ItemSynchronisationBinding for layout
        // item_synchronisation.
        return (ItemSynchronisationBinding) bind(bindingComponent, view, R.layout.item_synchronisation);
    }
}
