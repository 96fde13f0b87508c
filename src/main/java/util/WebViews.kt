/*
 * With multiple windows supported, popups go to WebChromeClient.onCreateWindow instead of loading
 * into this view.
 */
package util

import android.app.Activity
import android.webkit.WebView

/**
 * Lets the page run scripts, keep DOM storage and open popup windows.
 */
fun WebView.configure(activity: Activity) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.setSupportMultipleWindows(true)
    settings.javaScriptCanOpenWindowsAutomatically = true
}
