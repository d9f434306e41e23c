/*
 * Binds the countdown_clock layout, rooted in a LinearLayout, to four typed text views for days,
 * hours, minutes and seconds. The inflate overloads inflate the layout and hand the root to bind,
 * which looks the four views up in that order and creates the binding only when all are present. A
 * missing view stops the lookups and raises a NullPointerException naming its id, so a returned
 * binding always has four non-null fields.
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

public final class CountdownClockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each value field is public final and set once by the constructor; callers reach the views
   * directly through these fields, and the binding holds no other state.
   */
  @NonNull
  public final FontTextView daysValue;

  @NonNull
  public final FontTextView hoursValue;

  @NonNull
  public final FontTextView minutesValue;

  @NonNull
  public final FontTextView secondsValue;

  private CountdownClockBinding(@NonNull LinearLayout rootView, @NonNull FontTextView daysValue,
      @NonNull FontTextView hoursValue, @NonNull FontTextView minutesValue,
      @NonNull FontTextView secondsValue) {
    this.rootView = rootView;
    this.daysValue = daysValue;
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
  public static CountdownClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it supply layout params; the attach is a
    // separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.countdown_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownClockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if hours_value is missing, days_value is found, id stays R.id.hours_value, and
    // minutes_value and seconds_value are never looked up.
    missingId: {
      id = R.id.days_value;
      FontTextView daysValue = ViewBindings.findChildViewById(rootView, id);
      if (daysValue == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException after all
      // four lookups have succeeded.
      return new CountdownClockBinding((LinearLayout) rootView, daysValue, hoursValue, minutesValue,
          secondsValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
