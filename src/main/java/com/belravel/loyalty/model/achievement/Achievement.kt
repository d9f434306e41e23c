package com.belravel.loyalty.model.achievement

import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * A loyalty achievement. Its display texts and link travel as a JSON string (extraDataJSONString)
 * that getExtraData reads.
 */
class Achievement(val id: String, val points: Int, val extraDataJSONString: String?) : Serializable {

    class ExtraData(val title: String, val description: String, val clickURL: String?)

    /** Returns null when the text is null or not a JSON object. */
    fun getExtraData(json: String?): ExtraData? {
        if (json == null) return null
        return try {
            val data = JSONObject(json)
            ExtraData(data.optString("title"), data.optString("description"), data.optString("clickURL"))
        } catch (e: JSONException) {
            null
        }
    }
}
