/*
 * Robolectric checks of the ZenithPerfect web screen. Its WebView and progress bar sit inside
 * binding.terminal. Through Robolectric's shadow, the tests drive the WebChromeClient the screen
 * installed: progress updates, pop-up windows, the file chooser and the back key. Two tests reach
 * the screen through other screens to check which address it loads, so the intent those screens
 * send must carry that address.
 */
package com.torvoria.jillisics.sdrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import data.RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZenithPerfectTest {
    private fun open() = Robolectric.buildActivity(ZenithPerfect::class.java).setup().get()

    /**
     * page and chrome reach the screen's WebView and the chrome client it set, for use in every
     * test.
     */
    private val ZenithPerfect.page get() = binding.terminal.binding.labeling as WebView
    private val ZenithPerfect.chrome get() = shadowOf(page).webChromeClient

    /**
     * The smallest FileChooserParams the screen needs: one accepted type and no capture.
     */
    private fun chooser(type: String) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf(type)
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = null
    }

    @Test
    fun policyButtonOpensPolicyPage() {
        // Setting isEnabled to false makes EnableCoreArea show its menu rather than the splash.
        FulfillmentAicmnet.instance.isEnabled = false
        val menu = Robolectric.buildActivity(EnableCoreArea::class.java).setup().get()
        menu.binding.mPolicyTvBtn.performClick()
        // Built from the menu's intent so that its extras reach the screen.
        val screen = Robolectric.buildActivity(ZenithPerfect::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        assertEquals("https://policy.example/privacy", shadowOf(screen.page).lastLoadedUrl)
    }

    @Test
    fun playScreenOpensSavedAddress() {
        // With both values stored, NeglectHeritage starts ZenithPerfect at once, and the page
        // loads the saved address.
        RemoteConfig.putString("CrystalHeathen", "https://saved.example/")
        RemoteConfig.putBoolean("InsightfulnessMatte", true)
        val play = Robolectric.buildActivity(NeglectHeritage::class.java).setup().get()
        val screen = Robolectric.buildActivity(ZenithPerfect::class.java, shadowOf(play).nextStartedActivity).setup().get()
        assertEquals("https://saved.example/", shadowOf(screen.page).lastLoadedUrl)
    }

    @Test
    fun barShowsProgressAndHidesWhenLoaded() {
        val screen = open()
        val bar = screen.binding.terminal.binding.root as ProgressBar
        // A progress of 40 shows the bar with that value, and 100 hides it.
        screen.chrome.onProgressChanged(screen.page, 40)
        assertEquals(40, bar.progress)
        assertTrue(bar.isShown)
        screen.chrome.onProgressChanged(screen.page, 100)
        assertFalse(bar.isShown)
    }

    @Test
    fun newWindowGetsPopupPageInLayer() {
        val screen = open()
        var sent: Any? = null
        // The handler records the message's object, so the test can see that the screen sent the
        // transport back.
        val msg = Message.obtain(Handler(Looper.getMainLooper()) { sent = it.obj; true })
        val transport = screen.page.WebViewTransport()
        msg.obj = transport
        // The call returns true; after idling, the new WebView is child 0 of the layer, fills its
        // height and is handed to the transport.
        assertTrue(screen.chrome.onCreateWindow(screen.page, false, true, msg))
        shadowOf(Looper.getMainLooper()).idle()
        val layer = screen.binding.terminal.binding.layout as FrameLayout
        val popup = layer.getChildAt(0) as WebView
        assertSame(popup, transport.webView)
        assertSame(transport, sent)
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, popup.layoutParams.height)
        assertTrue(popup.settings.supportMultipleWindows())
    }

    @Test
    fun imageChooserHandsPickedUriToPage() {
        val screen = open()
        var got: Array<Uri>? = null
        screen.chrome.onShowFileChooser(screen.page, ValueCallback { got = it }, chooser("image/png"))
        val picker = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals("image/*", picker.type)
        val uri = Uri.parse("content://pics/1")
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        // An OK result passes the single picked Uri to the callback and clears filePathCallback.
        assertEquals(uri, got!!.single())
        assertNull(screen.filePathCallback)
    }

    @Test
    fun cancelledFileChooserHandsNothing() {
        val screen = open()
        // got starts non-null so that the assert proves a cancel passes null to the callback.
        var got: Array<Uri>? = arrayOf()
        screen.chrome.onShowFileChooser(screen.page, ValueCallback { got = it }, chooser(""))
        val picker = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals("*/*", picker.type)
        shadowOf(screen).receiveResult(picker, Activity.RESULT_CANCELED, null)
        assertNull(got)
    }

    @Test
    fun backStepsThroughHistoryThenCloses() {
        val screen = open()
        shadowOf(screen.page).pushEntryToHistory("https://a.example/")
        shadowOf(screen.page).pushEntryToHistory("https://b.example/")
        // With two history entries, the first back press goes back once and keeps the screen open;
        // the next press finds no earlier entry and finishes it.
        screen.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(screen.page).goBackInvocations)
        assertFalse(screen.isFinishing)
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
