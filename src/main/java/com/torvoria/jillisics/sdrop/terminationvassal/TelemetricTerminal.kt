/*
 * Hosts a web page in a custom layout. It inflates view_sycophant and keeps a progress bar, a
 * frame layer and an InsulationLabeling in binding. setActivity must run before createWindow,
 * because createWindow builds its popup from the lateinit mActivity, which throws until it is set.
 * The main view and every popup share the same client and chrome-client instances.
 */
package com.torvoria.jillisics.sdrop.terminationvassal

import holders.ToolbarViews
import app.web.BrowserChromeClient
import app.web.BrowserWebViewClient
import util.ViewLookup
import util.configure
import params.LayoutParams
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebView.WebViewTransport
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvoria.jillisics.sdrop.R
import com.torvoria.jillisics.sdrop.ZenithPerfect

class TelemetricTerminal(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: ToolbarViews

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_sycophant, this, false)
        addView(view)
        val bar = ViewLookup.findChildView(view, R.id.mEphemeralBar) as ProgressBar?
            ?: throw missingView(view, R.id.mEphemeralBar)
        val layout = ViewLookup.findChildView(view, R.id.mEphemeralLayer) as FrameLayout?
            ?: throw missingView(view, R.id.mEphemeralLayer)
        val labeling = ViewLookup.findChildView(view, R.id.mEphemeralView) as InsulationLabeling?
            ?: throw missingView(view, R.id.mEphemeralView)
        binding = ToolbarViews(bar, layout, labeling, 12)
    }

    lateinit var mActivity: ZenithPerfect

    /**
     * With lazy, each client is created on first access and reused afterwards, so popups share
     * state with the main view.
     */
    private val webViewClientLazy = lazy { BrowserWebViewClient(context) }
    private val chromeClientLazy = lazy { BrowserChromeClient(this) }

    private val webViewClient get() = webViewClientLazy.value
    private val chromeClient get() = chromeClientLazy.value

    fun setActivity(activity: ZenithPerfect)
    {
        this.mActivity = activity
        // binding keeps its view loosely typed, so it is cast back here to reach the web view
        // methods.
        val labeling = binding.labeling as InsulationLabeling
        labeling.configure(activity)
        labeling.webViewClient = webViewClient
        labeling.webChromeClient = chromeClient
    }

    // Hosts a popup window requested by the page in a new WebView stacked over the layer.
    fun createWindow(resultMessage: Message?)
    {
        val newWebView = WebView(mActivity)
        newWebView.configure(mActivity)
        newWebView.webChromeClient = chromeClient
        newWebView.webViewClient = webViewClient

        // MATCH_PARENT lets the popup cover the whole frame; as the last child added, it draws
        // over the earlier views.
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        (binding.layout as FrameLayout).addView(newWebView, layoutParams)

        // The message must carry a WebViewTransport, as the platform's onCreateWindow message
        // does. Setting its webView and sending the message hands the new view back to the opener.
        val transport = resultMessage?.obj as WebViewTransport
        transport.webView = newWebView
        resultMessage.sendToTarget()
    }

    private fun missingView(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

}
