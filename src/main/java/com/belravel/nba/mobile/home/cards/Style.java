package com.belravel.nba.mobile.home.cards;

/**
 * The look that a card or title bar is drawn in.
 */
public class Style {
}
