/*
 * Loads onboarding pages on a background thread and publishes a manager holding them through a
 * static LiveData. The manager answers whether pages are left to show. A completed flag in
 * preferences, set by setOnboardingCompleted, turns that answer false for good. If loading fails,
 * no manager is posted.
 */
package com.belravel.common.android.onboarding.modern;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.util.DLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Onboarding pages loaded from the config server: {@code <configBaseUrl>onboarding/config.json} =
 * {"pages": [{"title", "text", "buttonText", "action", "url"}]}. Once the user has been through
 * them, {@link #setOnboardingCompleted()} keeps that in preferences and no pages are left to show.
 */
public class ModernOnboardingManager implements OnboardingConfig
{
    private static final String TAG = "ModernOnboardingManager";
    private static final String PREFS = "onboarding";
    private static final String KEY_COMPLETED = "completed";

    /**
     * The value is null until a load succeeds; observers receive the manager when init posts it.
     */
    private static final MutableLiveData<ModernOnboardingManager> sInstance = new MutableLiveData<>();

    private final List<OnboardingPage> mPages;
    private final SharedPreferences mPrefs;

    /** A manager without pages. */
    public ModernOnboardingManager()
    {
        // With no context there are no preferences, and with no pages hasOnBoardingPagesToShow is
        // false.
        this(null, Collections.<OnboardingPage>emptyList());
    }

    ModernOnboardingManager(Context context, List<OnboardingPage> pages)
    {
        // A null context leaves mPrefs null, so completion is neither stored nor read.
        mPrefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mPages = pages;
    }

    /** Holds the manager once its pages are loaded (null until then). */
    public static MutableLiveData<ModernOnboardingManager> getInstance()
    {
        return sInstance;
    }

    /** Loads the pages on a background thread and posts the manager to getInstance(). */
    public static void init(Context context, final String configBaseUrl)
    {
        // The application context is taken so the loading thread does not hold the caller's
        // activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(configBaseUrl + "onboarding/config.json").build();
                // try-with-resources closes the response, whether parsing succeeds or throws.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        // A non-success status ends in the catch below, like a network or JSON
                        // error; getInstance keeps its old value.
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    // getJSONArray throws if "pages" is missing, so that case also posts nothing;
                    // an empty array posts a manager with no pages.
                    JSONArray pages = new JSONObject(response.body().string()).getJSONArray("pages");
                    List<OnboardingPage> list = new ArrayList<>();
                    for (int i = 0; i < pages.length(); i++) {
                        list.add(new OnboardingPage(pages.getJSONObject(i)));
                    }
                    // postValue is used because this runs off the main thread, where setValue is
                    // not allowed.
                    sInstance.postValue(new ModernOnboardingManager(appContext, list));
                } catch (Exception e) {
                    DLog.v(TAG, "Onboarding config not loaded: " + e);
                }
            }
        }, TAG).start();
    }

    public List<OnboardingPage> getPages()
    {
        return mPages;
    }

    public void setOnboardingCompleted()
    {
        if (mPrefs != null) {
            // Without preferences, completion is not kept.
            mPrefs.edit().putBoolean(KEY_COMPLETED, true).commit();
        }
    }

    @Override
    public boolean hasOnBoardingPagesToShow()
    {
        // For example, three pages with the flag unset give true, and the same pages after
        // setOnboardingCompleted give false; with no preferences, only whether the list is empty
        // decides.
        return !mPages.isEmpty() && !(mPrefs != null && mPrefs.getBoolean(KEY_COMPLETED, false));
    }
}
