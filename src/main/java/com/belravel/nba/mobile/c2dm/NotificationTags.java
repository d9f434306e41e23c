/*
 * Converts between the push server's tag array and tag objects; toJson writes every field fromJson
 * reads, so saved tags come back with their enabled state intact.
 */
package com.belravel.nba.mobile.c2dm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The push topics of this app, read from and written as a JSON array.
 */
public class NotificationTags extends ArrayList<NotificationTag> {

    static NotificationTags fromJson(JSONArray array) {
        NotificationTags tags = new NotificationTags();
        // A null array gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            NotificationTag tag = new NotificationTag();
            // Missing fields read as "" or false.
            tag.tag_id = json.optString("tag_id");
            tag.name = json.optString("name");
            tag.enabled_by_default = json.optBoolean("enabled_by_default");
            // Without an explicit enabled value a tag follows enabled_by_default, so a fresh
            // server list starts with each tag at its default.
            tag.enabled = json.optBoolean("enabled", tag.enabled_by_default);
            tags.add(tag);
        }
        return tags;
    }

    JSONArray toJson() {
        JSONArray array = new JSONArray();
        try {
            for (NotificationTag tag : this) {
                array.put(new JSONObject().put("tag_id", tag.tag_id).put("name", tag.name)
                        .put("enabled_by_default", tag.enabled_by_default).put("enabled", tag.enabled));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array;
    }
}
