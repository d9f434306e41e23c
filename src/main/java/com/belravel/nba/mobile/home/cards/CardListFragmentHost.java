package com.belravel.nba.mobile.home.cards;

import com.belravel.common.android.model.DynamicTitleBarData;

/**
 * A screen that hosts cards and styles its title bar for them.
 */
public interface CardListFragmentHost {
    void applyTitlebarStyling(int backgroundColor, int tintColor, boolean showTitlebar,
                              DynamicTitleBarData dynamicTitlebarData, Style titlebarStyle);
}
