/*
 * Robolectric checks of the PelageDecree board inside InductorIncandescence. They cover where a
 * dragged piece may land and how partners merge with a sound. They also check that each merge sets
 * its own result flag, even one started while another still animates. Before each test the list is
 * filled with five known pieces so the drags are predictable.
 */
package com.torvoria.jillisics.sdrop

import android.media.SoundPool
import android.view.MotionEvent
import com.torvoria.jillisics.sdrop.compensationindemnification.PelageDecree
import data.CombData
import data.RemoteConfig
import game.CombIdTable
import game.SoundPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PelageDecreeTest {
    private val screen = Robolectric.buildActivity(InductorIncandescence::class.java).setup().get()
    private val board = screen.binding.decree
    private val other = CombData.firstHalves[1]
    private val third = CombData.firstHalves[2]
    private val thirdPartner = CombData.secondHalves[2]

    private fun drag(combId: Int, x: Float, y: Float) =
        dragFromList(screen.binding.mCombRecyclerView, board, combId, x, y)

    init {
        // Init blocks run after the property initialisers, so screen already exists;
        // notifyDataSetChanged makes the list rebind to the five pieces.
        screen.displayedCombs.clear()
        screen.displayedCombs.addAll(listOf(partnerA, partnerB, other, third, thirdPartner))
        screen.mChallengeCombAdapter.notifyDataSetChanged()
    }

    @Test
    fun aPieceFromTheListStaysOnlyWhenDroppedAboveTheListsTopLine() {
        // line is the list layer's top in board coordinates: a drop at line - 10 stays on the
        // board, while one at line + 10 is discarded.
        val line = screen.binding.recyclerLayer.top - board.top
        assertTrue(line > 400)
        drag(partnerA, 300f, line - 10f)
        drag(other, 300f, line + 10f)
        assertEquals(listOf(partnerA), board.combIds)
    }

    @Test
    fun partnersMergeWithSoundAndAnimationAndEachMergeReportsItsOwnResult() {
        drag(partnerA, 300f, 500f)
        drag(other, 300f, 500f)
        drag(partnerB, 800f, 500f)
        assertEquals(listOf(partnerA, other, partnerB), board.combIds)
        // The board piece under the finger is picked up and dropped onto its partner.
        screen.binding.mTouchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 800f, 400f, 0))
        screen.binding.mTouchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300f, 500f, 0))
        assertEquals(listOf(other), board.combIds)
        // Reads the private soundPlayer and soundPool fields by reflection, so renaming either one
        // breaks this check.
        val sounds = SoundPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
        val player = PelageDecree::class.java.getDeclaredField("soundPlayer").apply { isAccessible = true }
        assertTrue(shadowOf(sounds.get(player.get(board)) as SoundPool).wasResourcePlayed(R.raw.merge))
        // The next merge comes while the first still moves.
        drag(third, 300f, 500f)
        drag(thirdPartner, 300f, 500f)
        // The count only reaches 2/3 once both merges finish, so it is polled.
        waitFor { screen.binding.mCountText.text == "2/3" }
        // Pair 0 sets the flag for ids[0] and pair 2 sets it for ids[2], while ids[1] stays unset.
        assertTrue(RemoteConfig.getFlag("CombShowID_${CombIdTable.ids[0]}"))
        assertTrue(RemoteConfig.getFlag("CombShowID_${CombIdTable.ids[2]}"))
        assertFalse(RemoteConfig.getFlag("CombShowID_${CombIdTable.ids[1]}"))
        assertEquals(listOf(other), board.combIds)
    }
}
