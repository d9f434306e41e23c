/*
 * Holds typed references to the up-next panel's root LinearLayout and its five child views. bind
 * looks up each child by ID in a fixed order and builds the binding only when all five are found.
 * The first missing view ends the lookup and is named in a NullPointerException. getRoot returns
 * the view that bind was given.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

/**
 * Binding for up_next_layout (included in fragment_video_player as up_next_layout_container).
 */
public final class UpNextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final FontTextView playingNextLabel;

  @NonNull
  public final FontTextView playingNextValue;

  @NonNull
  public final FontTextView secondaryText;

  private UpNextLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull ImageView playIcon, @NonNull FontTextView playingNextLabel,
      @NonNull FontTextView playingNextValue, @NonNull FontTextView secondaryText) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.playIcon = playIcon;
    this.playingNextLabel = playingNextLabel;
    this.playingNextValue = playingNextValue;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpNextLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that the failure path can name it after leaving the
    // labelled block.
    int id;
    // Each break leaves this block and skips the return, with id still set to the view that was
    // not found.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.playing_next_label;
      FontTextView playingNextLabel = ViewBindings.findChildViewById(rootView, id);
      if (playingNextLabel == null) {
        break missingId;
      }

      id = R.id.playing_next_value;
      FontTextView playingNextValue = ViewBindings.findChildViewById(rootView, id);
      if (playingNextValue == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      FontTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new UpNextLayoutBinding((LinearLayout) rootView, cancel, playIcon, playingNextLabel,
          playingNextValue, secondaryText);
    }
    // getResourceName gives the full name in the form package:id/entry, for example ending in
    // id/play_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
