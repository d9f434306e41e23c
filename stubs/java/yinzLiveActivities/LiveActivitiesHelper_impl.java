package yinzLiveActivities;

import android.content.Context;

/**
 * Stand-in for the maker's live activities (live game notification) module: keeps its context.
 */
public class LiveActivitiesHelper_impl {

    public final Context context;

    public LiveActivitiesHelper_impl(Context context) {
        this.context = context;
    }
}
