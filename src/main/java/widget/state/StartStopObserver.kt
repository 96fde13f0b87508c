/*
 * Links the helper's started flag to a lifecycle: ON_START sets it and ON_STOP clears it. All
 * other events leave the flag unchanged.
 */
package widget.state

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class StartStopObserver(
    val helper: CompoundButtonHelper
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            helper.started = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            helper.started = false
        }
    }
}
