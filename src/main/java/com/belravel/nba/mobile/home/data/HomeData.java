package com.belravel.nba.mobile.home.data;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import org.json.JSONObject;

/**
 * The home feed: the headline game shown at the top of the home screen.
 */
public class HomeData {

    public BoxScoreData headline;

    public HomeData(JSONObject json) {
        JSONObject game = json.optJSONObject("headline");
        headline = game == null ? null : new BoxScoreData(game);
    }
}
