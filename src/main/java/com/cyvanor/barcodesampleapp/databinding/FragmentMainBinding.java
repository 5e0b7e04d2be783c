/*
 * Binds the fragment_main layout to typed fields for its text views, buttons, check boxes and edit
 * text. inflate builds the tree from that layout and passes it to bind, which looks up each child
 * by id in a fixed order and stops at the first one that is absent. The root ConstraintLayout is
 * stored twice: as rootView for getRoot, and as the public field main.
 */
package com.cyvanor.barcodesampleapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvanor.barcodesampleapp.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView barcodeTextView;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final CheckBox continuousScanCheckbox;

  @NonNull
  public final CheckBox enableFillEditTextCheckbox;

  /**
   * main is never searched for; bind sets it from rootView, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CheckBox nonStopScanCheckbox;

  @NonNull
  public final EditText sampleEditText;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final TextView title;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView barcodeTextView, @NonNull Button clearButton,
      @NonNull CheckBox continuousScanCheckbox, @NonNull CheckBox enableFillEditTextCheckbox,
      @NonNull ConstraintLayout main, @NonNull CheckBox nonStopScanCheckbox,
      @NonNull EditText sampleEditText, @NonNull Button scanButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.barcodeTextView = barcodeTextView;
    this.clearButton = clearButton;
    this.continuousScanCheckbox = continuousScanCheckbox;
    this.enableFillEditTextCheckbox = enableFillEditTextCheckbox;
    this.main = main;
    this.nonStopScanCheckbox = nonStopScanCheckbox;
    this.sampleEditText = sampleEditText;
    this.scanButton = scanButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches later with addView, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // id is reassigned before every lookup, so when several views are missing, the message names
    // the first one in this sequence, starting with barcode_text_view.
    missingId: {
      id = R.id.barcode_text_view;
      TextView barcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTextView == null) {
        break missingId;
      }

      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.continuous_scan_checkbox;
      CheckBox continuousScanCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (continuousScanCheckbox == null) {
        break missingId;
      }

      id = R.id.enable_fill_edit_text_checkbox;
      CheckBox enableFillEditTextCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (enableFillEditTextCheckbox == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so this step cannot hit missingId, though a root
      // that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.non_stop_scan_checkbox;
      CheckBox nonStopScanCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (nonStopScanCheckbox == null) {
        break missingId;
      }

      id = R.id.sample_edit_text;
      EditText sampleEditText = ViewBindings.findChildViewById(rootView, id);
      if (sampleEditText == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The first argument and main are the same cast rootView.
      return new FragmentMainBinding((ConstraintLayout) rootView, barcodeTextView, clearButton,
          continuousScanCheckbox, enableFillEditTextCheckbox, main, nonStopScanCheckbox,
          sampleEditText, scanButton, title);
    }
    // Reached only through break missingId, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
