package com.belravel.common.android.ads;

import java.util.Map;

/**
 * When to show a preroll ad before a video: the ad unit and size, how many videos lie between two
 * ads (per ad channel, else the default), whether that count survives restarts, and how many videos
 * play before the first ad.
 */
public class PrerollConfig
{
    public String ad_unit_id;
    public String size;
    public Map<String, Integer> channel_interval;
    public int default_interval;
    public boolean persist_counter;
    public int initial_grace_period;
}
