/*
 * Enabled from construction, so it takes every back press of ZenithPerfect while it stays
 * registered.
 */
package app.web

import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import com.torvoria.jillisics.sdrop.ZenithPerfect

/**
 * Back steps back in the page's history; with none left it closes the screen.
 */
class WebBackCallback(private val activity: ZenithPerfect) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // labeling must be a WebView, or the cast throws.
        val page = activity.binding.terminal.binding.labeling as WebView
        if (page.canGoBack()) page.goBack() else activity.finish()
    }
}
