/*
 * Wraps a WebView so callers can load a page by address through setUrl.
 */
package com.torvoria.jillisics.sdrop.terminationvassal

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class InsulationLabeling(
    context: Context, attrs: AttributeSet?
) : WebView(context, attrs) {

    fun setUrl(url: String)
    {
        loadUrl(url)
    }
}
