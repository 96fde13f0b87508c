/*
 * One shared name for the main-thread dispatcher, Dispatchers.Main.
 */
package coroutines

import kotlinx.coroutines.Dispatchers

object AppDispatchers {
    val dispatcher = Dispatchers.Main
}
