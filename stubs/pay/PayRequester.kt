// Stands in for the payment service (billing can't be had here): no payment is ever taken, so
// every request ends unpaid (the user cancelled), unless a test has set another answer.
package pay

import android.app.Activity
import logging.Logger
import org.json.JSONObject

class PayRequester {
    /** Asks to pay for product [vipId] for account [userId]; answers how the payment ended. */
    suspend fun pay(activity: Activity, userId: String, coupon: String, vipId: Int, extra: JSONObject): PayResult {
        Logger.info("PayRequester", "pay vip $vipId for user '$userId' from ${activity.localClassName}: $answer")
        return answer
    }

    companion object {
        /** What every payment answers: unpaid, until a test sets it. */
        @Volatile
        @JvmStatic
        var answer: PayResult = PayResult.PayCancel
    }
}
