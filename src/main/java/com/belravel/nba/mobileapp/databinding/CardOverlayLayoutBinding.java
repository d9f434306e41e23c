/*
 * Binds the card_overlay_layout layout, whose root is a LinearLayout, to a typed reference to its
 * single image view. The inflate overloads inflate the layout and pass the root to bind, which
 * builds the binding only when the image view is found and otherwise throws a NullPointerException
 * naming the missing id.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class CardOverlayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardOverlayImage;

  private CardOverlayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardOverlayImage) {
    this.rootView = rootView;
    this.cardOverlayImage = cardOverlayImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params; the attach is a
    // separate step that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_overlay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardOverlayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, a break here always reports card_overlay_image.
    missingId: {
      id = R.id.card_overlay_image;
      ImageView cardOverlayImage = ViewBindings.findChildViewById(rootView, id);
      if (cardOverlayImage == null) {
        break missingId;
      }

      return new CardOverlayLayoutBinding((LinearLayout) rootView, cardOverlayImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
