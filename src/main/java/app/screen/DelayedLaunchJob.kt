/*
 * Waits two seconds in a coroutine, then opens NeglectHeritage with a fade and finishes the start
 * screen.
 */
package app.screen

import android.content.Intent
import com.torvoria.jillisics.sdrop.EnableCoreArea
import com.torvoria.jillisics.sdrop.NeglectHeritage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun runDelayedLaunch(self: EnableCoreArea) {
    // delay does not block the thread and can be cancelled, so cancelling the scope during the
    // wait skips the launch.
    delay(2000)
    with(self) {
        startActivity(
            Intent(this, NeglectHeritage::class.java),
            fadeOptions()
        )
        finish()
    }
}

/**
 * The coroutine body that runs runDelayedLaunch for the start screen.
 */
class DelayedLaunchJob(private val self: EnableCoreArea, private val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = runDelayedLaunch(self)
}
