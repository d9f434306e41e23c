/*
 * Gives typed access to the views of the loyalty points card, which shows lifetime and redeemable
 * point totals, each beside a label inside its own container. Both inflate overloads create the
 * card layout and pass its root to bind, which finds the seven required children in a fixed order
 * and builds an instance only once all of them exist. The instance keeps the root and those
 * children as final fields, and getRoot returns the root as the card view type.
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

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardLoyaltyH27Binding implements ViewBinding {
  /**
   * Typed as AnalyticsReportingCardView because bind casts the layout root to it before the
   * private constructor runs, so a root of any other class fails in bind, never here.
   */
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final TextView cardH27LifetimePoints;

  @NonNull
  public final LinearLayout cardH27LifetimePointsContainer;

  @NonNull
  public final TextView cardH27LifetimePointsLabel;

  @NonNull
  public final LinearLayout cardH27RedeemPointsContainer;

  @NonNull
  public final TextView cardH27RedeemablePoints;

  @NonNull
  public final TextView cardH27RedeemablePointsLabel;

  @NonNull
  public final LinearLayout cardParentContainer;

  private CardLoyaltyH27Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull TextView cardH27LifetimePoints,
      @NonNull LinearLayout cardH27LifetimePointsContainer,
      @NonNull TextView cardH27LifetimePointsLabel,
      @NonNull LinearLayout cardH27RedeemPointsContainer, @NonNull TextView cardH27RedeemablePoints,
      @NonNull TextView cardH27RedeemablePointsLabel, @NonNull LinearLayout cardParentContainer) {
    this.rootView = rootView;
    this.cardH27LifetimePoints = cardH27LifetimePoints;
    this.cardH27LifetimePointsContainer = cardH27LifetimePointsContainer;
    this.cardH27LifetimePointsLabel = cardH27LifetimePointsLabel;
    this.cardH27RedeemPointsContainer = cardH27RedeemPointsContainer;
    this.cardH27RedeemablePoints = cardH27RedeemablePoints;
    this.cardH27RedeemablePointsLabel = cardH27RedeemablePointsLabel;
    this.cardParentContainer = cardParentContainer;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoyaltyH27Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout parameters from any container, so
    // the caller must supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyH27Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters while keeping the returned
    // view the layout's own root, which bind needs; attachToParent true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.card_loyalty_h27, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyH27Binding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, so a break leaves id naming the view that was not
    // found; the return inside the block is the only exit when all views exist.
    missingId: {
      id = R.id.card_h27_lifetime_points;
      TextView cardH27LifetimePoints = ViewBindings.findChildViewById(rootView, id);
      if (cardH27LifetimePoints == null) {
        break missingId;
      }

      id = R.id.card_h27_lifetime_points_container;
      LinearLayout cardH27LifetimePointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardH27LifetimePointsContainer == null) {
        break missingId;
      }

      id = R.id.card_h27_lifetime_points_label;
      TextView cardH27LifetimePointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardH27LifetimePointsLabel == null) {
        break missingId;
      }

      id = R.id.card_h27_redeem_points_container;
      LinearLayout cardH27RedeemPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardH27RedeemPointsContainer == null) {
        break missingId;
      }

      id = R.id.card_h27_redeemable_points;
      TextView cardH27RedeemablePoints = ViewBindings.findChildViewById(rootView, id);
      if (cardH27RedeemablePoints == null) {
        break missingId;
      }

      id = R.id.card_h27_redeemable_points_label;
      TextView cardH27RedeemablePointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardH27RedeemablePointsLabel == null) {
        break missingId;
      }

      id = R.id.card_parent_container;
      LinearLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      return new CardLoyaltyH27Binding((AnalyticsReportingCardView) rootView,
          cardH27LifetimePoints, cardH27LifetimePointsContainer, cardH27LifetimePointsLabel,
          cardH27RedeemPointsContainer, cardH27RedeemablePoints, cardH27RedeemablePointsLabel,
          cardParentContainer);
    }
    // For example, if the first three lookups succeed and the redeem container is absent, id still
    // holds card_h27_redeem_points_container and the message names that resource; later lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
