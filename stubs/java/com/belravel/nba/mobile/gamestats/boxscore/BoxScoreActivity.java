package com.belravel.nba.mobile.gamestats.boxscore;

import standin.StandInActivity;

/**
 * Stand-in for the maker's box score screen, a module this code does not hold: a plain screen
 * showing what it was given.
 */
public class BoxScoreActivity extends StandInActivity {
}
