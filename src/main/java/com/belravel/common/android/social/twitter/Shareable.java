package com.belravel.common.android.social.twitter;

/** A screen whose content can be shared. */
public interface Shareable
{
    void shareInEmail();

    void shareInTextMessage();

    void systemShare();
}
