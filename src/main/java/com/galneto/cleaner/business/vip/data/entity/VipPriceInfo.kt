package com.galneto.cleaner.business.vip.data.entity

import org.json.JSONObject

/**
 * One VIP product of the app's server: [price] is the price of each period of [days] days,
 * [activationPrice] what the first period costs, [subscribe] whether it renews by itself.
 */
data class VipPriceInfo(
    val id: Int,
    val name: String,
    val price: String,
    val originalPrice: String,
    val activationPrice: String,
    val days: Int,
    val subscribe: Boolean
) {
    companion object {
        fun fromJson(json: JSONObject) = VipPriceInfo(
            json.getInt("id"),
            json.optString("name"),
            json.getString("price"),
            json.optString("original_price"),
            json.optString("activation_price").ifEmpty { json.getString("price") },
            json.optInt("days", 30),
            json.optBoolean("subscribe")
        )
    }
}
