package com.belravel.common.android.onboarding;

import org.json.JSONObject;

/**
 * One onboarding page: its texts, and the action of its button (with a url for OPEN_URL).
 */
public class OnboardingPage
{
    public enum PageActionType {
        PUSH, OPEN_URL, LOCATION, NONE
    }

    public String title;
    public String text;
    public String buttonText;
    public String url;
    public PageActionType action;

    /** Reads a page of the onboarding config; an unknown or missing action is NONE. */
    public OnboardingPage(JSONObject json)
    {
        title = json.optString("title", null);
        text = json.optString("text", null);
        buttonText = json.optString("buttonText", null);
        url = json.optString("url", null);
        action = PageActionType.NONE;
        for (PageActionType type : PageActionType.values()) {
            if (type.name().equalsIgnoreCase(json.optString("action"))) {
                action = type;
            }
        }
    }
}
