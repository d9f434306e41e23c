/*
 * Fills a home-screen headline card for one game from a BoxScoreData, using the same view caching
 * and box_state branching as the game-day card but without a countdown. The constructor caches
 * child views. bind(BoxScoreData) then sets logos, records, venue and date text. For PREVIEW it
 * hides the score row; otherwise it shows the score plus either the final state or the live
 * period, clock, timeouts and possession. Finally it may turn the first headline button into a
 * visible link, with one click listener on both the button and the whole card that resolves the
 * button's URL in the card's context.
 */
package com.belravel.nba.mobile.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

@SuppressWarnings("ConstantConditions")
public class HeadlineNonGameDayViewholder {
    View rootView;

    ImageView awayLogo;
    ImageView homeLogo;
    TextView awayScore;
    TextView homeScore;
    TextView gameState;
    TextView gameQuarter;
    TextView gameYard;
    TextView gameInfo;
    /**
     * Text view that acts as the card's button; its label and click target come from the first
     * headline button.
     */
    TextView gameCenterBtn;
    TextView gameVenue;
    TextView awayTeamRecord;

    TextView homeTeamRecord;

    ImageView gameHomePoss;
    ImageView gameAwayPoss;

    LinearLayout scoreContainer;
    LinearLayout venueContainer;

    LinearLayout awayTimeouts;
    LinearLayout homeTimeouts;

    /**
     * Caches views through the private bind(View) overload before any data bind.
     */
    public HeadlineNonGameDayViewholder(View rootView){
        this.rootView = rootView;
        bind(rootView);
        ButterKnife.bind(this,this.rootView);
    }

    private void bind(View container) {
        awayLogo = container.findViewById(R.id.home_screen_away_logo);
        homeLogo = container.findViewById(R.id.home_screen_home_logo);
        awayScore = container.findViewById(R.id.home_screen_away_score);
        homeScore = container.findViewById(R.id.home_screen_home_score);
        gameState = container.findViewById(R.id.game_state);
        gameQuarter = container.findViewById(R.id.game_quarter);
        gameYard = container.findViewById(R.id.game_yard);
        gameInfo = container.findViewById(R.id.game_info);
        gameVenue = container.findViewById(R.id.game_venue);
        gameHomePoss = container.findViewById(R.id.home_possession_frame);
        gameAwayPoss = container.findViewById(R.id.away_possession_frame);
        awayTeamRecord = container.findViewById(R.id.home_screen_away_score_detail);
        gameCenterBtn = container.findViewById(R.id.left_button_text);
        homeTeamRecord = container.findViewById(R.id.home_screen_home_score_detail);
        scoreContainer = container.findViewById(R.id.score_container);
        venueContainer = container.findViewById(R.id.venue_container);
        awayTimeouts = container.findViewById(R.id.home_screen_away_timeouts);
        homeTimeouts = container.findViewById(R.id.home_screen_home_timeouts);
    }

    /**
     * Requires non-null awayTeam and homeTeam; their logos load asynchronously through Picasso.
     */
    public void bind(final BoxScoreData data){
        Picasso.get().load(LogoFactory.logoUrl(data.awayTeam.triCode, LogoFactory.BackgroundType.DARK)).into(awayLogo);
        Picasso.get().load(LogoFactory.logoUrl(data.homeTeam.triCode, LogoFactory.BackgroundType.DARK)).into(homeLogo);

        // Show team records
        homeTeamRecord.setText(data.homeTeam.record);
        awayTeamRecord.setText(data.awayTeam.record);

        if (TextUtils.isEmpty(data.venue)) {
            venueContainer.setVisibility(View.GONE);
        } else {
            venueContainer.setVisibility(View.VISIBLE);
            gameVenue.setText(data.venue);
        }

        // Unpadded month/day with a literal slash, such as 3/7 for March 7.
        SimpleDateFormat dateFormat = new SimpleDateFormat("M'/'d");

        String gameLocalDate;
        String gameLocalTime = "";
        try{
            gameLocalDate = DateFormatter.formatDate(data.mGameDateTime,dateFormat);
            // Passes false where the game-day card passes Config.SHOW_TIMEZONE. Only
            // ParseException is caught here; when it is thrown, both strings end up empty because
            // the time assignment never completes.
            gameLocalTime = DateFormatter.formatTime(data.mGameDateTime, false);
        }catch (ParseException e){
            gameLocalDate = "";
        }

        String gameInfoString;

        // PREVIEW shows the week, date and local time and hides the score row. The state, period
        // and timeout views keep whatever visibility they already had.
        if (data.box_state == BoxScoreData.BoxState.PREVIEW) {
            scoreContainer.setVisibility(View.GONE);
            gameInfoString = data.week + " - " + gameLocalDate + " - " + gameLocalTime;
        } else {
            scoreContainer.setVisibility(View.VISIBLE);

            awayScore.setText(data.awayTeam.score);
            homeScore.setText(data.homeTeam.score);
            gameInfoString = data.week + " - " + gameLocalDate;

            // FINAL shows the state text and hides the period, clock and down-distance views.
            if (data.box_state == BoxScoreData.BoxState.FINAL) {
                gameState.setText(data.game_state);
                gameState.setVisibility(View.VISIBLE);
                gameQuarter.setVisibility(View.GONE);
                gameYard.setVisibility(View.GONE);

            } else {
                gameYard.setText(data.downDistance);
                String quarterClockDisplay = data.quarter + " " + data.clock;
                gameQuarter.setText(quarterClockDisplay);

                gameState.setVisibility(View.GONE);
                gameQuarter.setVisibility(View.VISIBLE);

                gameYard.setVisibility(View.VISIBLE);

                awayTimeouts.setVisibility(View.VISIBLE);
                // Dot n is filled when the team has at least n timeouts. So 1 gives filled, empty,
                // empty, and values above 3 still fill only three dots.
                ImageView awayTimeoutDot1 = awayTimeouts.findViewById(R.id.away_timeout_1);
                awayTimeoutDot1.setImageResource(data.awayTeam.timeouts >= 1 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
                ImageView awayTimeoutDot2 = awayTimeouts.findViewById(R.id.away_timeout_2);
                awayTimeoutDot2.setImageResource(data.awayTeam.timeouts >= 2 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
                ImageView awayTimeoutDot3 = awayTimeouts.findViewById(R.id.away_timeout_3);
                awayTimeoutDot3.setImageResource(data.awayTeam.timeouts >= 3 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);

                homeTimeouts.setVisibility(View.VISIBLE);
                ImageView homeTimeoutDot1 = homeTimeouts.findViewById(R.id.home_timeout_1);
                homeTimeoutDot1.setImageResource(data.homeTeam.timeouts >= 1 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
                ImageView homeTimeoutDot2 = homeTimeouts.findViewById(R.id.home_timeout_2);
                homeTimeoutDot2.setImageResource(data.homeTeam.timeouts >= 2 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
                ImageView homeTimeoutDot3 = homeTimeouts.findViewById(R.id.home_timeout_3);
                homeTimeoutDot3.setImageResource(data.homeTeam.timeouts >= 3 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
            }


            // If both teams report possession, home wins because it is tested first. INVISIBLE
            // keeps the marker's space in the row.
            if (data.homeTeam.hasPossession) {
                gameHomePoss.setVisibility(View.VISIBLE);
                gameAwayPoss.setVisibility(View.INVISIBLE);
            } else if (data.awayTeam.hasPossession) {
                gameHomePoss.setVisibility(View.INVISIBLE);
                gameAwayPoss.setVisibility(View.VISIBLE);
            } else {
                gameHomePoss.setVisibility(View.INVISIBLE);
                gameAwayPoss.setVisibility(View.INVISIBLE);
            }
        }

        gameInfo.setText(gameInfoString);

        // Needs the support flag plus a non-empty list, and only the first button is used. When
        // the check fails, the button and the root listener keep their state from the layout or an
        // earlier bind.
        if ((data.hasXmlButtonSupport) && (data.headlineButtons != null) && (data.headlineButtons.size() > 0)) {
            final BoxScoreData.HeadlineButton button = data.headlineButtons.get(0);
            // An empty title hides the button but leaves in place any root click listener set by
            // an earlier bind.
            if (!TextUtils.isEmpty(button.title)) {
                gameCenterBtn.setVisibility(View.VISIBLE);
                gameCenterBtn.setText(button.title);

                // The listener captures the final button, so each click resolves its ycUrl with
                // the root view's context using PUSH_TOP.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        YCUrlResolver.get().resolveUrl(button.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                };

                gameCenterBtn.setOnClickListener(clickListener);
                // Putting the same listener on the root makes a tap anywhere on the card act as
                // the button.
                rootView.setOnClickListener(clickListener);
            } else {
                gameCenterBtn.setVisibility(View.GONE);
            }
        }
    }
}
