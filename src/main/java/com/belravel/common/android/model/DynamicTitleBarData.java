package com.belravel.common.android.model;

import java.io.Serializable;

/**
 * Title bar settings sent with a screen: title and "#RRGGBB" colours, each optional.
 */
public class DynamicTitleBarData implements Serializable
{
    public String title;
    public String backgroundColor;
    public String tintColor;
}
