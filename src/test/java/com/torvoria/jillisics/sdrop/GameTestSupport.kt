/*
 * Shared helpers for the game screens' tests. waitFor polls for results that arrive from other
 * threads, and touch replays a down-move-up gesture in board-relative coordinates. dragFromList
 * finds a piece's cell in a list by its tag and drags it onto the board.
 */
package com.torvoria.jillisics.sdrop

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.screen.CombViewHolder
import app.screen.ItemGridAdapter
import com.torvoria.jillisics.sdrop.compensationindemnification.PelageDecree
import data.CombData
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Idles the main looper while real time passes, until the condition holds (5 s at most). */
fun waitFor(condition: () -> Boolean) {
    // 250 rounds of 20 ms give the five-second cap, and idling before each check lets posts from
    // background threads run.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    assertTrue("condition not met in time", condition())
}

/** Sends down, move and up to the view, at (x, y) in the board's coordinates. */
fun touch(view: View, board: PelageDecree, x: Float, y: Float, onScreen: Boolean = true) {
    val origin = IntArray(2)
    // With onScreen false the origin stays (0, 0), so x and y are passed through unchanged.
    if (onScreen) board.getLocationOnScreen(origin)
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + origin[0], y + origin[1], 0))
    }
}

/** Drags the piece from the screen's list onto the board at (x, y). */
fun dragFromList(list: RecyclerView, board: PelageDecree, combId: Int, x: Float, y: Float) {
    // Idling first lets the list lay out, since only laid-out positions have view holders; a piece
    // with no bound cell makes first throw.
    shadowOf(Looper.getMainLooper()).idle()
    val adapter = list.adapter as ItemGridAdapter
    val position = (0 until adapter.itemCount).first {
        (list.findViewHolderForAdapterPosition(it) as CombViewHolder).thumbImage.tag == combId
    }
    touch((list.findViewHolderForAdapterPosition(position) as CombViewHolder).thumbImage, board, x, y)
}

/**
 * These are the first entries of the two half lists, which the tests treat as a pair that merges.
 */
val partnerA = CombData.firstHalves[0]
val partnerB = CombData.secondHalves[0]
