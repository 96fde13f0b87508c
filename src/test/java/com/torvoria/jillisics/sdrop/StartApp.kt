/*
 * A runner rather than a check: driven by system properties, it walks the app like a user under
 * Robolectric and dumps the final screen's visible views. open builds each activity and calls
 * pass. pass calls open again whenever the app starts one of its own activities, so screen always
 * holds the newest one.
 */
package com.torvoria.jillisics.sdrop

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start, with Robolectric as the Android host: it launches the manifest's launcher activity,
 * lets -Dseconds pass after the launch and after each click of the views named in -Dclick (id names,
 * comma-separated), starts each activity that the app asks for, and prints the screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: Activity

    @Test
    fun start() {
        // Fails here if the manifest declares no launcher activity.
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Blank names are dropped, so the empty default means no clicks.
        for (name in System.getProperty("click", "").split(',').filter { it.isNotBlank() }) {
            println("click $name")
            // An unknown name gives identifier 0, so findViewById returns null and the miss is
            // printed.
            screen.findViewById<View>(app.resources.getIdentifier(name, "id", app.packageName))?.performClick()
                ?: println("no $name on ${screen.javaClass.simpleName}")
            pass()
        }
        println("screen ${screen.javaClass.simpleName}")
        show(screen.window.decorView)
    }

    private fun open(intent: android.content.Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        screen = Robolectric.buildActivity(type, intent).setup().get()
        pass()
    }

    /** Lets the seconds pass in steps of 100 ms, so that work from other threads comes back too. */
    private fun pass() {
        // The default of 3 seconds gives 30 steps; 0.25 gives 2, because the product is truncated.
        repeat((System.getProperty("seconds", "3").toDouble() * 10).toInt()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(app).nextStartedActivity ?: return@repeat
            // Intents for other packages are only printed, never opened.
            if (next.component?.packageName == app.packageName) open(next) else println("started $next")
        }
    }

    private fun show(view: View) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Only ids in the app package's 0x7f range are printed, which leaves out framework ids.
        if (view.id != View.NO_ID && view.id and 0xff000000.toInt() == 0x7f000000) {
            println("  ${app.resources.getResourceEntryName(view.id)}" + ((view as? TextView)?.let { ": ${it.text}" } ?: ""))
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
    }
}
