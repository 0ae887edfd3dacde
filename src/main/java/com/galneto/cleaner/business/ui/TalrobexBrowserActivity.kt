/*
 * Shows a URL in a WebView under the titled page header. The header starts as the URL itself,
 * because createIntent passes it as the title, and switches to the page's own title when loading
 * finishes.
 */
package com.galneto.cleaner.business.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import app.AppContextHolder

/** The in-app browser: a WebView on the url it was given, titled by the page it shows. */
class TalrobexBrowserActivity : TitledPageActivity() {
    lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                val title = view.title
                // An empty or missing page title keeps the previous header.
                if (!title.isNullOrEmpty()) {
                    titleView.text = title
                }
            }
        }
        // Height 0 with weight 1 lets the WebView fill the column below the title.
        page.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onBackPressed() {
        // Back walks the WebView's history first and closes the page only at the start of that
        // history.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        const val EXTRA_URL = "url"

        @JvmStatic
        fun createIntent(url: String): Intent =
            createIntent(AppContextHolder.context, url, TalrobexBrowserActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
