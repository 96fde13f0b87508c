/*
 * Implements BarsController with the API 30 WindowInsetsController. A null controller makes both
 * calls do nothing.
 */
package insets

import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import systembars.BarsController

class BarsControllerApi30(private val controller: WindowInsetsController?) : BarsController {
    var window: Window? = null

    override fun hideSystemBars() {
        controller?.hide(WindowInsets.Type.systemBars())
    }

    override fun setBarsBehavior(behavior: Int) {
        // Passed straight through, so behavior must be one of WindowInsetsController's BEHAVIOR_
        // constants.
        controller?.systemBarsBehavior = behavior
    }
}
