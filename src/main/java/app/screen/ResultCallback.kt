/*
 * Completes a file chooser that a page opened, through the callback that
 * BrowserChromeClient.onShowFileChooser stores in filePathCallback.
 */
package app.screen

import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultCallback
import com.torvoria.jillisics.sdrop.ZenithPerfect

/**
 * Hands the picked Uri, or null when cancelled, to the page's pending file chooser and clears it.
 * Both pickers (0 file, 1 image) answer the same way.
 */
class ResultCallback(private val activity: ZenithPerfect, kind: Int) : ActivityResultCallback<Uri?> {
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Uri?) {
        (activity.filePathCallback as ValueCallback<Array<Uri>?>?)?.onReceiveValue(result?.let { arrayOf(it) })
        // After the field is cleared, a later result finds null and is dropped, so one chooser
        // callback is never answered twice.
        activity.filePathCallback = null
    }
}
