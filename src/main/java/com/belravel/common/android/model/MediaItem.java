package com.belravel.common.android.model;

import java.io.Serializable;

/** A video to play: its stream url and what analytics and ads need to know about it. */
public class MediaItem implements Serializable
{
    public String id;
    public String url;
    public String title;
    public boolean live_event;
    public boolean live_now;
    public String ad_channel;
    public String ad_tag_url;
    public String adobeAnalyticsId;
    public String publisher;
}
