package com.belravel.common.android.consents.events;

import android.content.Context;

/** Posted on RxBus when the user's consent choices change. */
public class YCConsentUpdate
{
    public final Context context;

    public YCConsentUpdate(Context context)
    {
        this.context = context;
    }
}
