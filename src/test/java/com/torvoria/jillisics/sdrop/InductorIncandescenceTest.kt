/*
 * Robolectric checks of the InductorIncandescence challenge screen: the opening level, the merge
 * count that raises the level after three merges, the timer that shows the game-over panel, and
 * the panel's buttons. JUnit makes a new instance per test, so each test gets a fresh activity.
 * The best level lives in RemoteConfig and is read back by the menu.
 */
package com.torvoria.jillisics.sdrop

import android.os.Looper
import android.view.View
import data.RemoteConfig
import game.CombIdTable
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InductorIncandescenceTest {
    private val screen = Robolectric.buildActivity(InductorIncandescence::class.java).setup().get()
    private val binding = screen.binding

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun assertMenuOpened() {
        assertEquals(EnableCoreArea::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun opensAtLevelOneWithTenPiecesThreePairsAndNinetySeconds() {
        assertEquals("LV 1", binding.mLevelText.text.toString())
        assertEquals("0/3", binding.mCountText.text.toString())
        assertEquals("90", binding.mTimeText.text.toString())
        assertEquals(10, binding.mCombRecyclerView.adapter!!.itemCount)
        // Counts the shown pieces whose groupOf value is also shown; at least 6 matches the three
        // pairs in the test name.
        assertTrue(screen.displayedCombs.count { screen.displayedCombs.contains(CombIdTable.groupOf(it as Int)) } >= 6)
    }

    @Test
    fun threeMergesRaiseTheLevelAndStoreTheBest() {
        dragFromList(binding.mCombRecyclerView, binding.decree, screen.displayedCombs[0] as Int, 300f, 500f)
        // Calling the board's mSyntheticValue callback directly reports a merge result without a
        // second drag, and each call moves the count up by one.
        binding.decree.mSyntheticValue!!(CombIdTable.ids[0])
        binding.decree.mSyntheticValue!!(CombIdTable.ids[1])
        assertEquals("2/3", binding.mCountText.text.toString())
        assertEquals(1, binding.decree.combIds.size)
        // The third report completes the level: the count goes back to 0/3, the board is emptied
        // and the list grows from 10 to 12 pieces.
        binding.decree.mSyntheticValue!!(CombIdTable.ids[2])
        assertEquals("LV 2", binding.mLevelText.text.toString())
        assertEquals("0/3", binding.mCountText.text.toString())
        assertEquals(0, binding.decree.combIds.size)
        assertEquals(12, binding.mCombRecyclerView.adapter!!.itemCount)
        // idle(0) runs the posted update, after which level 2 starts at 80 seconds instead of
        // level 1's 90.
        idle(0)
        assertEquals("80", binding.mTimeText.text.toString())
        assertEquals(2, RemoteConfig.getInt("IrrefutableLineage"))
        FulfillmentAicmnet.instance.isEnabled = false
        val menu = Robolectric.buildActivity(EnableCoreArea::class.java).setup().get()
        assertEquals("BEST LV 2", menu.binding.mMergeChallengeBest.text.toString())
    }

    @Test
    fun whenTheTimeRunsOutTheGameOverPanelShowsAndItsHomeButtonGoesToTheMenu() {
        RemoteConfig.putInt("IrrefutableLineage", 3)
        // The panel stays hidden at 89 s and shows at 90 s, with the stored best of 3 beside the
        // current level 1.
        idle(89_000)
        assertEquals(View.GONE, binding.mOverView.visibility)
        idle(1_000)
        assertEquals(View.VISIBLE, binding.mOverView.visibility)
        assertEquals("LV 1", binding.mOverView.binding.mLevelText.text.toString())
        assertEquals("BEST LV 3", binding.mOverView.binding.mBestLevelText.text.toString())
        // performClick returns true only when a click listener ran, so the panel's background has
        // one.
        assertTrue(binding.mOverView.binding.mOverNullClick.performClick())
        binding.mOverView.binding.mOverHomeBtn.performClick()
        assertMenuOpened()
    }

    @Test
    fun trashClearsTheBoardPictureOpensTheCollectionHomeGoesToTheMenu() {
        dragFromList(binding.mCombRecyclerView, binding.decree, screen.displayedCombs[0] as Int, 300f, 500f)
        // As the asserts show, mPauseBtn empties the board and mRestartBtn opens the damages
        // panel.
        binding.mPauseBtn.performClick()
        assertEquals(0, binding.decree.combIds.size)
        binding.mRestartBtn.performClick()
        assertEquals(View.VISIBLE, binding.damages.visibility)
        binding.mBackBtn.performClick()
        assertMenuOpened()
    }
}
