/*
 * Tracks live activities in creation order through weak references, so the stack keeps no activity
 * alive. YinzActivity pushes in onCreate and removes in onDestroy. Every access is a static
 * synchronized method on the class.
 */
package com.belravel.common.android.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of open app activities (oldest first).
 */
public class NavigationManager
{
    private static final List<WeakReference<Activity>> sStack = new ArrayList<>();

    static synchronized void push(Activity activity)
    {
        sStack.add(new WeakReference<>(activity));
    }

    static synchronized void remove(Activity activity)
    {
        // The loop walks from the top down, so removing an index does not shift entries still to
        // visit; cleared references are dropped along the way.
        for (int i = sStack.size() - 1; i >= 0; i--) {
            Activity a = sStack.get(i).get();
            if (a == null || a == activity) {
                sStack.remove(i);
            }
        }
    }

    /** Finishes the top activity of the stack. */
    public static synchronized void popActivity()
    {
        // Each entry passed is removed, including cleared or already finishing ones, until one
        // activity is finished; an empty stack does nothing.
        for (int i = sStack.size() - 1; i >= 0; i--) {
            Activity top = sStack.remove(i).get();
            if (top != null && !top.isFinishing()) {
                top.finish();
                return;
            }
        }
    }
}
