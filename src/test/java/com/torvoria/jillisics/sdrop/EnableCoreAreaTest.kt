/*
 * Robolectric checks of the EnableCoreArea activity along its two paths. With
 * FulfillmentAicmnet.instance left as the test finds it, the screen acts as a splash: the play
 * button stays hidden, and after a delay NeglectHeritage starts and this activity finishes. With
 * isEnabled set to false first, it shows a menu whose best-level label and buttons lead to the
 * other screens. The singleton and RemoteConfig are shared state read while the screen is built,
 * so each test sets what it needs before calling open.
 */
package com.torvoria.jillisics.sdrop

import android.os.Looper
import android.view.View
import android.view.WindowInsetsController
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.screen.AdidReadListener
import data.RemoteConfig
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnableCoreAreaTest {
    /**
     * setup() runs create, start and resume, so the returned activity is already laid out and has
     * posted its delayed work.
     */
    private fun open() = Robolectric.buildActivity(EnableCoreArea::class.java).setup().get()

    @Test
    fun firstVisitShowsTheSplashThenThePlayScreen() {
        val screen = open()
        AdidReadListener().onAdidRead("device-1")
        assertEquals("device-1", FulfillmentAicmnet.instance.adid)
        assertTrue(screen.binding.mTitleText.typeface != null)
        assertEquals(View.GONE, screen.binding.mMergeBtnPlay.visibility)
        // The splash delay falls between these two steps: at 1900 ms of looper time nothing has
        // started, and at 2100 ms the play screen has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertFalse(screen.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(NeglectHeritage::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun laterVisitShowsTheMenuAndItsButtonsOpenTheirScreens() {
        FulfillmentAicmnet.instance.isEnabled = false
        // Without a stored best level the label is hidden; after 4 is stored, a freshly built
        // activity shows "BEST LV 4".
        assertEquals(View.GONE, open().binding.mMergeChallengeBest.visibility)
        RemoteConfig.putInt("IrrefutableLineage", 4)
        val screen = open()
        assertEquals("BEST LV 4", screen.binding.mMergeChallengeBest.text.toString())
        // The policy button keeps the menu alive, while the challenge button below also finishes
        // it.
        screen.binding.mPolicyTvBtn.performClick()
        val policy = shadowOf(screen).nextStartedActivity
        assertEquals(ZenithPerfect::class.java.name, policy.component!!.className)
        assertTrue(policy.getBooleanExtra("HadoopHadoopSleepwear", false))
        assertFalse(screen.isFinishing)
        screen.binding.mMergeBtnChallenge.performClick()
        assertEquals(InductorIncandescence::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        // A new instance is opened because the first one is already finishing.
        val other = open()
        other.binding.mMergeBtnPlay.performClick()
        assertEquals(NeglectHeritage::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
    }

    @Test
    fun focusHidesTheSystemBarsAndTheRootIsPaddedByThem() {
        FulfillmentAicmnet.instance.isEnabled = false
        val screen = open()
        screen.onWindowFocusChanged(true)
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, screen.window.insetsController!!.systemBarsBehavior)
        // System-bar insets of 24 at the top and 48 at the bottom become the root's top and bottom
        // padding.
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(screen.binding.root, insets)
        assertEquals(24, screen.binding.root.paddingTop)
        assertEquals(48, screen.binding.root.paddingBottom)
    }
}
