/*
 * Turns onboarding pages into the actions that run when a page's button is used. PUSH pages get a
 * notification opt-in action, OPEN_URL pages get a URL-opening action, and any other page, or a
 * page with no action, is passed to the parent factory. Each create call stores the activity in a
 * weak field that the inner actions share, so every action uses the activity from the most recent
 * create call. The push action either asks for the notification permission or opts in to push, and
 * its listener then sets each tag to its default and runs the page callback on the UI thread.
 */
package com.belravel.nba.mobile.application;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.belravel.common.android.onboarding.Action0;
import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.OnboardingPageAction;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.onboarding.DefaultOnboardingPageActionFactory;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.lang.ref.WeakReference;

public class GBOnboardingPageActionFactory extends DefaultOnboardingPageActionFactory
{

    /**
     * Weak reference to the activity from the latest create call, read by the non-static inner
     * actions; it can yield null once the activity is collected, so each reader checks it before
     * use.
     */
    WeakReference<Context> mContext;

    private static final String TAG = GBOnboardingPageActionFactory.class.getSimpleName();

    @Override
    public OnboardingPageAction create(OnboardingPage pgref, Activity activity)
    {
        // Overwritten on every call, so an action built earlier still sees whichever activity was
        // passed last.
        mContext = new WeakReference<>(activity);
        if (pgref.action != null)
        {
            switch (pgref.action)
            {
                case PUSH:
                    return new EnablePushNotifications(activity);
                case OPEN_URL:
                    return new OpenUrlAction(pgref);
            }
        }
        // Reached for a null action and for any type other than PUSH and OPEN_URL.
        return super.create(pgref, activity);
    }

    /**
     * Not static, so it reads the factory's mContext when opting in. In the permission branch,
     * callback is not called from here.
     */
    private class EnablePushNotifications implements OnboardingPageAction {

        protected WeakReference<Activity> activity;

        public EnablePushNotifications(Activity activity)
        {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void call(Action0 callback)
        {
            Log.v(TAG, "Push");
            // From API 33 on, POST_NOTIFICATIONS is a runtime permission, and the result arrives
            // in the activity's onRequestPermissionsResult with PUSH_PERMISSION_REQUEST. On older
            // releases, or once the permission is granted, no prompt is needed, so registration
            // starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(activity.get(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(activity.get(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, ModernOnboardingActivity.PUSH_PERMISSION_REQUEST);
            }
            else
            {
                if (mContext != null && mContext.get() != null)
                {
                    // The listener moves the onboarding flow on by calling callback; if the
                    // context is gone, nothing is registered and callback is never called.
                    BetterC2DMManager.optIn(true, new PushNotificationsRegistrationListener(callback, mContext.get()));
                }
            }
        }
    }

    private class EnableGimbalAction implements OnboardingPageAction {

        @Override
        public void call(Action0 callback)
        {
        }
    }

    /**
     * Opens a page's URL through the shared resolver. Not static, so it resolves against the
     * factory's current mContext.
     */
    private class OpenUrlAction implements OnboardingPageAction {

        private OnboardingPage page;

        public OpenUrlAction(OnboardingPage pageRef)
        {
            this.page = pageRef;
        }

        @Override
        public void call(Action0 callback)
        {
            Log.v(TAG, "Url: " + page.url);
            if (page != null && page.url != null && !page.url.isEmpty() && mContext != null && mContext.get() != null)
            {
                YCUrlResolver.get().resolveUrl(new YCUrl(page.url), mContext.get());
            }
            // Called even when the URL is empty or the context is gone, so the flow always moves
            // past this page.
            callback.call();
        }
    }

    /**
     * Static, so it holds its own weak context rather than reading the factory's field.
     */
    private static class PushNotificationsRegistrationListener implements BetterC2DMManager.RegistrationListener {

        private Action0 callback;
        private WeakReference<Context> mContext;

        public PushNotificationsRegistrationListener(Action0 callback, Context context) {
            this.callback = callback;
            mContext = new WeakReference<>(context);
        }

        @Override
        public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code)
        {
            Log.w(TAG, "Failed to register for notifications. Code: " + code);

            // Posting to the UI thread needs an Activity, so with any other context, or once it is
            // gone, no tags are set and callback is not called.
            if (mContext != null && mContext.get() != null && mContext.get() instanceof Activity)
            {
                NotificationTags tags = BetterC2DMManager.getTagData();
                // The two arrays stay index-aligned: tagIds[i] and doEnable[i] come from the same
                // tag, e.g. a tag at index 2 that is enabled by default gives doEnable[2] == true.
                boolean[] doEnable = new boolean[tags.size()];
                String[] tagIds = new String[tags.size()];
                for (int i = 0; i < tags.size(); i++)
                {
                    NotificationTag tag = tags.get(i);
                    tagIds[i] = tag.tag_id;
                    doEnable[i] = tag.enabled_by_default;
                    Log.d(TAG, tagIds[i] + ":" + doEnable[i]);
                }
                // Passes this listener, so the outcome lands in onSettingsUpdateSuccess or
                // onSettingsUpdateError, which only log.
                BetterC2DMManager.updateSetting(tagIds, doEnable, this);

                ((Activity) mContext.get()).runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // Runs on the UI thread whatever thread the registration result came on,
                        // and does not wait for the settings update to finish.
                        callback.call();
                    }
                });
            }
        }

        @Override
        public void onRegistrationError(BetterC2DMManager.C2DMCode code)
        {
            Log.w(TAG, "Failed to register for notifications. Code: " + code);

            if (mContext != null && mContext.get() != null && mContext.get() instanceof Activity)
            {
                ((Activity) mContext.get()).runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // The callback runs before the toast, so the flow moves on while the user
                        // still sees the failure message.
                        callback.call();
                        Toast.makeText(mContext.get(), "Push Registration Failed At This Time, Please Try Again Later", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onSettingsUpdateSuccess()
        {
            Log.w(TAG, "Settings Success");
        }

        @Override
        public void onSettingsUpdateError()
        {
            Log.w(TAG, "Settings Failure");
        }
    }
}
