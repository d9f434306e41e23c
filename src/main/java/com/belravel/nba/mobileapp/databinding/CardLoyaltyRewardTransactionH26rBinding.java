/*
 * Gives typed access to the views of one reward transaction card: a title, a date, a points value
 * and a separator text inside a ConstraintLayout container. The inflate overloads build the card
 * layout and pass its root to bind. bind resolves the five required children in order and
 * constructs the object only when every lookup succeeds; otherwise it reports the first missing
 * resource by name.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardLoyaltyRewardTransactionH26rBinding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final ConstraintLayout cardParentContainer;

  @NonNull
  public final TextView cardRewardTransactionDate;

  @NonNull
  public final TextView cardRewardTransactionPoints;

  @NonNull
  public final TextView cardRewardTransactionSeparator;

  @NonNull
  public final TextView cardRewardTransactionTitle;

  /**
   * Private, so bind is the only caller and has already checked that no argument is null.
   */
  private CardLoyaltyRewardTransactionH26rBinding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull ConstraintLayout cardParentContainer, @NonNull TextView cardRewardTransactionDate,
      @NonNull TextView cardRewardTransactionPoints,
      @NonNull TextView cardRewardTransactionSeparator,
      @NonNull TextView cardRewardTransactionTitle) {
    this.rootView = rootView;
    this.cardParentContainer = cardParentContainer;
    this.cardRewardTransactionDate = cardRewardTransactionDate;
    this.cardRewardTransactionPoints = cardRewardTransactionPoints;
    this.cardRewardTransactionSeparator = cardRewardTransactionSeparator;
    this.cardRewardTransactionTitle = cardRewardTransactionTitle;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoyaltyRewardTransactionH26rBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root carries no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyRewardTransactionH26rBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; adding the root separately keeps bind working
    // on the inflated root, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_loyalty_reward_transaction_h26r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyRewardTransactionH26rBinding bind(@NonNull View rootView) {
    int id;
    // The container is checked first here, so if both it and the date are absent, the exception
    // names card_parent_container, because id is set before each search and left unchanged by the
    // break.
    missingId: {
      id = R.id.card_parent_container;
      ConstraintLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      id = R.id.card_reward_transaction_date;
      TextView cardRewardTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (cardRewardTransactionDate == null) {
        break missingId;
      }

      id = R.id.card_reward_transaction_points;
      TextView cardRewardTransactionPoints = ViewBindings.findChildViewById(rootView, id);
      if (cardRewardTransactionPoints == null) {
        break missingId;
      }

      id = R.id.card_reward_transaction_separator;
      TextView cardRewardTransactionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cardRewardTransactionSeparator == null) {
        break missingId;
      }

      id = R.id.card_reward_transaction_title;
      TextView cardRewardTransactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardRewardTransactionTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be an AnalyticsReportingCardView; otherwise a
      // ClassCastException occurs even though every child was found.
      return new CardLoyaltyRewardTransactionH26rBinding((AnalyticsReportingCardView) rootView,
          cardParentContainer, cardRewardTransactionDate, cardRewardTransactionPoints,
          cardRewardTransactionSeparator, cardRewardTransactionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
