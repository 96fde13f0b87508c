/*
 * As a fun interface, it can be implemented by a lambda that returns a Bundle.
 */
package widget.state

import android.os.Bundle

fun interface StateProvider {
    fun saveState(): Bundle
}
