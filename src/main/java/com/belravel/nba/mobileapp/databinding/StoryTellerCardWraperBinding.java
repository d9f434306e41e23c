/*
 * Wraps a card layout whose only bound child is a LinearLayoutCompat container under an
 * AnalyticsReportingCardView root. Inflation passes the root to bind, which finds that container
 * and either builds the binding or throws, naming the missing ID.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class StoryTellerCardWraperBinding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final LinearLayoutCompat cardParentContainer;

  private StoryTellerCardWraperBinding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull LinearLayoutCompat cardParentContainer) {
    this.rootView = rootView;
    this.cardParentContainer = cardParentContainer;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryTellerCardWraperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryTellerCardWraperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view stays the layout's root; addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.story_teller_card_wraper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryTellerCardWraperBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean card_parent_container is absent, so the
    // exception always names it.
    missingId: {
      id = R.id.card_parent_container;
      LinearLayoutCompat cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      // A root of any class other than AnalyticsReportingCardView fails this cast with
      // ClassCastException.
      return new StoryTellerCardWraperBinding((AnalyticsReportingCardView) rootView,
          cardParentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
