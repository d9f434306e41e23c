package com.belravel.common.android.bus.events;

/** Asks the card list to refresh the card at cardPosition. */
public class CardRefreshEvent
{
    public final int cardPosition;

    public CardRefreshEvent(int cardPosition)
    {
        this.cardPosition = cardPosition;
    }
}
