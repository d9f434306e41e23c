/*
 * Binds the media_type_selection_dialog layout, whose root is a LinearLayout, to a title, a
 * description and a RecyclerView list. Either inflate overload builds the tree and forwards its
 * root to bind. bind checks that all three children exist before creating the object, so its
 * public fields are set once and are never null.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class MediaTypeSelectionDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrower LinearLayout type that
   * the ViewBinding contract allows as an override.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView mediaTypeSelDialogDescription;

  @NonNull
  public final RecyclerView mediaTypeSelDialogList;

  @NonNull
  public final FontTextView mediaTypeSelDialogTitle;

  private MediaTypeSelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView mediaTypeSelDialogDescription,
      @NonNull RecyclerView mediaTypeSelDialogList,
      @NonNull FontTextView mediaTypeSelDialogTitle) {
    this.rootView = rootView;
    this.mediaTypeSelDialogDescription = mediaTypeSelDialogDescription;
    this.mediaTypeSelDialogList = mediaTypeSelDialogList;
    this.mediaTypeSelDialogTitle = mediaTypeSelDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaTypeSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no layout params from the dialog root's layout_
    // attributes, so those attributes from the layout file are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaTypeSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call so that inflate returns the layout root itself;
    // the parent, if any, only lends its layout params.
    View root = inflater.inflate(R.layout.media_type_selection_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaTypeSelectionDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.media_type_sel_dialog_description;
      FontTextView mediaTypeSelDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeSelDialogDescription == null) {
        break missingId;
      }

      id = R.id.media_type_sel_dialog_list;
      RecyclerView mediaTypeSelDialogList = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeSelDialogList == null) {
        break missingId;
      }

      id = R.id.media_type_sel_dialog_title;
      FontTextView mediaTypeSelDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeSelDialogTitle == null) {
        break missingId;
      }

      // Lookups run in id name order: description, list, title. When several are missing, only the
      // first of them is named. The cast fails with ClassCastException if rootView is not a
      // LinearLayout.
      return new MediaTypeSelectionDialogBinding((LinearLayout) rootView,
          mediaTypeSelDialogDescription, mediaTypeSelDialogList, mediaTypeSelDialogTitle);
    }
    // getResourceName yields the full package:type/entry name. So when the description exists but
    // the list does not, the message names the media_type_sel_dialog_list entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
