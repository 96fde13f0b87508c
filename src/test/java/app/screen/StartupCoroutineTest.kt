/*
 * Robolectric tests of NeglectHeritage start-up against a local config server run as a python3
 * process on the port of config_url. Each test serves chosen values, builds the activity, and
 * checks which screen starts and what RemoteConfig holds. waitFor polls until its condition holds,
 * and the server process is destroyed after each test.
 */
package app.screen

import android.content.Intent
import android.os.Looper
import com.torvoria.jillisics.sdrop.NeglectHeritage
import com.torvoria.jillisics.sdrop.R
import com.torvoria.jillisics.sdrop.ZenithPerfect
import com.torvoria.jillisics.sdrop.waitFor
import common.BgmPlayer
import data.RemoteConfig
import java.net.Socket
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class StartupCoroutineTest {
    private var server: Process? = null

    @After
    fun stopServer() {
        server?.destroy()
        // Waits for the process to end so the port is free for the next test's server.
        server?.waitFor()
    }

    /** Starts stubs/config_server.py with [values] on the port of the app's config_url. */
    private fun serve(vararg values: String) {
        val port = URL(RuntimeEnvironment.getApplication().getString(R.string.config_url)).port
        // Output is discarded, so a failing script shows up only as the port never opening.
        server = ProcessBuilder("python3", "stubs/config_server.py", "--port", "$port", *values)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        // Connects repeatedly until the server accepts, so the activity never asks before the
        // server listens.
        waitFor { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }
    }

    private fun startedFrom(activity: NeglectHeritage): Intent {
        var intent: Intent? = null
        // Polls because the fetch and navigateOnward run asynchronously. nextStartedActivity also
        // removes the intent it returns.
        waitFor { shadowOf(activity).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun tachymeterOpensTheServedAddressInAViewer() {
        serve("CrystalHeathen=https://example.org/", "TachymeterNanotube=true")
        val intent = startedFrom(Robolectric.buildActivity(NeglectHeritage::class.java).setup().get())
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/", intent.dataString)
        // This path is also expected to leave MuseHydrophobic set to true.
        assertTrue(RemoteConfig.getBoolean("MuseHydrophobic"))
    }

    @Test
    fun insightfulnessOpensZenithPerfectOnTheServedAddress() {
        serve("CrystalHeathen=https://example.org/", "InsightfulnessMatte=true")
        val activity = Robolectric.buildActivity(NeglectHeritage::class.java).setup().get()
        val intent = startedFrom(activity)
        assertEquals(ZenithPerfect::class.java.name, intent.component?.className)
        // The default of true makes an absent extra fail, so HadoopHadoopSleepwear must be present
        // and false.
        assertFalse(intent.getBooleanExtra("HadoopHadoopSleepwear", true))
        assertEquals("https://example.org/", RemoteConfig.getString("CrystalHeathen"))
        // The start screen must finish after handing over.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutServerTheGameStaysAndMusicPlaysUntilPause() {
        // Robolectric's MediaPlayer needs media info for its data source, or it reports an error.
        // An empty MediaInfo lets the player start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val controller = Robolectric.buildActivity(NeglectHeritage::class.java).setup()
        waitFor { BgmPlayer.player != null }
        val player = BgmPlayer.player!!
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).state)
        assertTrue(player.isLooping)
        // No server runs here, so the connect fails with an IOException that StartupCoroutine
        // swallows, and no other screen starts.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.pause()
        // Pausing must release the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun savedAddressGoesOnwardWithoutAskingTheServer() {
        RemoteConfig.putString("CrystalHeathen", "https://saved.example/")
        RemoteConfig.putBoolean("TachymeterNanotube", true)
        serve("InsightfulnessMatte=true") // a request would overwrite the saved values and open ZenithPerfect
        val activity = Robolectric.buildActivity(NeglectHeritage::class.java).setup().get()
        // Read at once, with no waitFor, so the saved address must open synchronously during
        // setup.
        assertEquals("https://saved.example/", shadowOf(activity).nextStartedActivity.dataString)
        // Gives a request time to finish, then runs pending main-thread work, so a late
        // navigateOnward would show up as a second intent.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        // A value that is still true shows the saved values were not overwritten.
        assertTrue(RemoteConfig.getBoolean("TachymeterNanotube"))
    }
}
