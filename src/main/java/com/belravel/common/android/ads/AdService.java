package com.belravel.common.android.ads;

import com.belravel.common.android.util.config.BaseConfig;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * Ad settings of the app, read from the config server ({@code preroll_config.json} under the config
 * base URL).
 */
public class AdService
{
    /** The app id handed to ad pages; set from the package name when the config loads. */
    public static String PARAM_VALUE_APP_ID = "";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Emits the preroll config once, or an error when it cannot be fetched or read. */
    public static Observable<PrerollConfig> getPrerollConfigObservable()
    {
        return Observable.fromCallable(new Callable<PrerollConfig>() {
            @Override
            public PrerollConfig call() throws Exception {
                Request request = new Request.Builder().url(BaseConfig.CONFIG_BASE_URL + "preroll_config.json").build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    return parse(new JSONObject(response.body().string()));
                }
            }
        });
    }

    static PrerollConfig parse(JSONObject json)
    {
        PrerollConfig config = new PrerollConfig();
        config.ad_unit_id = json.optString("ad_unit_id", null);
        config.size = json.optString("size", null);
        config.default_interval = json.optInt("default_interval");
        config.persist_counter = json.optBoolean("persist_counter");
        config.initial_grace_period = json.optInt("initial_grace_period");
        JSONObject intervals = json.optJSONObject("channel_interval");
        if (intervals != null) {
            config.channel_interval = new HashMap<>();
            for (Iterator<String> keys = intervals.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.channel_interval.put(key, intervals.optInt(key));
            }
        }
        return config;
    }
}
