// Stands in for the payment service's result type (billing can't be had here).
package pay

/** How a payment ended. */
sealed class PayResult {
    object PaySuccess : PayResult()
    object PayCancel : PayResult()
    class PayFailure(val message: String) : PayResult()
    class NetworkError(val cause: Throwable) : PayResult()
}
