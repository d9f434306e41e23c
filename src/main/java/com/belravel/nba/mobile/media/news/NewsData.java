/*
 * Holds one article, parsed from its JSON object by fromJson, which sets every string field plus
 * the nested prev/next media and the social share data. Being Serializable lets it travel in a
 * Bundle.
 */
package com.belravel.nba.mobile.media.news;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A news article as the content server sends it (one JSON object per article id).
 */
public class NewsData implements Serializable {

    public String id;
    public String headline;
    public String subtitles;
    public String author;
    public String authorImageUrl;
    public String date;
    public String time;
    public String imageUrl;
    public String story;
    public String storyHtml;
    public String storyUrl;
    public String baseUrl;
    public String disclaimer;
    public Media prevMedia;
    public Media nextMedia;
    public Social social;

    /** The article before or after this one, shown in the prev/next bar. */
    public static class Media implements Serializable {
        public String id;
        public String date_string;
        private String headline;

        public String getHeadline() {
            return headline;
        }
    }

    public static class Social implements Serializable {
        public String text;
        public String url;
    }

    /**
     * optString returns "" for a missing key, so every string field except baseUrl is non-null
     * afterwards. A missing baseUrl stays null because null is passed as its fallback.
     */
    public static NewsData fromJson(JSONObject json) {
        NewsData data = new NewsData();
        data.id = json.optString("id");
        data.headline = json.optString("headline");
        data.subtitles = json.optString("subtitles");
        data.author = json.optString("author");
        data.authorImageUrl = json.optString("authorImageUrl");
        data.date = json.optString("date");
        data.time = json.optString("time");
        data.imageUrl = json.optString("imageUrl");
        data.story = json.optString("story");
        data.storyHtml = json.optString("storyHtml");
        data.storyUrl = json.optString("storyUrl");
        data.baseUrl = json.optString("baseUrl", null);
        data.disclaimer = json.optString("disclaimer");
        // An absent prev or next object leaves the matching field null, so callers must check it.
        data.prevMedia = media(json.optJSONObject("prevMedia"));
        data.nextMedia = media(json.optJSONObject("nextMedia"));
        JSONObject social = json.optJSONObject("social");
        // social is always created; when its object is absent, both text and url are "".
        data.social = new Social();
        data.social.text = social != null ? social.optString("text") : "";
        data.social.url = social != null ? social.optString("url") : "";
        return data;
    }

    /**
     * Returns null for a null object; keys missing inside the object become "".
     */
    private static Media media(JSONObject json) {
        if (json == null) {
            return null;
        }
        Media media = new Media();
        media.id = json.optString("id");
        media.headline = json.optString("headline");
        media.date_string = json.optString("date_string");
        return media;
    }
}
