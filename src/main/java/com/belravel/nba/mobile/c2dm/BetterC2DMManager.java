/*
 * Keeps push state in static fields loaded from shared preferences when the class first loads,
 * which needs the default FirebaseApp to exist by then. optIn fetches the FCM token, posts it to
 * the register endpoint and, on success, takes the returned tag list and saves key, opt-in and
 * tags together. updateSetting posts tag choices for the stored key and applies them to the local
 * tags only after the server accepts. Both report through the listener, and on a failure nothing
 * is changed or saved.
 */
package com.belravel.nba.mobile.c2dm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belravel.nba.mobileapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Push registration: registers the FCM token with the push server, keeps the registration, the
 * opt-in and the topic tags (with the user's choices), and sends tag choices to the server.
 * Listeners are called on a background thread.
 */
public class BetterC2DMManager {

    private static final String TAG = BetterC2DMManager.class.getSimpleName();
    private static final String PREFS = "BetterC2DMManager";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public enum C2DMCode {
        SUCCESS, TOKEN_ERROR, SERVER_ERROR
    }

    public interface RegistrationListener {
        void onRegistrationSuccess(C2DMCode code);
        void onRegistrationError(C2DMCode code);
        void onSettingsUpdateSuccess();
        void onSettingsUpdateError();
    }

    public static String REGISTRATION_KEY;
    public static boolean HAS_OPTED_IN;
    private static NotificationTags sTags = new NotificationTags();

    static {
        SharedPreferences prefs = prefs();
        REGISTRATION_KEY = prefs.getString("registration_key", null);
        HAS_OPTED_IN = prefs.getBoolean("has_opted_in", false);
        try {
            // Unreadable stored tags leave the empty list from the field's initializer; key and
            // opt-in are still loaded.
            sTags = NotificationTags.fromJson(new JSONArray(prefs.getString("tags", "[]")));
        } catch (JSONException e) {
            Log.w(TAG, "Stored tags unreadable", e);
        }
    }

    public static boolean isRegistered() {
        // A blank key counts as not registered even when opted in.
        return HAS_OPTED_IN && REGISTRATION_KEY != null && !REGISTRATION_KEY.isEmpty();
    }

    public static NotificationTags getTagData() {
        return sTags;
    }

    /** The ids of the tags the user receives. */
    public static List<String> getAllTags() {
        List<String> ids = new ArrayList<>();
        // Keeps list order; a tag is included if enabled, whether set by the user or taken from
        // enabled_by_default.
        for (NotificationTag tag : sTags) {
            if (tag.enabled) {
                ids.add(tag.tag_id);
            }
        }
        return ids;
    }

    /** Registers this install's FCM token with the push server, opted in or out. */
    public static void optIn(final boolean optIn, final RegistrationListener listener) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                // A failed token fetch never reaches the server.
                listener.onRegistrationError(C2DMCode.TOKEN_ERROR);
                return;
            }
            final String token = task.getResult();
            JSONObject body = new JSONObject();
            try {
                body.put("token", token).put("platform", "android").put("opt_in", optIn);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            post("register", body, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    listener.onRegistrationError(C2DMCode.SERVER_ERROR);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // The try-with-resources closes the response on every path, including the
                    // early throw.
                    try (Response answered = response) {
                        if (!response.isSuccessful()) {
                            // An HTTP error is turned into a JSONException so it shares the
                            // SERVER_ERROR path with an unparsable body.
                            throw new JSONException("HTTP " + response.code());
                        }
                        JSONObject answer = new JSONObject(answered.body().string());
                        // Replaces all local tags with the server's list; a missing "tags" array
                        // yields an empty list, discarding earlier choices.
                        sTags = NotificationTags.fromJson(answer.optJSONArray("tags"));
                    } catch (JSONException e) {
                        listener.onRegistrationError(C2DMCode.SERVER_ERROR);
                        return;
                    }
                    // Reached only after the body parsed, so a failed registration keeps the
                    // previous key and opt-in.
                    REGISTRATION_KEY = token;
                    HAS_OPTED_IN = optIn;
                    save();
                    listener.onRegistrationSuccess(C2DMCode.SUCCESS);
                }
            });
        });
    }

    /** Sends the user's tag choices; tagIds[i] is switched on or off by enable[i]. */
    public static void updateSetting(final String[] tagIds, final boolean[] enable, final RegistrationListener listener) {
        JSONObject choices = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < tagIds.length; i++) {
                // enable must be at least as long as tagIds; a repeated id keeps its last value.
                choices.put(tagIds[i], enable[i]);
            }
            // Sends the stored key that optIn set, tying the choices to that registration.
            body.put("token", REGISTRATION_KEY).put("tags", choices);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post("tags", body, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onSettingsUpdateError();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Closed at once since the body is not read; the status code is still available
                // afterwards.
                response.close();
                if (!response.isSuccessful()) {
                    listener.onSettingsUpdateError();
                    return;
                }
                for (NotificationTag tag : sTags) {
                    // Tags absent from choices keep their state, and chosen ids missing from the
                    // local list are ignored: with choices {a: false}, tag a turns off and tag b
                    // stays as it was.
                    tag.enabled = choices.optBoolean(tag.tag_id, tag.enabled);
                }
                save();
                listener.onSettingsUpdateSuccess();
            }
        });
    }

    private static void post(String path, JSONObject body, Callback callback) {
        Request request = new Request.Builder()
                .url(context().getString(R.string.push_base_url) + path)
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        CLIENT.newCall(request).enqueue(callback);
    }

    /**
     * Synchronized so saves from overlapping callbacks don't interleave; apply writes to disk
     * asynchronously.
     */
    private static synchronized void save() {
        prefs().edit()
                .putString("registration_key", REGISTRATION_KEY)
                .putBoolean("has_opted_in", HAS_OPTED_IN)
                .putString("tags", sTags.toJson().toString())
                .apply();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context context() {
        return FirebaseApp.getInstance().getApplicationContext();
    }
}
