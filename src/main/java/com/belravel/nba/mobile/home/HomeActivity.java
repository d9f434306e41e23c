package com.belravel.nba.mobile.home;

/**
 * The home screen under the name other (non-cards) apps use; this app shows the same screen.
 */
public class HomeActivity extends NBAHomeActivity {
}
