/*
 * Stand-in for the Storyteller SDK's API client (com.torsano.api): reads stories by category and
 * clips by collection as JSON from the base URL setting R.string.storyteller_api_base_url, and
 * thumbnails by URL. Blocking: call it off the main thread.
 */
package com.torsano.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.torsano.R
import com.torsano.domain.entities.Clip
import com.torsano.domain.entities.Story
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

class StorytellerApi(context: Context) {
    val baseUrl: String = context.getString(R.string.storyteller_api_base_url)

    /** The stories of each category in turn; a story in several categories is listed once. */
    fun stories(categoryIds: List<String>): List<Story> = categoryIds
        .flatMap { id -> items(get(url("categories/$id")).getJSONArray("stories")) { Story(it.getString("id"), it.getString("title"), thumbnail(it)) } }
        .distinctBy { it.id }

    fun clips(collectionId: String): List<Clip> =
        items(get(url("collections/$collectionId")).getJSONArray("clips")) { Clip(it.getString("id"), it.getString("title"), thumbnail(it)) }

    fun url(path: String): URL = URL(URL(baseUrl), path)

    private fun thumbnail(item: JSONObject) = url(item.getString("thumbnailUrl")).toString()

    private fun <T> items(array: JSONArray, map: (JSONObject) -> T) = List(array.length()) { map(array.getJSONObject(it)) }

    companion object {
        fun get(url: URL): JSONObject {
            val connection = url.openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("${connection.responseCode} for $url")
                }
                return JSONObject(connection.inputStream.bufferedReader().readText())
            } finally {
                connection.disconnect()
            }
        }

        fun image(url: String): Bitmap? = try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
    }
}
