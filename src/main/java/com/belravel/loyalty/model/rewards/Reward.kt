package com.belravel.loyalty.model.rewards

import org.json.JSONObject

/**
 * A loyalty reward, such as an auction item, as the loyalty server lists it.
 */
class Reward(val id: String, val title: String, val points: Int, val url: String) {
    companion object {
        fun fromJson(json: JSONObject) =
            Reward(json.optString("id"), json.optString("title"), json.optInt("points"), json.optString("url"))
    }
}
