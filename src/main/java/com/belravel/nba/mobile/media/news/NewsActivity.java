/*
 * Loads one article as JSON on an IO thread with RxJava and parses it into NewsData. Back on the
 * main thread, it places a new ArticleFragment in the container with the article as its "data"
 * argument. Load and parse errors are logged, and no fragment is shown. The subscription is kept
 * so that the load can be cancelled when the activity is destroyed.
 */
package com.belravel.nba.mobile.media.news;

import android.os.Bundle;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobileapp.R;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one news article, given by its id in the "YinzMenuActivity id param" extra. The article is
 * loaded from the content server and handed to an {@link ArticleFragment} as its "data" argument.
 */
public class NewsActivity extends YinzMenuActivity {

    private static final String TAG = "NewsActivity";
    /**
     * One client shared by all instances, so they also share its connection pool.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    private Subscription mLoadSubscription;

    @Override
    protected void populateViews() {
        setContentView(R.layout.news_activity);
        // -1 marks a text size not yet chosen; any other value set earlier is kept.
        if (ArticleFragment.ARTICLE_TEXT_SIZE == -1) {
            ArticleFragment.ARTICLE_TEXT_SIZE = ArticleFragment.DEFAULT_ARTICLE_TEXT_SIZE;
        }
        final String articleId = getIntent().getStringExtra("YinzMenuActivity id param");
        // For example, an id of "123" fetches news_base_url followed by "123.json".
        final Request request = new Request.Builder().url(getString(R.string.news_base_url) + articleId + ".json").build();
        mLoadSubscription = Observable.fromCallable(() -> loadArticle(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showArticle, error -> DLog.v(TAG, "Unable to load article " + articleId + ": " + error));
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle(R.string.news_title);
    }

    private static NewsData loadArticle(Request request) throws Exception {
        // try-with-resources closes the response on every path, including the thrown error.
        try (Response response = sClient.newCall(request).execute()) {
            // A non-2xx status becomes an IOException, so it reaches the subscriber's error
            // handler instead of being parsed.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            return NewsData.fromJson(new JSONObject(response.body().string()));
        }
    }

    private void showArticle(NewsData newsData) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", newsData);
        ArticleFragment fragment = ArticleFragment.getInstance();
        fragment.setArguments(arguments);
        // The article can arrive after the activity has saved its state, where a plain commit
        // would throw; allowing state loss places the fragment anyway.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.news_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a load still in flight from calling showArticle on a destroyed
        // activity.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
    }
}
