package com.belravel.nba.mobile.util.urlresolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YCUrlResolverTest {

    /**
     * Empty activity given to the resolver as its home target.
     */
    static class Home extends Activity {}

    /** Claims FOO and opens an intent tagged with its name and the link's title. */
    static class Resolver extends AbstractYcUrlResolver {
        /**
         * Copied into the "by" extra so a test can tell which added resolver built the intent.
         */
        final String name;
        Resolver(String name) { this.name = name; }
        @Override public String[] getFeatures() { return new String[]{"FOO"}; }
        @Override public Intent resolve(YCUrl url, Context c) {
            // title is not declared here, so it is the base class's field; the first test expects
            // it to hold the link's title query parameter.
            return new Intent("open").putExtra("by", name).putExtra("title", title).putExtra("id", url.getQueryParameter("id"));
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Sets Home as the home target before each test.
        YCUrlResolver.init(Home.class, null);
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void routesFeaturesActionsWebAndHome() {
        YCUrlResolver r = YCUrlResolver.get();
        r.addFeatureResolver(new Resolver("feature"));
        r.addActionResolver(new Resolver("action"));

        // Lower-case foo reaches the resolver that claims FOO, so feature names match regardless
        // of case; the title and id query values reach the intent.
        r.resolveUrl("yc://feature/foo?title=Hi&id=7", app);
        Intent i = started();
        assertEquals("feature", i.getStringExtra("by"));
        assertEquals("Hi", i.getStringExtra("title"));
        assertEquals("7", i.getStringExtra("id"));

        // The YCUrl overload sends an action link to the resolver added with addActionResolver.
        r.resolveUrl(new YCUrl("yc://action/FOO"), app);
        assertEquals("action", started().getStringExtra("by"));

        // A non-yc web link opens WebActivity with the link under the url param.
        r.resolveUrl("https://example.com/a", app);
        i = started();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://example.com/a", i.getStringExtra("YinzMenuActivity url param"));

        r.resolveUrl(new YCUrl("yc://feature/DOC_VIEWER/?url=http://x.org/d.pdf&title=Doc"), app);
        // The DOC_VIEWER intent is built into a real WebActivity, which takes its title from the
        // link and loads the url parameter in the WebView that is the first child of the view
        // after the title bar.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started()).setup().get();
        assertEquals("Doc", web.titlebar.getTitle().toString());
        ViewGroup underBar = (ViewGroup) ((ViewGroup) web.titlebar.getParent()).getChildAt(1);
        assertEquals("http://x.org/d.pdf", shadowOf((WebView) underBar.getChildAt(0)).getLastLoadedUrl());

        r.resolveUrl("yc://feature/HOME", app);
        assertEquals(Home.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void unknownFeatureStartsNothing() {
        // resolveUrl returns false when no resolver claims the feature; no action resolver is
        // added in this test, so action FOO fails too.
        assertFalse(YCUrlResolver.get().resolveUrl("yc://feature/NOPE", app));
        assertFalse(YCUrlResolver.get().resolveUrl("yc://action/FOO", app));
        assertNull(started());
    }

    @Test
    public void addKeepsFirstResolverAddOrOverrideReplacesIt() {
        YCUrlResolver r = YCUrlResolver.get();
        // Adding a second resolver for FOO keeps the first one, while addOrOverrideFeatureResolver
        // replaces it.
        r.addFeatureResolver(new Resolver("first"));
        r.addFeatureResolver(new Resolver("second"));
        assertEquals("first", r.intentForUrl("yc://feature/FOO", app, YCUrlResolver.LaunchType.PUSH_TOP).getStringExtra("by"));

        r.addOrOverrideFeatureResolver(new Resolver("override"));
        assertEquals("override", r.intentForUrl("yc://feature/FOO", app, YCUrlResolver.LaunchType.PUSH_TOP).getStringExtra("by"));
    }
}
