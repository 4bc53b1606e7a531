/*
 * Exposes the views of the activity_synchronisation layout as typed final fields, and holds the
 * SynchronisationViewModel that a concrete subclass binds to them. The static inflate overloads
 * build a new view tree from R.layout.activity_synchronisation through DataBindingUtil. The bind
 * overloads wrap a tree that is already inflated. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(). setViewModel is abstract, so storing mViewModel and
 * scheduling a rebind belong to the subclass, and getViewModel only reads the field back.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.android.app.synchronisation.SynchronisationViewModel;

public abstract class ActivitySynchronisationBinding extends ViewDataBinding {

  @NonNull
  public final CardView card;

  @NonNull
  public final CardView card2;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noAvailableTextView;

  @NonNull
  public final TextView noUpdatedTextView;

  @NonNull
  public final RecyclerView packageAvailableRecyclerView;

  @NonNull
  public final RecyclerView packageUpdatedRecyclerView;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final ConstraintLayout synchronisationConstraintLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected SynchronisationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers for change tracking.
   * Each view argument is stored unchanged, so all of them must come from the same inflated tree
   * as _root.
   */
  protected ActivitySynchronisationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView card, CardView card2, NestedScrollView nestedScrollView,
      TextView noAvailableTextView, TextView noUpdatedTextView,
      RecyclerView packageAvailableRecyclerView, RecyclerView packageUpdatedRecyclerView,
      ProgressBar progressBarLoading, ConstraintLayout synchronisationConstraintLayout,
      TextView textView, TextView textView3, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.card2 = card2;
    this.nestedScrollView = nestedScrollView;
    this.noAvailableTextView = noAvailableTextView;
    this.noUpdatedTextView = noUpdatedTextView;
    this.packageAvailableRecyclerView = packageAvailableRecyclerView;
    this.packageUpdatedRecyclerView = packageUpdatedRecyclerView;
    this.progressBarLoading = progressBarLoading;
    this.synchronisationConstraintLayout = synchronisationConstraintLayout;
    this.textView = textView;
    this.textView3 = textView3;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SynchronisationViewModel viewModel);

  @Nullable
  public SynchronisationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySynchronisationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, a non-null root with attachToRoot true adds the new tree to root.
    // Otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySynchronisationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects which binding class DataBindingUtil builds, and the cast relies on
    // that class being a subtype of this one.
    return (ActivitySynchronisationBinding)DataBindingUtil.<ActivitySynchronisationBinding>inflate(inflater, R.layout.activity_synchronisation, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySynchronisationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySynchronisationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so no parent layout parameters are applied and the tree is left
    // detached.
    return (ActivitySynchronisationBinding)DataBindingUtil.<ActivitySynchronisationBinding>inflate(inflater, R.layout.activity_synchronisation, null, false, bindingComponent);
  }

  public static ActivitySynchronisationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySynchronisationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view tree by layout id instead of inflating a new one.
    return (ActivitySynchronisationBinding)bind(bindingComponent, view, R.layout.activity_synchronisation);
  }
}
