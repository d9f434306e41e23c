/*
 * Sends each reported user action as a small JSON POST to the loyalty report URL on OkHttp's
 * background threads. Reporting is fire-and-forget: the caller gets no result, failures are only
 * logged, and replies are discarded.
 */
package com.belravel.nba.mobile.rewards;

import android.content.Context;

import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobileapp.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports the user's actions (tweets, shares, plays) to the legacy loyalty server, which awards
 * points for them.
 */
public class LegacyLoyaltyManager {

    private static final String TAG = "LegacyLoyaltyManager";
    /**
     * One client shared by all reports.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    public enum UserActionType {
        TWEET, SHARE_CONTENT, PLAY_VIDEO, LIVE_MEDIA, LIVE_ANGLE, WATCH_REPLAY
    }

    public static class UserAction {
        final UserActionType type;
        final String title;
        final String minor;

        public UserAction(UserActionType type) {
            this(type, null, null);
        }

        public UserAction(UserActionType type, String title, String minor) {
            this.type = type;
            this.title = title;
            this.minor = minor;
        }
    }

    public static void reportAction(Context context, UserAction action) {
        String body;
        try {
            // putOpt leaves out null values, so an action made with only a type sends
            // {"action":"TWEET"}.
            body = new JSONObject().put("action", action.type.name()).putOpt("title", action.title).putOpt("minor", action.minor).toString();
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, which these fixed keys and
            // string values cannot produce, so this catch is treated as an impossible state.
            throw new IllegalStateException(e);
        }
        Request request = new Request.Builder()
                .url(context.getString(R.string.legacy_loyalty_report_url))
                .post(RequestBody.create(body, MediaType.get("application/json")))
                .build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DLog.v(TAG, "Reporting " + action.type + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection; the reply body is never read.
                response.close();
            }
        });
    }
}
