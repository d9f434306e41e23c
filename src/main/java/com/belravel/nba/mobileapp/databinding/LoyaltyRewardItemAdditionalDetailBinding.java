/*
 * Gives typed access to a reward detail section holding instructions text plus a location value
 * with its label, rooted in a LinearLayout. Inflation creates the layout and hands its root to
 * bind, which requires all three text views and throws with the missing resource's name if any
 * lookup fails.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class LoyaltyRewardItemAdditionalDetailBinding implements ViewBinding {
  /**
   * The root keeps its LinearLayout type because bind casts the inflated view to it, so callers of
   * getRoot need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loyaltyRewardInstructions;

  @NonNull
  public final TextView loyaltyRewardLocation;

  @NonNull
  public final TextView loyaltyRewardLocationLabel;

  private LoyaltyRewardItemAdditionalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loyaltyRewardInstructions, @NonNull TextView loyaltyRewardLocation,
      @NonNull TextView loyaltyRewardLocationLabel) {
    this.rootView = rootView;
    this.loyaltyRewardInstructions = loyaltyRewardInstructions;
    this.loyaltyRewardLocation = loyaltyRewardLocation;
    this.loyaltyRewardLocationLabel = loyaltyRewardLocationLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyRewardItemAdditionalDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyRewardItemAdditionalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only shapes the root's layout parameters here; attaching is done
    // afterwards so bind always receives this layout's own root.
    View root = inflater.inflate(R.layout.loyalty_reward_item_additional_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyRewardItemAdditionalDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order instructions, location, location label, and id always holds the one
    // being searched, so a failure reports the first absent view in that order.
    missingId: {
      id = R.id.loyalty_reward_instructions;
      TextView loyaltyRewardInstructions = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardInstructions == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_location;
      TextView loyaltyRewardLocation = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardLocation == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_location_label;
      TextView loyaltyRewardLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardLocationLabel == null) {
        break missingId;
      }

      return new LoyaltyRewardItemAdditionalDetailBinding((LinearLayout) rootView,
          loyaltyRewardInstructions, loyaltyRewardLocation, loyaltyRewardLocationLabel);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the view's
    // declared name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
