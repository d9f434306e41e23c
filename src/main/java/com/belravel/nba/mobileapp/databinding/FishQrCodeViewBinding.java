/*
 * Binds the fish_qr_code_view layout, a FrameLayout root holding two ImageViews, fish_qr_image and
 * imageView3. inflate creates the tree and passes its root to bind. bind finds both images by id
 * in that order and returns them with the root, or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class FishQrCodeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fishQrImage;

  @NonNull
  public final ImageView imageView3;

  private FishQrCodeViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView fishQrImage,
      @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.fishQrImage = fishQrImage;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FishQrCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FishQrCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If the inflater attached the view, it would return the parent instead of the layout's root,
    // and the FrameLayout cast in bind would act on the wrong view; attaching happens below
    // instead.
    View root = inflater.inflate(R.layout.fish_qr_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FishQrCodeViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.fish_qr_image;
      ImageView fishQrImage = ViewBindings.findChildViewById(rootView, id);
      if (fishQrImage == null) {
        break missingId;
      }

      // Runs only if fish_qr_image was found; if this one is missing, the error names imageView3.
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      return new FishQrCodeViewBinding((FrameLayout) rootView, fishQrImage, imageView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
