/*
 * Exposes the views of the home_screen_gameday layout as typed, final, public fields so callers
 * need no lookups of their own. An instance comes either from inflate, which inflates the layout
 * and passes its root on, or from bind called directly on a view inflated elsewhere. bind looks up
 * twenty-seven ids below the root in a fixed order. It builds the binding only when every one is
 * found, and otherwise throws a NullPointerException naming the first id that was absent. The
 * object keeps no other state, and every field is set once in the constructor and is non-null from
 * then on.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.nba.mobile.ui.CountdownClock;
import com.belravel.nba.mobileapp.R;

public final class HomeScreenGamedayBinding implements ViewBinding {
  /**
   * Holds the same object bind received, narrowed to LinearLayout; unlike the child fields it
   * stays private and is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView awayPossessionFrame;

  @NonNull
  public final ImageView awayTimeout1;

  @NonNull
  public final ImageView awayTimeout2;

  @NonNull
  public final ImageView awayTimeout3;

  /**
   * Typed as CountdownClock rather than a platform widget, so a view under countdown_clock of any
   * other class makes bind fail at its assignment instead of producing a binding.
   */
  @NonNull
  public final CountdownClock countdownClock;

  @NonNull
  public final LinearLayout gameCountdown;

  @NonNull
  public final TextView gameInfo;

  @NonNull
  public final TextView gameQuarter;

  @NonNull
  public final TextView gameState;

  @NonNull
  public final TextView gameVenue;

  @NonNull
  public final TextView gameYard;

  @NonNull
  public final ImageView homePossessionFrame;

  @NonNull
  public final ImageView homeScreenAwayLogo;

  @NonNull
  public final AutoResizeFontTextView homeScreenAwayScore;

  @NonNull
  public final TextView homeScreenAwayScoreDetail;

  @NonNull
  public final LinearLayout homeScreenAwayTimeouts;

  @NonNull
  public final ImageView homeScreenHomeLogo;

  @NonNull
  public final AutoResizeFontTextView homeScreenHomeScore;

  @NonNull
  public final TextView homeScreenHomeScoreDetail;

  @NonNull
  public final LinearLayout homeScreenHomeTimeouts;

  @NonNull
  public final TextView homeScreenWeek;

  @NonNull
  public final ImageView homeTimeout1;

  @NonNull
  public final ImageView homeTimeout2;

  @NonNull
  public final ImageView homeTimeout3;

  @NonNull
  public final LinearLayout logoContainer;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final LinearLayout venueContainer;

  /**
   * Private, so bind is the only way to get an instance; it copies each argument into its field
   * without checks, relying on bind having rejected every null lookup first.
   */
  private HomeScreenGamedayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView awayPossessionFrame, @NonNull ImageView awayTimeout1,
      @NonNull ImageView awayTimeout2, @NonNull ImageView awayTimeout3,
      @NonNull CountdownClock countdownClock, @NonNull LinearLayout gameCountdown,
      @NonNull TextView gameInfo, @NonNull TextView gameQuarter, @NonNull TextView gameState,
      @NonNull TextView gameVenue, @NonNull TextView gameYard,
      @NonNull ImageView homePossessionFrame, @NonNull ImageView homeScreenAwayLogo,
      @NonNull AutoResizeFontTextView homeScreenAwayScore,
      @NonNull TextView homeScreenAwayScoreDetail,
      @NonNull LinearLayout homeScreenAwayTimeouts, @NonNull ImageView homeScreenHomeLogo,
      @NonNull AutoResizeFontTextView homeScreenHomeScore,
      @NonNull TextView homeScreenHomeScoreDetail, @NonNull LinearLayout homeScreenHomeTimeouts,
      @NonNull TextView homeScreenWeek, @NonNull ImageView homeTimeout1,
      @NonNull ImageView homeTimeout2, @NonNull ImageView homeTimeout3,
      @NonNull LinearLayout logoContainer, @NonNull LinearLayout scoreContainer,
      @NonNull LinearLayout venueContainer) {
    this.rootView = rootView;
    this.awayPossessionFrame = awayPossessionFrame;
    this.awayTimeout1 = awayTimeout1;
    this.awayTimeout2 = awayTimeout2;
    this.awayTimeout3 = awayTimeout3;
    this.countdownClock = countdownClock;
    this.gameCountdown = gameCountdown;
    this.gameInfo = gameInfo;
    this.gameQuarter = gameQuarter;
    this.gameState = gameState;
    this.gameVenue = gameVenue;
    this.gameYard = gameYard;
    this.homePossessionFrame = homePossessionFrame;
    this.homeScreenAwayLogo = homeScreenAwayLogo;
    this.homeScreenAwayScore = homeScreenAwayScore;
    this.homeScreenAwayScoreDetail = homeScreenAwayScoreDetail;
    this.homeScreenAwayTimeouts = homeScreenAwayTimeouts;
    this.homeScreenHomeLogo = homeScreenHomeLogo;
    this.homeScreenHomeScore = homeScreenHomeScore;
    this.homeScreenHomeScoreDetail = homeScreenHomeScoreDetail;
    this.homeScreenHomeTimeouts = homeScreenHomeTimeouts;
    this.homeScreenWeek = homeScreenWeek;
    this.homeTimeout1 = homeTimeout1;
    this.homeTimeout2 = homeTimeout2;
    this.homeTimeout3 = homeTimeout3;
    this.logoContainer = logoContainer;
    this.scoreContainer = scoreContainer;
    this.venueContainer = venueContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenGamedayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenGamedayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to LayoutInflater with attachToRoot false lets it build layout params for the
    // root from that parent while leaving attachment to the addView below, so the root is added to
    // parent no more than once.
    View root = inflater.inflate(R.layout.home_screen_gameday, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // one-argument overload passes false, so it never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenGamedayBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so at any break id names the view that was
      // absent; e.g. with away_timeout_2 missing, the first two lookups succeed, id becomes
      // R.id.away_timeout_2, and the break carries that value to the message below.
      id = R.id.away_possession_frame;
      ImageView awayPossessionFrame = ViewBindings.findChildViewById(rootView, id);
      if (awayPossessionFrame == null) {
        break missingId;
      }

      id = R.id.away_timeout_1;
      ImageView awayTimeout1 = ViewBindings.findChildViewById(rootView, id);
      if (awayTimeout1 == null) {
        break missingId;
      }

      id = R.id.away_timeout_2;
      ImageView awayTimeout2 = ViewBindings.findChildViewById(rootView, id);
      if (awayTimeout2 == null) {
        break missingId;
      }

      id = R.id.away_timeout_3;
      ImageView awayTimeout3 = ViewBindings.findChildViewById(rootView, id);
      if (awayTimeout3 == null) {
        break missingId;
      }

      id = R.id.countdown_clock;
      // Each local has its field's type, so a view found under this id but of another class throws
      // ClassCastException at this assignment rather than taking the missing-view path.
      CountdownClock countdownClock = ViewBindings.findChildViewById(rootView, id);
      if (countdownClock == null) {
        break missingId;
      }

      id = R.id.game_countdown;
      LinearLayout gameCountdown = ViewBindings.findChildViewById(rootView, id);
      if (gameCountdown == null) {
        break missingId;
      }

      id = R.id.game_info;
      TextView gameInfo = ViewBindings.findChildViewById(rootView, id);
      if (gameInfo == null) {
        break missingId;
      }

      id = R.id.game_quarter;
      TextView gameQuarter = ViewBindings.findChildViewById(rootView, id);
      if (gameQuarter == null) {
        break missingId;
      }

      id = R.id.game_state;
      TextView gameState = ViewBindings.findChildViewById(rootView, id);
      if (gameState == null) {
        break missingId;
      }

      id = R.id.game_venue;
      TextView gameVenue = ViewBindings.findChildViewById(rootView, id);
      if (gameVenue == null) {
        break missingId;
      }

      id = R.id.game_yard;
      TextView gameYard = ViewBindings.findChildViewById(rootView, id);
      if (gameYard == null) {
        break missingId;
      }

      id = R.id.home_possession_frame;
      ImageView homePossessionFrame = ViewBindings.findChildViewById(rootView, id);
      if (homePossessionFrame == null) {
        break missingId;
      }

      id = R.id.home_screen_away_logo;
      ImageView homeScreenAwayLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenAwayLogo == null) {
        break missingId;
      }

      id = R.id.home_screen_away_score;
      AutoResizeFontTextView homeScreenAwayScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenAwayScore == null) {
        break missingId;
      }

      id = R.id.home_screen_away_score_detail;
      TextView homeScreenAwayScoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenAwayScoreDetail == null) {
        break missingId;
      }

      id = R.id.home_screen_away_timeouts;
      LinearLayout homeScreenAwayTimeouts = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenAwayTimeouts == null) {
        break missingId;
      }

      id = R.id.home_screen_home_logo;
      ImageView homeScreenHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenHomeLogo == null) {
        break missingId;
      }

      id = R.id.home_screen_home_score;
      AutoResizeFontTextView homeScreenHomeScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenHomeScore == null) {
        break missingId;
      }

      id = R.id.home_screen_home_score_detail;
      TextView homeScreenHomeScoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenHomeScoreDetail == null) {
        break missingId;
      }

      id = R.id.home_screen_home_timeouts;
      LinearLayout homeScreenHomeTimeouts = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenHomeTimeouts == null) {
        break missingId;
      }

      id = R.id.home_screen_week;
      TextView homeScreenWeek = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenWeek == null) {
        break missingId;
      }

      id = R.id.home_timeout_1;
      ImageView homeTimeout1 = ViewBindings.findChildViewById(rootView, id);
      if (homeTimeout1 == null) {
        break missingId;
      }

      id = R.id.home_timeout_2;
      ImageView homeTimeout2 = ViewBindings.findChildViewById(rootView, id);
      if (homeTimeout2 == null) {
        break missingId;
      }

      id = R.id.home_timeout_3;
      ImageView homeTimeout3 = ViewBindings.findChildViewById(rootView, id);
      if (homeTimeout3 == null) {
        break missingId;
      }

      id = R.id.logo_container;
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.score_container;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.venue_container;
      LinearLayout venueContainer = ViewBindings.findChildViewById(rootView, id);
      if (venueContainer == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the cast throws ClassCastException unless the
      // layout's top element is a LinearLayout.
      return new HomeScreenGamedayBinding((LinearLayout) rootView, awayPossessionFrame,
          awayTimeout1, awayTimeout2, awayTimeout3, countdownClock, gameCountdown, gameInfo,
          gameQuarter, gameState, gameVenue, gameYard, homePossessionFrame, homeScreenAwayLogo,
          homeScreenAwayScore, homeScreenAwayScoreDetail, homeScreenAwayTimeouts,
          homeScreenHomeLogo, homeScreenHomeScore, homeScreenHomeScoreDetail, homeScreenHomeTimeouts,
          homeScreenWeek, homeTimeout1, homeTimeout2, homeTimeout3, logoContainer, scoreContainer,
          venueContainer);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // id/game_state; when several views are absent, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
