package com.belravel.nba.mobile.c2dm;

/**
 * A push topic the user can subscribe to, as the push server lists it.
 */
public class NotificationTag {
    public String tag_id;
    public String name;
    public boolean enabled_by_default;
    public boolean enabled;
}
