/*
 * Exposes the views of the activity_unit layout, including two buttons, text fields and a scroll
 * view, as typed final fields, and holds the UnitViewModel that a concrete subclass binds to them.
 * inflate builds a new tree from R.layout.activity_unit through DataBindingUtil, and bind wraps a
 * tree that is already inflated. Overloads without a DataBindingComponent fall back to
 * DataBindingUtil.getDefaultComponent(). setViewModel is abstract, so storing mViewModel and
 * scheduling a rebind belong to the subclass.
 */
package com.briviza.srm4m.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briviza.srm4m.android.R;
import com.briviza.srm4m.android.app.unitscreen.UnitViewModel;

public abstract class ActivityUnitBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout buttonBar;

  @NonNull
  public final ConstraintLayout distanceContainer;

  @NonNull
  public final TextView inchField;

  @NonNull
  public final TextView infoUnit;

  @NonNull
  public final TextView mmField;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final ScrollView scrollView;

  @Bindable
  protected UnitViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The views are stored
   * unchanged and must belong to the tree rooted at _root.
   */
  protected ActivityUnitBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout buttonBar, ConstraintLayout distanceContainer,
      TextView inchField, TextView infoUnit, TextView mmField, Button nextButton,
      ConstraintLayout parentLayout, Button previousButton, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBar = buttonBar;
    this.distanceContainer = distanceContainer;
    this.inchField = inchField;
    this.infoUnit = infoUnit;
    this.mmField = mmField;
    this.nextButton = nextButton;
    this.parentLayout = parentLayout;
    this.previousButton = previousButton;
    this.scrollView = scrollView;
  }

  public abstract void setViewModel(@Nullable UnitViewModel viewModel);

  @Nullable
  public UnitViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, a non-null root with attachToRoot true adds the new tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityUnitBinding)DataBindingUtil.<ActivityUnitBinding>inflate(inflater, R.layout.activity_unit, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the new tree is detached and gets no parent layout parameters.
    return (ActivityUnitBinding)DataBindingUtil.<ActivityUnitBinding>inflate(inflater, R.layout.activity_unit, null, false, bindingComponent);
  }

  public static ActivityUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUnitBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view tree by layout id instead of inflating a new one.
    return (ActivityUnitBinding)bind(bindingComponent, view, R.layout.activity_unit);
  }
}
