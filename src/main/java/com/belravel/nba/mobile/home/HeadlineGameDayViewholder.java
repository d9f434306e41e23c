/*
 * Fills a home-screen headline card for one game from a BoxScoreData: the constructor caches every
 * child view once, and bind(BoxScoreData) then sets logos, records, venue and date text, and picks
 * one of three layouts by box_state. PREVIEW hides the score row and may start a countdown to
 * mGameDateTime. FINAL shows the score with a state label. Any other state shows the score, period
 * and clock, down-distance text, timeout dots and a possession marker. Views are only shown or
 * hidden, never recreated, so a holder rebound with new data keeps any visibility that the chosen
 * branch does not set.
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
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.ui.CountdownClock;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobileapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

@SuppressWarnings("ConstantConditions")
public class HeadlineGameDayViewholder {
    /**
     * Root of the card, and the scope in which every cached view is looked up.
     */
    View rootView;

    ImageView awayLogo;
    ImageView homeLogo;
    TextView awayScore;
    TextView homeScore;
    TextView gameState;
    TextView gameQuarter;
    TextView gameYard;
    TextView gameInfo;
    TextView gameVenue;
    TextView awayTeamRecord;

    TextView homeTeamRecord;

    ImageView gameHomePoss;
    ImageView gameAwayPoss;

    LinearLayout countdownContainer;
    LinearLayout scoreContainer;
    LinearLayout venueContainer;

    /**
     * Rows that each hold three timeout dot images, looked up by id on every live bind.
     */
    LinearLayout awayTimeouts;
    LinearLayout homeTimeouts;

    /**
     * The bind(View) call resolves to the private lookup overload by argument type, so all fields
     * are set before bind(BoxScoreData) can use them.
     */
    public HeadlineGameDayViewholder(View rootView){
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
        homeTeamRecord = container.findViewById(R.id.home_screen_home_score_detail);
        countdownContainer = container.findViewById(R.id.game_countdown);
        scoreContainer = container.findViewById(R.id.score_container);
        venueContainer = container.findViewById(R.id.venue_container);
        awayTimeouts = container.findViewById(R.id.home_screen_away_timeouts);
        homeTimeouts = container.findViewById(R.id.home_screen_home_timeouts);
    }

    /**
     * Expects non-null awayTeam and homeTeam. Their tri-codes pick dark-background logos, which
     * Picasso loads asynchronously into the cached image views.
     */
    public void bind(BoxScoreData data){
        Picasso.get().load(LogoFactory.logoUrl(data.awayTeam.triCode, LogoFactory.BackgroundType.DARK)).into(awayLogo);
        Picasso.get().load(LogoFactory.logoUrl(data.homeTeam.triCode, LogoFactory.BackgroundType.DARK)).into(homeLogo);

        // Show team records
        homeTeamRecord.setText(data.homeTeam.record);
        awayTeamRecord.setText(data.awayTeam.record);

        // An empty or null venue collapses its row with GONE, so the row takes no space.
        if (TextUtils.isEmpty(data.venue)) {
            venueContainer.setVisibility(View.GONE);
        } else {
            venueContainer.setVisibility(View.VISIBLE);
            gameVenue.setText(data.venue);
        }

        // Month and day without padding, joined by a literal slash: March 7 becomes 3/7.
        SimpleDateFormat dateFormat = new SimpleDateFormat("M'/'d");

        String gameLocalDate;
        String gameLocalTime = "";
        // Any caught exception leaves both strings empty. The time keeps its initial value because
        // its assignment either never runs or does not complete.
        try{
            gameLocalDate = DateFormatter.formatDate(data.mGameDateTime,dateFormat);
            gameLocalTime = DateFormatter.formatTime(data.mGameDateTime, Config.SHOW_TIMEZONE);
        }catch (NullPointerException | ParseException e){
            gameLocalDate = "";
        }

        String gameInfoString;

        if (data.box_state == BoxScoreData.BoxState.PREVIEW) {
            scoreContainer.setVisibility(View.GONE);

            // The clock lives inside the countdown container. When the clock is absent, the
            // container's visibility is left as it was.
            CountdownClock countdownClock = countdownContainer.findViewById(R.id.countdown_clock);
            if (countdownClock != null) {
                // Counts down only when the start time is known and the data asks for a countdown;
                // otherwise the whole container is hidden.
                if (data.mGameDateTime != null && data.showPregameCountdown) {
                    countdownContainer.setVisibility(View.VISIBLE);
                    countdownClock.setVisibility(View.VISIBLE);
                    countdownClock.startCountdown(data.mGameDateTime);
                } else {
                    countdownContainer.setVisibility(View.GONE);
                }
            }
            // For example, the week text, then 3/7, then the local time. A failed date parse
            // leaves two empty parts around the separators.
            gameInfoString = data.week + " - " + gameLocalDate + " - " + gameLocalTime;
        } else {
            scoreContainer.setVisibility(View.VISIBLE);
            countdownContainer.setVisibility(View.GONE);

            awayScore.setText(data.awayTeam.score);
            homeScore.setText(data.homeTeam.score);
            // Started and finished games drop the time part, because the score is shown instead.
            gameInfoString = data.week + " - " + gameLocalDate;

            // FINAL replaces the period, clock and down-distance with the state text.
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
                // Dot n is filled when timeouts is at least n: 2 gives filled, filled, empty. A
                // value of 0 or less gives three empty dots, and anything above 3 still fills only
                // three.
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


            // Home is tested first, so if both teams report possession only the home marker shows.
            // INVISIBLE rather than GONE keeps the markers' space, so the score row does not
            // shift.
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
        // Set last because each branch builds its own string.
        gameInfo.setText(gameInfoString);
    }
}
