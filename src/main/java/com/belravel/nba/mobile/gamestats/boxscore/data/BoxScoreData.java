/*
 * Builds one game from a JSON object in its constructor; most absent fields fall back to "", 0 or
 * false, and the two teams are read by the nested Team.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One game as the home feed's headline shows it: state, teams, clock and the headline buttons.
 */
public class BoxScoreData {

    public enum BoxState {
        PREVIEW, LIVE, FINAL
    }

    public static class Team {
        public String triCode;
        public String record;
        public String score;
        public int timeouts;
        public boolean hasPossession;

        /**
         * Each field falls back to "", 0 or false when absent.
         */
        Team(JSONObject json) {
            triCode = json.optString("triCode");
            record = json.optString("record");
            score = json.optString("score");
            timeouts = json.optInt("timeouts");
            hasPossession = json.optBoolean("hasPossession");
        }
    }

    public static class HeadlineButton {
        public String title;
        public String ycUrl;
    }

    public BoxState box_state;
    public boolean showPregameCountdown;
    public boolean hasXmlButtonSupport;
    public Team awayTeam;
    public Team homeTeam;
    public String venue;
    /** Start time, ISO 8601 ("2026-12-20T18:00:00Z"), or null when not known. */
    public String mGameDateTime;
    public String week;
    public String game_state;
    public String downDistance;
    public String quarter;
    public String clock;
    public List<HeadlineButton> headlineButtons;

    public BoxScoreData(JSONObject json) {
        // A missing box_state means PREVIEW; any value that isn't exactly PREVIEW, LIVE or FINAL
        // makes valueOf throw IllegalArgumentException.
        box_state = BoxState.valueOf(json.optString("box_state", "PREVIEW"));
        showPregameCountdown = json.optBoolean("showPregameCountdown");
        hasXmlButtonSupport = json.optBoolean("hasXmlButtonSupport");
        awayTeam = new Team(json.optJSONObject("awayTeam"));
        homeTeam = new Team(json.optJSONObject("homeTeam"));
        venue = json.optString("venue");
        // isNull is true both for a missing key and an explicit JSON null, so either case gives
        // null instead of a string.
        mGameDateTime = json.isNull("gameDateTime") ? null : json.optString("gameDateTime");
        week = json.optString("week");
        game_state = json.optString("game_state");
        downDistance = json.optString("downDistance");
        quarter = json.optString("quarter");
        clock = json.optString("clock");
        // headlineButtons stays null when the array is absent, and an empty array gives an empty
        // list, so callers can tell the two apart.
        JSONArray buttons = json.optJSONArray("headlineButtons");
        if (buttons != null) {
            headlineButtons = new ArrayList<>();
            for (int i = 0; i < buttons.length(); i++) {
                HeadlineButton button = new HeadlineButton();
                // A missing title or ycUrl reads as "".
                button.title = buttons.optJSONObject(i).optString("title");
                button.ycUrl = buttons.optJSONObject(i).optString("ycUrl");
                headlineButtons.add(button);
            }
        }
    }
}
