/*
 * Binds the custom_injury_fragment layout, whose root is a NestedScrollView, exposing a
 * LinearLayout container and a TextView with id week_textview. inflate creates the tree and
 * delegates to bind, and bind can also wrap an existing view. Both children are required: bind
 * checks container first, then week_textview, and turns the first id it cannot find into a
 * NullPointerException carrying that id's resource name.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class CustomInjuryFragmentBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot; container and weekTextview are descendants of it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView weekTextview;

  private CustomInjuryFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout container, @NonNull TextView weekTextview) {
    this.rootView = rootView;
    this.container = container;
    this.weekTextview = weekTextview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInjuryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the inflated root gets no layout params from a
    // parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInjuryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_injury_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInjuryFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.week_textview;
      TextView weekTextview = ViewBindings.findChildViewById(rootView, id);
      if (weekTextview == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root of any type other than NestedScrollView
      // fails the cast.
      return new CustomInjuryFragmentBinding((NestedScrollView) rootView, container, weekTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
