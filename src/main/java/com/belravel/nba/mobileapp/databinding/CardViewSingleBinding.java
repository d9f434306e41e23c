/*
 * Binds the card_view_single layout, rooted in a CardView, to typed references to its button frame
 * and thumbnail image. Both inflate overloads end in bind, which looks the two views up in order
 * and constructs the binding only after both are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class CardViewSingleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardViewButtonFrame;

  @NonNull
  public final ImageView cardViewImageThumb;

  private CardViewSingleBinding(@NonNull CardView rootView,
      @NonNull LinearLayout cardViewButtonFrame, @NonNull ImageView cardViewImageThumb) {
    this.rootView = rootView;
    this.cardViewButtonFrame = cardViewButtonFrame;
    this.cardViewImageThumb = cardViewImageThumb;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here and the returned view is the card itself;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_view_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewSingleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and left in place on break; if card_view_button_frame is absent
    // the thumbnail is never looked up, so only the first missing id is reported.
    missingId: {
      id = R.id.card_view_button_frame;
      LinearLayout cardViewButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardViewButtonFrame == null) {
        break missingId;
      }

      id = R.id.card_view_image_thumb;
      ImageView cardViewImageThumb = ViewBindings.findChildViewById(rootView, id);
      if (cardViewImageThumb == null) {
        break missingId;
      }

      // The cast needs the root to be a CardView; any other root fails with ClassCastException
      // rather than the missing-view error.
      return new CardViewSingleBinding((CardView) rootView, cardViewButtonFrame, cardViewImageThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
