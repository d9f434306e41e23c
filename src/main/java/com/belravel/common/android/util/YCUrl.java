/*
 * Splits a link by hand, in this order: it trims the text, drops any '#' fragment, parses the
 * query from the first '?', then takes the scheme before "://", the host up to the next '/', and
 * the non-empty path segments. The type checks compare the lower-cased scheme exactly and the host
 * case-insensitively, and getName upper-cases the first segment. The query map keeps insertion
 * order and the first value of each key.
 */
package com.belravel.common.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A parsed app link such as {@code yc://feature/NAME/?key=value&other=value}. The host is the link
 * type ("feature" or "action"), the first path segment is the name. Query values are URL-decoded;
 * everything after the first '?' is the query, so a value may itself hold a '?'.
 */
public class YCUrl
{
    private final String mUrl;
    private String mScheme;
    private String mHost;
    private final List<String> mPathSegments = new ArrayList<>();
    private final Map<String, String> mQuery = new LinkedHashMap<>();

    public YCUrl(String url)
    {
        // A null link parses as empty, with no scheme, no name and no query.
        mUrl = url == null ? "" : url.trim();
        String rest = mUrl;
        int fragment = rest.indexOf('#');
        if (fragment >= 0) {
            rest = rest.substring(0, fragment);
        }
        int query = rest.indexOf('?');
        if (query >= 0) {
            // The query is removed before the scheme is parsed, so a '/' or "://" inside a value
            // never reaches the host or path.
            parseQuery(rest.substring(query + 1));
            rest = rest.substring(0, query);
        }
        // Without "://" there is no scheme or host and the whole remainder counts as path;
        // "feature/NAME" gives the segments feature and NAME, but isFeature is false.
        int schemeEnd = rest.indexOf("://");
        if (schemeEnd >= 0) {
            mScheme = rest.substring(0, schemeEnd).toLowerCase(Locale.ROOT);
            rest = rest.substring(schemeEnd + 3);
            int slash = rest.indexOf('/');
            mHost = slash >= 0 ? rest.substring(0, slash) : rest;
            rest = slash >= 0 ? rest.substring(slash) : "";
        }
        for (String segment : rest.split("/")) {
            if (!segment.isEmpty()) {
                mPathSegments.add(decode(segment));
            }
        }
    }

    private void parseQuery(String query)
    {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq >= 0 ? pair.substring(0, eq) : pair);
            // Duplicate keys keep their first value, so a=1&a=2 gives a=1.
            if (!mQuery.containsKey(key)) {
                // A key without '=' maps to an empty string rather than null, so getQueryParameter
                // can tell it apart from an absent key.
                mQuery.put(key, eq >= 0 ? decode(pair.substring(eq + 1)) : "");
            }
        }
    }

    private static String decode(String s)
    {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // URLDecoder turns '+' into a space and throws on malformed escapes such as a lone
            // '%'; in that case the raw text is kept.
            return s;
        }
    }

    public boolean isYCLink()
    {
        return "yc".equals(mScheme);
    }

    public boolean isWebLink()
    {
        return "http".equals(mScheme) || "https".equals(mScheme);
    }

    /** True for yc://feature/NAME links. */
    public boolean isFeature()
    {
        return isYCLink() && "feature".equalsIgnoreCase(mHost);
    }

    /** True for yc://action/NAME links. */
    public boolean isAction()
    {
        return isYCLink() && "action".equalsIgnoreCase(mHost);
    }

    /** The feature or action name (the first path segment), upper-cased; null if there is none. */
    public String getName()
    {
        return mPathSegments.isEmpty() ? null : mPathSegments.get(0).toUpperCase(Locale.ROOT);
    }

    public String getQueryParameter(String key)
    {
        return mQuery.get(key);
    }

    public String getQueryParameterIgnoreCase(String key)
    {
        for (Map.Entry<String, String> entry : mQuery.entrySet()) {
            // When keys differ only by case, the first match in insertion order wins.
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public Map<String, String> getQueryParameters()
    {
        // Returns the map itself, so changes made by a caller affect later lookups.
        return mQuery;
    }

    @Override
    public String toString()
    {
        // Returns the trimmed link with its query and fragment still included.
        return mUrl;
    }
}
