/*
 * Robolectric checks of the NeglectHeritage play screen: a grid of all pieces, dragging two
 * partners onto the board and merging them by touch, and three buttons that clear the board, open
 * the collection and return to the menu. A merge is recorded as a "CombShowID_" flag in
 * RemoteConfig. The collection reads that flag to choose between a result image and its
 * placeholder.
 */
package com.torvoria.jillisics.sdrop

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import data.RemoteConfig
import game.CombIdTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.comb.CombViewHolder

@RunWith(RobolectricTestRunner::class)
class NeglectHeritageTest {
    private val screen = Robolectric.buildActivity(NeglectHeritage::class.java).setup().get()
    private val binding = screen.binding
    private val board = binding.decree

    /** Whether each of the collection's first two cells shows its result (else the unknown placeholder). */
    private fun collectionCells(): List<Boolean> {
        // Idling lets the collection's list lay out, and the assert checks that each cell shows
        // exactly one of its two images.
        shadowOf(Looper.getMainLooper()).idle()
        val cells = binding.damages.findViewById<RecyclerView>(R.id.mOpenRecyclerView)
        return (0..1).map {
            val cell = cells.findViewHolderForAdapterPosition(it) as CombViewHolder
            assertTrue((cell.combImage.visibility == View.VISIBLE) != (cell.unknownCombImage.visibility == View.VISIBLE))
            cell.combImage.visibility == View.VISIBLE
        }
    }

    @Test
    fun theGridShowsEveryPieceEightToARowAndItsPartnersMergeOnTheBoard() {
        // The grid lays out 40 pieces in eight columns.
        assertEquals(8, (binding.combRecyclerView.layoutManager as GridLayoutManager).spanCount)
        assertEquals(40, binding.combRecyclerView.adapter!!.itemCount)
        dragFromList(binding.combRecyclerView, board, partnerA, 300f, 500f)
        dragFromList(binding.combRecyclerView, board, partnerB, 800f, 500f)
        // The board keeps pieces in the order they were dropped.
        assertEquals(listOf(partnerA, partnerB), board.combIds)
        // The board's touch is on while the finger is down: the piece under it is picked up.
        binding.touchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 800f, 400f, 0))
        // Unlike touch, these coordinates are not shifted by the board's screen position; the
        // finger moves onto where partnerA was dropped.
        binding.touchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300f, 500f, 0))
        // The flag is set off the test's thread, so waitFor polls for it before the board is
        // checked.
        waitFor { RemoteConfig.getFlag("CombShowID_${CombIdTable.ids[0]}") }
        assertTrue(board.combIds.isEmpty())
    }

    @Test
    fun buttonsClearTheBoardShowTheCollectionAndReturnToTheMenu() {
        binding.secondButton.performClick()
        // With no flags set, both cells show the placeholder.
        assertEquals(listOf(false, false), collectionCells())
        binding.damages.findViewById<View>(R.id.mCloseWindowBtn).performClick()
        assertEquals(View.GONE, binding.damages.visibility)
        assertTrue(binding.damages.findViewById<View>(R.id.mOpenNullClick).hasOnClickListeners())
        dragFromList(binding.combRecyclerView, board, partnerA, 300f, 500f)
        binding.firstButton.performClick()
        assertTrue(board.combIds.isEmpty())
        // Setting the first result's flag by hand turns on only the first cell, so cell 0 stands
        // for CombIdTable.ids[0].
        RemoteConfig.putBoolean("CombShowID_${CombIdTable.ids[0]}", true)
        binding.secondButton.performClick()
        assertEquals(listOf(true, false), collectionCells())
        binding.thirdButton.performClick()
        assertEquals(EnableCoreArea::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
