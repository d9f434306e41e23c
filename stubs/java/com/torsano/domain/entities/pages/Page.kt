/*
 * Stand-in for the Storyteller SDK's story page (com.torsano.domain.entities.pages.Page): one page
 * of a story as the API sends it, with its type, image or web address, title and action link.
 */
package com.torsano.domain.entities.pages

import java.net.URL
import org.json.JSONObject

class Page(
    val id: String,
    val storyId: String,
    val type: String,
    val title: String,
    val uri: String,
    val playCardUri: String,
    val actionUrl: String?,
    val engagementData: EngagementData,
) {
    class EngagementData(val quiz: Engagement, val poll: Engagement)

    class Engagement(val background: String)

    companion object {
        fun isImage(page: Page) = page.type == "image"
        fun isQuiz(page: Page) = page.type == "quiz"
        fun isPoll(page: Page) = page.type == "poll"
        fun isWeb(page: Page) = page.type == "web"

        /** Reads a page of the API's story JSON; its addresses may be relative to [baseUrl]. */
        fun fromJson(storyId: String, json: JSONObject, baseUrl: String): Page {
            fun address(key: String) = json.optString(key).let { if (it.isEmpty()) it else URL(URL(baseUrl), it).toString() }
            val engagement = Engagement(address("background"))
            return Page(
                json.getString("id"),
                storyId,
                json.optString("type", "image"),
                json.optString("title"),
                address("uri"),
                address("playCardUri"),
                json.optString("actionUrl").ifEmpty { null },
                EngagementData(engagement, engagement),
            )
        }
    }
}
