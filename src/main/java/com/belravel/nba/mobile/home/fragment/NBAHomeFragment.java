package com.belravel.nba.mobile.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobileapp.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The home screen's content: loads the home feed and puts the headline game at the top, through
 * the view the application installs in {@link #customBoxScore}.
 */
public class NBAHomeFragment extends Fragment {

    private static final String TAG = NBAHomeFragment.class.getSimpleName();

    public interface CustomizeHeadlineBoxScoreView {
        View getView(ViewGroup containerView, BoxScoreData data, HomeData parentGameModel);
    }

    public static CustomizeHeadlineBoxScoreView customBoxScore;

    private ViewGroup mHeadlineContainer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nba_home_fragment, container, false);
        mHeadlineContainer = view.findViewById(R.id.home_headline_container);
        loadHomeFeed();
        return view;
    }

    private void loadHomeFeed() {
        Request request = new Request.Builder().url(getString(R.string.config_base_url) + "home/feed.json").build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.w(TAG, "Home feed failed", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    final HomeData homeData = new HomeData(new JSONObject(response.body().string()));
                    mainHandler.post(() -> showHeadline(homeData));
                } catch (JSONException e) {
                    Log.w(TAG, "Home feed unreadable", e);
                }
            }
        });
    }

    private void showHeadline(HomeData homeData) {
        if (getView() == null || homeData.headline == null || customBoxScore == null) {
            return;
        }
        mHeadlineContainer.removeAllViews();
        mHeadlineContainer.addView(customBoxScore.getView(mHeadlineContainer, homeData.headline, homeData));
    }
}
