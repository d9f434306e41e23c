package com.belravel.nba.mobile.messagecentre;

import standin.StandInActivity;

/**
 * Stand-in for the maker's message center (Rover inbox) screen, a module this code does not hold: a plain screen
 * showing what it was given.
 */
public class MessageCenterActivity extends StandInActivity {
}
