/*
 * Connects a page's WebView to TelemetricTerminal and its activity. Load progress drives the
 * terminal's root ProgressBar, popup requests go to createWindow, and file chooser requests go to
 * one of the activity's two pickers.
 */
package app.web

import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import com.torvoria.jillisics.sdrop.terminationvassal.TelemetricTerminal

class BrowserChromeClient(private val terminal: TelemetricTerminal) : WebChromeClient() {
    /**
     * The bar shows the load progress and hides once the page has loaded.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // The terminal's binding root must be a ProgressBar, or this cast throws.
        val bar = terminal.binding.root as ProgressBar
        bar.progress = newProgress
        bar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // Returning true tells WebView the popup is handled, so resultMsg, passed on to
        // createWindow, is where the new window's WebView has to be delivered.
        terminal.createWindow(resultMsg)
        return true
    }

    /**
     * Image-only choosers open the image picker, any other the file picker; the activity keeps the
     * callback until the picker returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onShowFileChooser(view: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        val activity = terminal.mActivity
        activity.filePathCallback = filePathCallback
        // Any accept type starting with image/ selects the image picker, for example image/png
        // listed beside application/pdf. An empty list selects the file picker.
        val images = fileChooserParams.acceptTypes.any { it.startsWith("image/") }
        val launcher = if (images) activity.pickImageLauncher else activity.pickFileLauncher
        (launcher as ActivityResultLauncher<String>).launch(if (images) "image/*" else "*/*")
        // Returning true commits to answering filePathCallback later, which ResultCallback does
        // when the picker returns.
        return true
    }
}
