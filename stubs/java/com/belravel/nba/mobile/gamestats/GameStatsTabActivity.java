package com.belravel.nba.mobile.gamestats;

import standin.StandInActivity;

/**
 * Stand-in for the maker's tabbed game stats screen, a module this code does not hold: a plain screen
 * showing what it was given.
 */
public class GameStatsTabActivity extends StandInActivity {
}
