/*
 * Checks YCUrl parsing. A yc scheme marks a YC link, a "feature" host marks a feature, and the
 * path segment becomes an upper-cased name. Query values are percent-decoded, and keys are matched
 * case-sensitively unless the ignore-case getter is used. The tests also cover web links, an
 * invalid escape and a null input.
 */
package com.belravel.common.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class YCUrlTest {

    @Test
    public void parsesTypeNameAndDecodedQuery() {
        // The url value itself holds "?" and "=", so parsing must split only where a parameter
        // starts and at the first "=" of each pair.
        YCUrl url = new YCUrl("yc://feature/storyteller/?categoryId=a%20b&Title=T&url=https://x.org/p?q=1");
        assertTrue(url.isYCLink());
        assertTrue(url.isFeature());
        assertFalse(url.isAction());
        assertEquals("STORYTELLER", url.getName());
        assertEquals("a b", url.getQueryParameter("categoryId"));
        // Lookup is case-sensitive: the key is "Title", so "title" finds nothing here.
        assertNull(url.getQueryParameter("title"));
        assertEquals("T", url.getQueryParameterIgnoreCase("title"));
        assertEquals("https://x.org/p?q=1", url.getQueryParameter("url"));
    }

    @Test
    public void webAndBrokenLinks() {
        // The scheme test ignores case, so "HTTPS" counts as a web link.
        assertTrue(new YCUrl("HTTPS://x.org").isWebLink());
        assertFalse(new YCUrl("https://x.org").isYCLink());
        // "%zz" is not a valid percent escape, so the name comes back null and the value is kept
        // undecoded.
        YCUrl broken = new YCUrl("yc://feature?x=%zz");
        assertNull(broken.getName());
        assertEquals("%zz", broken.getQueryParameter("x"));
        assertFalse(new YCUrl(null).isYCLink());
    }
}
