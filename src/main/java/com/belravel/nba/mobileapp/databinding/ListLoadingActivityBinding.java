/*
 * Binds the list_loading_activity layout to typed view fields. inflate builds the tree from that
 * layout and passes its root to bind. bind finds four required children, casts the root to
 * ScrollView and hands everything to the private constructor. bind also works on a tree inflated
 * elsewhere, provided its root is a ScrollView that holds every required id.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.NonScrollListView;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class ListLoadingActivityBinding implements ViewBinding {
  /**
   * Typed as ScrollView so that getRoot gives callers the layout root without a cast of their own.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView instructionOverlayImageView;

  @NonNull
  public final NonScrollListView list;

  @NonNull
  public final FontTextView listViewUnavailableText;

  @NonNull
  public final FrameLayout scoreGrid;

  private ListLoadingActivityBinding(@NonNull ScrollView rootView,
      @NonNull ImageView instructionOverlayImageView, @NonNull NonScrollListView list,
      @NonNull FontTextView listViewUnavailableText, @NonNull FrameLayout scoreGrid) {
    this.rootView = rootView;
    this.instructionOverlayImageView = instructionOverlayImageView;
    this.list = list;
    this.listViewUnavailableText = listViewUnavailableText;
    this.scoreGrid = scoreGrid;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLoadingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLoadingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // non-null parent still supplies layout params. Attaching by hand below keeps that root as
    // what bind receives.
    View root = inflater.inflate(R.layout.list_loading_activity, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLoadingActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.instruction_overlay_image_view;
      ImageView instructionOverlayImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructionOverlayImageView == null) {
        break missingId;
      }

      id = R.id.list;
      NonScrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_view_unavailable_text;
      FontTextView listViewUnavailableText = ViewBindings.findChildViewById(rootView, id);
      if (listViewUnavailableText == null) {
        break missingId;
      }

      id = R.id.score_grid;
      FrameLayout scoreGrid = ViewBindings.findChildViewById(rootView, id);
      if (scoreGrid == null) {
        break missingId;
      }

      // Reached only after all four lookups found their views. The cast throws ClassCastException
      // if the root is not a ScrollView.
      return new ListLoadingActivityBinding((ScrollView) rootView, instructionOverlayImageView,
          list, listViewUnavailableText, scoreGrid);
    }
    // Only a break lands here, so id holds the first missing child in lookup order. For example,
    // it is R.id.list when the overlay image exists but the list does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
