package app.web

import android.content.Context
import android.webkit.WebViewClient

/**
 * Set on a page view so that the pages it navigates to load inside it.
 */
class BrowserWebViewClient(context: Context) : WebViewClient()
