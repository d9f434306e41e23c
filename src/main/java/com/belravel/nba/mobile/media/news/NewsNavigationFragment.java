package com.belravel.nba.mobile.media.news;

import androidx.fragment.app.Fragment;

/**
 * The navigation bar under an article; it reports its height to the article shown above it.
 */
public class NewsNavigationFragment extends Fragment {

    public interface NewsNavigationHeightListener {
        void onNavigationHeightReceived(int navHeight);
    }

    private static NewsNavigationHeightListener sNewsNavigationHeightListener;

    public static void setNewsNavigationHeightListener(NewsNavigationHeightListener listener) {
        sNewsNavigationHeightListener = listener;
    }
}
