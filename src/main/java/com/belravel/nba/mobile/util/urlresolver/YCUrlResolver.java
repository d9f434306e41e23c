package com.belravel.nba.mobile.util.urlresolver;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's URL resolver. yc://feature/NAME goes to the feature resolver that claims NAME, then to
 * the built-in features HOME, BOX_SCORE and DOC_VIEWER; yc://action/NAME goes to the action
 * resolver that claims NAME; http(s) links open in {@link WebActivity}. Anything else opens
 * nothing.
 */
public class YCUrlResolver extends URLResolver
{
    private static final String TAG = "YCUrlResolver";

    /**
     * init replaces this instance wholesale, which drops every registered resolver.
     */
    private static YCUrlResolver sInstance;

    private final Class mHomeActivityClass;
    private final Class mBoxScoreActivityClass;
    /**
     * Keys are names upper-cased with Locale.ROOT; LinkedHashMap keeps registration order.
     */
    private final Map<String, AbstractYcUrlResolver> mFeatureResolvers = new LinkedHashMap<>();
    private final Map<String, AbstractYcUrlResolver> mActionResolvers = new LinkedHashMap<>();

    private YCUrlResolver(Class homeActivityClass, Class boxScoreActivityClass)
    {
        mHomeActivityClass = homeActivityClass;
        mBoxScoreActivityClass = boxScoreActivityClass;
    }

    /** Makes a new resolver, with no feature or action resolvers registered. */
    public static synchronized void init(Class homeActivityClass, Class boxScoreActivityClass)
    {
        sInstance = new YCUrlResolver(homeActivityClass, boxScoreActivityClass);
    }

    public static synchronized YCUrlResolver get()
    {
        // A lazily made instance has null activity classes, so HOME and BOX_SCORE resolve to null
        // until init runs with real classes.
        if (sInstance == null) {
            init(null, null);
        }
        return sInstance;
    }

    /** Registers the resolver for each of its features that no resolver claims yet. */
    public void addFeatureResolver(AbstractYcUrlResolver resolver)
    {
        // The first registration wins; a later resolver claiming the same name is ignored here.
        claimUnclaimed(mFeatureResolvers, resolver);
    }

    /** Registers the resolver for each of its features, replacing any resolver that claimed it. */
    public void addOrOverrideFeatureResolver(AbstractYcUrlResolver resolver)
    {
        for (String feature : resolver.getFeatures()) {
            // The last registration wins; for example, if two resolvers both claim "scores", the
            // second is left under "SCORES".
            mFeatureResolvers.put(feature.toUpperCase(Locale.ROOT), resolver);
        }
    }

    /** Registers the resolver for each of its actions that no resolver claims yet. */
    public void addActionResolver(AbstractYcUrlResolver resolver)
    {
        // Action names are taken from the resolver's getFeatures list, the same list that feature
        // registration uses.
        claimUnclaimed(mActionResolvers, resolver);
    }

    private static void claimUnclaimed(Map<String, AbstractYcUrlResolver> resolvers, AbstractYcUrlResolver resolver)
    {
        for (String name : resolver.getFeatures()) {
            // putIfAbsent keeps any existing entry, so registering the same resolver twice changes
            // nothing.
            resolvers.putIfAbsent(name.toUpperCase(Locale.ROOT), resolver);
        }
    }

    @Override
    public Intent intentForUrl(String url, Context context, LaunchType launchType)
    {
        return intentForUrl(new YCUrl(url), context, launchType);
    }

    public Intent intentForUrl(YCUrl url, Context context, LaunchType launchType)
    {
        if (url.isWebLink()) {
            // Web links skip both maps and carry no title or resource extras, because no YCUrl is
            // passed to webIntent.
            return webIntent(context, url.toString(), null);
        }
        String name = url.getName();
        AbstractYcUrlResolver resolver = null;
        if (url.isFeature()) {
            // A URL that is neither a feature nor an action leaves resolver null and, since it is
            // not a feature, ends in the null return below.
            resolver = mFeatureResolvers.get(name);
        } else if (url.isAction()) {
            resolver = mActionResolvers.get(name);
        }
        if (resolver != null) {
            // The title is written onto the shared resolver object before each resolve, so it
            // holds the title of the last URL resolved.
            resolver.title = url.getQueryParameter("title");
            return resolver.resolve(url, context);
        }
        // Built-ins apply only when no registered resolver claims the name, so a registered
        // resolver can take over HOME, BOX_SCORE or DOC_VIEWER.
        if (url.isFeature() && name != null) {
            switch (name) {
                case "HOME":
                    Intent home = classIntent(context, mHomeActivityClass, url);
                    // CLEAR_TOP with SINGLE_TOP brings back an existing home activity and clears
                    // whatever sits above it, instead of stacking a new one.
                    return home == null ? null : home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                case "BOX_SCORE":
                    return classIntent(context, mBoxScoreActivityClass, url);
                case "DOC_VIEWER":
                    String target = url.getQueryParameter("url");
                    // Without a non-empty url parameter, DOC_VIEWER falls through to the log and
                    // returns null.
                    if (target != null && !target.isEmpty()) {
                        return webIntent(context, target, url);
                    }
                    break;
            }
        }
        DLog.v(TAG, "Nothing resolves " + url);
        return null;
    }

    public boolean resolveUrl(YCUrl url, Context context, LaunchType launchType)
    {
        // A null intent from intentForUrl is passed to start unchanged.
        return start(intentForUrl(url, context, launchType), context);
    }

    public boolean resolveUrl(YCUrl url, Context context)
    {
        // Uses the PUSH_TOP launch type by default.
        return resolveUrl(url, context, LaunchType.PUSH_TOP);
    }

    private static Intent classIntent(Context context, Class activityClass, YCUrl url)
    {
        if (activityClass == null) {
            return null;
        }
        Intent intent = new Intent(context, activityClass);
        for (Map.Entry<String, String> param : url.getQueryParameters().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        return intent;
    }

    private static Intent webIntent(Context context, String target, YCUrl url)
    {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(YinzMenuActivity.URL_PARAM, target);
        // For DOC_VIEWER, the YCUrl's title and resource parameters are carried along; any that
        // are absent become null extras.
        if (url != null) {
            intent.putExtra(YinzMenuActivity.TITLE_PARAM, url.getQueryParameter("title"));
            intent.putExtra(YinzMenuActivity.MAJOR_RES_PARAM, url.getQueryParameter("majorResource"));
            intent.putExtra(YinzMenuActivity.MINOR_RES_PARAM, url.getQueryParameter("minorResource"));
        }
        return intent;
    }
}
