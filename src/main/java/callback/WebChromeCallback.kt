package callback

import android.webkit.WebChromeClient

/** The agreement page's chrome client (the WebView's defaults). */
class WebChromeCallback : WebChromeClient()
