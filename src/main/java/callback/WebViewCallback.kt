/*
 * Keeps web navigation inside the agreement page's WebView and hands links with any other scheme
 * to the system.
 */
package callback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Web links of the agreement page open in its own view; other schemes go to the app that handles them. */
class WebViewCallback(private val activity: Activity, private val webView: WebView) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https") {
            webView.loadUrl(uri.toString())
        } else {
            // runCatching swallows the failure when no app takes the link, so the page stays open.
            runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))) }
        }
        // Always true, so the WebView never loads a request by itself; web links are reloaded
        // explicitly above.
        return true
    }
}
