/*
 * Checks the home screen's headline card, first end to end through NBAHomeActivity reading the
 * StubServer feed, then state by state by rendering NBAHomeFragment.customBoxScore views from
 * hand-built game JSON. Before each test the server is started and Picasso's provider is set up.
 * Assertions read text, visibility and the resource ID each drawable was made from.
 */
package com.belravel.nba.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.nba.mobile.application.Await;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobileapp.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HeadlineTest {

    @Before
    public void startServerAndPicasso() {
        // Both must be in place before any activity is built, since the home card loads its feed
        // and team logos while it starts.
        StubServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /**
     * Returns the resource ID the ImageView's drawable was created from, so a timeout dot can be
     * compared with timeout_circle_filled or timeout_circle_empty.
     */
    private static int dot(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeScreenShowsTheFeedHeadlineWithCountdownAndLogos() {
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        // The feed loads asynchronously, so the test waits until game_info is in the view tree.
        Await.until(() -> home.findViewById(R.id.game_info) != null);
        View card = home.findViewById(R.id.home_headline_container);
        // Only the prefix is pinned; what follows "1/" comes from the feed's game date.
        assertTrue(text(card, R.id.game_info).startsWith("Week 18 - 1/"));
        assertEquals("11-5", text(card, R.id.home_screen_home_score_detail));
        // A game not yet started hides the score and shows the countdown with a positive day
        // count.
        assertEquals(View.GONE, visibility(card, R.id.score_container));
        assertEquals(View.VISIBLE, visibility(card, R.id.countdown_clock));
        assertTrue(Integer.parseInt(text(card, R.id.days_value)) > 0);
        // Passes once Picasso has set a drawable on the home logo.
        Await.until(() -> ((ImageView) card.findViewById(R.id.home_screen_home_logo)).getDrawable() != null);
    }

    private static View headline(Activity activity, String json) throws Exception {
        // The base game has CHI away with 14 points and 2 timeouts, and GB home with 21 points, 0
        // timeouts and possession; json adds the state fields, and the view is built into a fresh
        // FrameLayout with no view to reuse.
        String game = "{\"awayTeam\":{\"triCode\":\"CHI\",\"score\":\"14\",\"timeouts\":2},"
                + "\"homeTeam\":{\"triCode\":\"GB\",\"score\":\"21\",\"timeouts\":0,\"hasPossession\":true},"
                + "\"week\":\"Week 18\",\"gameDateTime\":\"2030-01-06T18:00:00Z\"," + json + "}";
        return NBAHomeFragment.customBoxScore.getView(new FrameLayout(activity), new BoxScoreData(new JSONObject(game)), null);
    }

    @Test
    public void headlineBranches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        View live = headline(activity, "\"box_state\":\"LIVE\",\"quarter\":\"Q3\",\"clock\":\"4:12\",\"downDistance\":\"3rd & 7\"");
        assertEquals(View.GONE, visibility(live, R.id.game_countdown));
        assertEquals("14", text(live, R.id.home_screen_away_score));
        assertEquals("Q3 4:12", text(live, R.id.game_quarter));
        assertEquals("3rd & 7", text(live, R.id.game_yard));
        assertEquals(View.GONE, visibility(live, R.id.game_state));
        // Two timeouts left means dot 2 is filled and dot 3 empty; the home team has 0, so its
        // first dot is already empty.
        assertEquals(R.drawable.timeout_circle_filled, dot(live, R.id.away_timeout_2));
        assertEquals(R.drawable.timeout_circle_empty, dot(live, R.id.away_timeout_3));
        assertEquals(R.drawable.timeout_circle_empty, dot(live, R.id.home_timeout_1));
        // Possession shows the home frame and sets the away frame INVISIBLE, which keeps its space
        // in the layout.
        assertEquals(View.VISIBLE, visibility(live, R.id.home_possession_frame));
        assertEquals(View.INVISIBLE, visibility(live, R.id.away_possession_frame));

        // A FINAL card shows the game_state text and hides the quarter line.
        View finalGame = headline(activity, "\"box_state\":\"FINAL\",\"game_state\":\"Final\"");
        assertEquals(View.GONE, visibility(finalGame, R.id.game_countdown));
        assertEquals("Final", text(finalGame, R.id.game_state));
        assertEquals(View.GONE, visibility(finalGame, R.id.game_quarter));

        // A PREVIEW card has no game_countdown view at all, and an empty venue hides
        // venue_container; game_info holds the week, the date and more text after it.
        View preview = headline(activity, "\"box_state\":\"PREVIEW\",\"venue\":\"\"");
        assertNull(preview.findViewById(R.id.game_countdown));
        assertEquals(View.GONE, visibility(preview, R.id.venue_container));
        assertTrue(text(preview, R.id.game_info).matches("Week 18 - 1/\\d+ - .+"));

        // A headline button takes its label from title, and clicking the card starts
        // BoxScoreActivity from its ycUrl.
        View withButton = headline(activity, "\"box_state\":\"FINAL\",\"hasXmlButtonSupport\":true,"
                + "\"headlineButtons\":[{\"title\":\"Recap\",\"ycUrl\":\"yc://feature/BOX_SCORE?gameId=9\"}]");
        assertEquals("Recap", text(withButton, R.id.left_button_text));
        withButton.performClick();
        assertEquals(BoxScoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
