/*
 * Opens NewsActivity on article IDs served by StubServer and checks what ArticleFragment shows and
 * starts: header fields, HTML or plain body, previous and next links, web and share buttons, text
 * size, link routing and loyalty reports. setUp points YCUrlResolver's home at the local Home
 * activity and adds every LoyaltyReportEvent on the "LOYALTY_BUS" bus to loyaltyEvents. open
 * builds the activity and waits for the fragment's view. started pops the next started intent from
 * the activity's shadow, so each click's intent is read right after the click.
 */
package com.belravel.nba.mobile.media.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belravel.common.android.util.RxBus;
import com.belravel.loyalty.events.LoyaltyReportEvent;
import com.belravel.loyalty.model.achievement.RequirementAction;
import com.belravel.nba.mobile.application.Await;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.NewsWebInterface;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nba.mobileapp.R;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    static class Home extends Activity {}

    private NewsActivity activity;
    /**
     * Filled by the bus registration in setUp; JUnit makes a new test instance per test, so the
     * list starts empty each time.
     */
    private final List<Object> loyaltyEvents = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class); // Robolectric installs no manifest providers
        // Home.class becomes the target of home links, with null as the second argument.
        YCUrlResolver.init(Home.class, null);
        RxBus.getNamedInstance("LOYALTY_BUS").register(LoyaltyReportEvent.class, loyaltyEvents::add);
    }

    private View open(String id) {
        // The article ID goes under the "YinzMenuActivity id param" extra, the same key the
        // next-story intent is checked for.
        Intent intent = new Intent().putExtra("YinzMenuActivity id param", id);
        activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // The fragment may not be attached when setup() returns, so the helper waits for its view
        // before returning it.
        Await.until(() -> articleView() != null);
        return articleView();
    }

    private View articleView() {
        // The fragment is null until it is placed in news_fragment_container, and articleView then
        // returns null.
        ArticleFragment fragment = (ArticleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.news_fragment_container);
        return fragment != null ? fragment.getView() : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsHtmlArticleByIdWithPrevNextWebShareAndTextSize() throws Exception {
        View view = open("1001");
        assertEquals("News", activity.titlebar.getTitle().toString());
        assertEquals("Packers win in overtime", text(view, R.id.news_title));
        assertEquals("A late field goal settles it", text(view, R.id.news_subtitle));
        assertEquals("Sam Writer", text(view, R.id.news_author));
        assertEquals("Dec 14, 2026", text(view, R.id.news_date));
        assertEquals("Views are the author's own.", text(view, R.id.news_disclaimer));
        assertEquals(View.VISIBLE, view.findViewById(R.id.news_author_image).getVisibility());
        // Opening the article reports exactly one event, with ACTION_VIEW_ARTICLE.
        assertEquals(1, loyaltyEvents.size());
        assertEquals(RequirementAction.ACTION_VIEW_ARTICLE, ((LoyaltyReportEvent) loyaltyEvents.get(0)).getAction());

        WebView web = view.findViewById(R.id.news_content_html);
        ShadowWebView shadowWeb = shadowOf(web);
        // The HTML body is wrapped as <html>, then HEAD_HTML, then a <head> holding a title.
        assertTrue(shadowWeb.getLastLoadDataWithBaseURL().data.startsWith("<html>" + ArticleFragment.HEAD_HTML + "<head><title>"));
        // The WebView stays invisible until the page's "YinzNativeApplication" interface reports
        // ycWebViewDidLoad; the looper is idled so the posted visibility change runs.
        assertEquals(View.INVISIBLE, web.getVisibility());
        ((NewsWebInterface) shadowWeb.getJavascriptInterface("YinzNativeApplication")).ycWebViewDidLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.getVisibility());

        assertEquals("Practice report", text(view, R.id.prev_story_heading));
        assertEquals("Dec 15, 2026", text(view, R.id.next_story_date));
        // Clicking next starts another NewsActivity with article ID 1002.
        view.findViewById(R.id.next_layout).performClick();
        Intent next = started();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("YinzMenuActivity id param"));

        // The web button opens the article's web URL in WebActivity, with the article title as the
        // page title.
        view.findViewById(R.id.news_web_button).performClick();
        Intent webIntent = started();
        assertEquals(WebActivity.class.getName(), webIntent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18089/news/web/1001", webIntent.getStringExtra("YinzMenuActivity url param"));
        assertEquals("Packers win in overtime", webIntent.getStringExtra("YinzMenuActivity title param"));

        view.findViewById(R.id.news_share_button).performClick();
        // Share starts a chooser; its wrapped intent under EXTRA_INTENT carries the title and the
        // URL on two lines.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Packers win in overtime\nhttp://127.0.0.1:18089/news/web/1001", share.getStringExtra(Intent.EXTRA_TEXT));

        // Larger sets the WebView's default font size to 18 and smaller sets it back to 16.
        view.findViewById(R.id.news_article_text_larger).performClick();
        assertEquals(18, web.getSettings().getDefaultFontSize());
        view.findViewById(R.id.news_article_text_smaller).performClick();
        assertEquals(16, web.getSettings().getDefaultFontSize());
    }

    @Test
    public void routesLinksInsideTheArticle() throws Exception {
        WebView web = open("1001").findViewById(R.id.news_content_html);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "yc://feature/HOME"));
        assertEquals(Home.class.getName(), started().getComponent().getClassName());
        // PDF links open in WebActivity with the PDF URL as the page URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18089/news/stats.pdf"));
        Intent pdf = started();
        assertEquals(WebActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18089/news/stats.pdf", pdf.getStringExtra("YinzMenuActivity url param"));
        // Outside links also start an intent carrying the URL under the url param.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://example.org/a"));
        assertEquals("http://example.org/a", started().getStringExtra("YinzMenuActivity url param"));
    }

    @Test
    public void plainArticleWithoutNeighboursOrStoryUrl() throws Exception {
        View view = open("1002");
        // Article 1002 has a plain-text body, so news_content is shown and the HTML view is GONE;
        // with no neighbours the prev/next row is INVISIBLE, and with no web URL the web button is
        // GONE.
        assertEquals("Two starters are listed as questionable for Sunday.", text(view, R.id.news_content));
        assertEquals(View.VISIBLE, view.findViewById(R.id.news_content).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.news_content_html).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.prevnextlayout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.news_web_button).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.news_subtitle).getVisibility());
    }

    @Test
    public void tweetResultReportsToLegacyLoyalty() throws Exception {
        open("1002");
        // Clears earlier traffic so only requests made after the result are counted.
        StubServer.clearRequests();
        ArticleFragment fragment = (ArticleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.news_fragment_container);
        // Request code 100 with RESULT_OK is handled as a finished tweet.
        fragment.onActivityResult(100, Activity.RESULT_OK, null);
        // Polls for up to about 10 s until two requests have arrived: the TWEET report and the
        // SHARE_CONTENT report.
        for (int i = 0; i < 1000 && StubServer.requests().size() < 2; i++) {
            Thread.sleep(10);
        }
        String requests = String.join("\n", StubServer.requests());
        // The joined requests are the failure message, so a failing run shows what was sent.
        assertTrue(requests, requests.contains("POST /loyalty/legacy/report {\"action\":\"TWEET\"}"));
        assertTrue(requests, requests.contains("{\"action\":\"SHARE_CONTENT\"}"));
    }
}
