/*
 * Requests the home feed each time its view is created and parses the reply into HomeData. If the
 * feed carries a headline game, the view built by the statically installed customBoxScore goes
 * into the headline container in place of its previous contents. Network and parse failures are
 * only logged, which leaves the container as the layout inflated it.
 */
package com.belravel.nba.mobile.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belravel.common.android.network.RxAsyncNetworkTask;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobileapp.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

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

    /**
     * Static, so every instance shares it; while it is null, no headline is shown.
     */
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
        // The feed URL is the configured base URL followed by "home/feed.json".
        Request request = new Request.Builder().url(getString(R.string.config_base_url) + "home/feed.json").build();
        new RxAsyncNetworkTask(request).execute(new RxAsyncNetworkTask.Callback() {
            @Override
            public void onResponse(Response response) {
                try {
                    // Reading the body can throw IOException and parsing can throw JSONException;
                    // both land in the catch below and are only logged.
                    showHeadline(new HomeData(new JSONObject(response.body().string())));
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "Home feed unreadable", e);
                }
            }

            @Override
            public void onFailure(IOException e) {
                Log.w(TAG, "Home feed failed", e);
            }
        });
    }

    private void showHeadline(HomeData homeData) {
        // The view may have been destroyed before the reply arrives; getView then returns null and
        // nothing is touched.
        if (getView() == null || homeData.headline == null || customBoxScore == null) {
            return;
        }
        // Clearing first keeps a single headline view in the container when the feed loads again.
        mHeadlineContainer.removeAllViews();
        mHeadlineContainer.addView(customBoxScore.getView(mHeadlineContainer, homeData.headline, homeData));
    }
}
