/*
 * Binds the countdown_clock_hms layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which finds the hours, minutes and seconds FontTextViews by id and wraps them
 * with the root LinearLayout in one immutable object. bind can also wrap a view that was inflated
 * elsewhere. The lookups run in a fixed order and stop at the first absent id, so only one missing
 * view is ever reported.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class CountdownClockHmsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a layout whose root is
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView hoursValue;

  @NonNull
  public final FontTextView minutesValue;

  @NonNull
  public final FontTextView secondsValue;

  private CountdownClockHmsBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView hoursValue, @NonNull FontTextView minutesValue,
      @NonNull FontTextView secondsValue) {
    this.rootView = rootView;
    this.hoursValue = hoursValue;
    this.minutesValue = minutesValue;
    this.secondsValue = secondsValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownClockHmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownClockHmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; adding happens below only on request.
    View root = inflater.inflate(R.layout.countdown_clock_hms, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownClockHmsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.hours_value;
      FontTextView hoursValue = ViewBindings.findChildViewById(rootView, id);
      if (hoursValue == null) {
        break missingId;
      }

      id = R.id.minutes_value;
      FontTextView minutesValue = ViewBindings.findChildViewById(rootView, id);
      if (minutesValue == null) {
        break missingId;
      }

      id = R.id.seconds_value;
      FontTextView secondsValue = ViewBindings.findChildViewById(rootView, id);
      if (secondsValue == null) {
        break missingId;
      }

      return new CountdownClockHmsBinding((LinearLayout) rootView, hoursValue, minutesValue,
          secondsValue);
    }
    // Example: if hours_value is found but minutes_value is not, id still holds R.id.minutes_value
    // here, so the message names minutes_value and seconds_value is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
