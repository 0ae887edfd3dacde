/*
 * Fetches the VIP product list over HttpURLConnection inside a cold flow. Every collector triggers
 * one request on the IO dispatcher and gets exactly one PriceState. All failures become an empty
 * list, so collectors cannot tell an error from an empty catalogue.
 */
package repository

import com.galneto.cleaner.business.vip.data.entity.VipPriceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.Logger
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** The VIP products of the app's server; each collector of [priceFlow] gets them fetched anew. */
object VipRepository {
    /** The server's product list (a setting; tests point it at the stand-in server). */
    @JvmField
    var productsUrl = "http://127.0.0.1/vip/products"

    /** One emission: the products, none when the server could not be read. */
    class PriceState(val items: List<VipPriceInfo>)

    /**
     * flowOn moves fetch onto Dispatchers.IO; because the flow is cold, each collection runs the
     * body again and makes a new request.
     */
    val priceFlow: Flow<PriceState> = flow { emit(PriceState(fetch())) }.flowOn(Dispatchers.IO)

    private fun fetch(): List<VipPriceInfo> = try {
        val conn = URL(productsUrl).openConnection() as HttpURLConnection
        try {
            // Reads the whole body as text; use closes the reader, and the finally block still
            // disconnects.
            val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            val data = json.optJSONArray("data")
            // optInt gives 0 for a missing errno, so only a present nonzero errno or a missing
            // data array yields an empty list.
            if (json.optInt("errno") != 0 || data == null) emptyList()
            else List(data.length()) { VipPriceInfo.fromJson(data.getJSONObject(it)) }
        } finally {
            conn.disconnect()
        }
    } catch (e: Exception) {
        Logger.warn("VipRepository", "products: $e")
        emptyList()
    }
}
