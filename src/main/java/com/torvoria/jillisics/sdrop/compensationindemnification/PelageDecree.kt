/*
 * Draws and drives a drag-to-merge board whose placed items live in three parallel lists of ids,
 * rectangles and bitmaps. Touch handlers fed from outside move either a board item (GENERATE) or a
 * newcomer dragged in (UNLOCK) until it overlaps a target, meaning an item whose id equals
 * CombIdTable.groupOf of the moving id. On overlap the pair and their result are queued in the
 * merged lists and taken off the board. A coroutine then animates them and, at its end, unlocks
 * the result in remote config and reports it through mSyntheticValue. setTouchType must be called
 * before touches take effect, and setCombRecyclerLayerTopY marks the lower limit used for dragging
 * and dropping.
 */
package com.torvoria.jillisics.sdrop.compensationindemnification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import animation.rect.RectAnimationCoroutine
import data.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.comb.RectUpdateCallback
import comb.TouchType
import game.CombIdTable
import game.SoundPlayer

class PelageDecree(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {

        const val INITIAL_VALUE = 0

        /**
         * Animates the first queued merge: mergedRects[0] and [1] are the two sources and [2] is
         * the result, the same order in which onTouchMove appends them. It returns at once when
         * nothing is queued, and each call launches its own coroutine.
         */
        fun startMergeAnimation(view: PelageDecree) {
            if (view.mergedIds.size <= 0) return

            // INITIAL_VALUE is zero, so this picks the first entry of SoundPlayer.SOUND_IDS.
            val soundId = SoundPlayer.SOUND_IDS[INITIAL_VALUE]
            view.soundPlayer.play(soundId)

            CoroutineScope(Dispatchers.Default).launch { RectAnimationCoroutine(
                view.mergedRects[0],
                view.mergedRects[1],
                view.mergedRects[2],
                RectUpdateCallback(view),
                {
                    // Runs when the move ends: the result is unlocked and reported, and this
                    // merge's three entries are removed, so a merge made meanwhile comes next.
                    val mergedCombId = view.mergedIds[2]
                    RemoteConfig.putBoolean("CombShowID_$mergedCombId", true)
                    view.mSyntheticValue?.invoke(mergedCombId)
                    repeat(3) {
                        view.mergedIds.removeAt(0)
                        view.mergedRects.removeAt(0)
                        view.mergedBitmaps.removeAt(0)
                    }
                    view.invalidate()
                }
            ).animate(this) }
        }
    }

    /**
     * Parallel lists: index i in rects, bitmaps and combIds describes one placed item. Items are
     * drawn in list order, so the last index appears on top.
     */
    var rects = arrayListOf<RectF>()
    var bitmaps = arrayListOf<Bitmap>()
    var combIds = arrayListOf<Int>()
    /**
     * Bitmap of the newcomer dragged in UNLOCK mode. It is drawn at dragRect while it is non-null.
     */
    var dragBitmap: Bitmap? = null
    private val dragRect = RectF()
    /**
     * Side length, in pixels, of the square of a dragged item.
     */
    private val dragSize = 180f

    /**
     * Maps a board index to a copy of that item's rectangle taken when the drag began. Overlap is
     * tested against these copies, not against the live rects.
     */
    var targetRects = mutableMapOf<Int, RectF>()
    /**
     * -1 means no board item is being dragged in GENERATE mode.
     */
    var selectedIndex = -1

    private var combRecyclerLayerTopY = 0f
    /**
     * 0 means there is no newcomer. setMoveCombID accepts a new id only while this is 0 or less.
     */
    private var moveCombId = 0
    private var touchType = TouchType.None

    /**
     * Queue of pending merges with three entries each, in the order moving item, target, result.
     * These are drawn above everything else until the end of the animation removes them.
     */
    private var mergedIds = arrayListOf<Int>()
    var mergedRects = arrayListOf<RectF>()
    private var mergedBitmaps = arrayListOf<Bitmap>()

    var mSyntheticValue: ((Int) -> Unit)? = null

    init {
        rects.clear()
        bitmaps.clear()
        combIds.clear()
    }

    private val soundPlayer = SoundPlayer(context)

    /**
     * In GENERATE mode this finds the topmost item under the touch by scanning from the last index
     * down. It moves that item to the end of all three lists, so the item draws on top and becomes
     * rects.last(), and then it collects the item's targets. For example, with items [A,B,C] and a
     * touch on B, the lists become [A,C,B] and selectedIndex becomes 2. In None mode nothing is
     * redrawn.
     */
    fun onTouchDown(x: Float, y: Float) {
        when (touchType) {
            TouchType.GENERATE ->{
                selectedIndex = -1
                for (i in combIds.lastIndex downTo 0){
                    if (rects[i].contains(x, y)) {
                        if (i != combIds.lastIndex){
                            val selectedId = combIds.removeAt(i)
                            combIds.add(selectedId)
                            val rect = rects.removeAt(i)
                            rects.add(rect)
                            val bitmap = bitmaps.removeAt(i)
                            bitmaps.add(bitmap)
                        }
                        selectedIndex = combIds.lastIndex

                        val currGroupId = CombIdTable.groupOf(combIds.last())
                        targetRects.clear()
                        for ((index, id) in combIds.withIndex()) {
                            if (id == currGroupId) {
                                targetRects[index] = RectF(rects[index])
                            }
                        }
                        break
                    }
                }
            }
            TouchType.UNLOCK -> {}
            TouchType.None -> return
        }

        invalidate()
    }

    /**
     * Records the id of a newcomer dragged in from outside and collects the board items whose id
     * equals its group as targets. Calls are ignored while an earlier id is still set, until reset
     * clears it.
     */
    fun setMoveCombID(combID: Int) {
        if (moveCombId <= 0) {
            targetRects.clear()

            moveCombId = combID
            val groupId = CombIdTable.groupOf(combID)
            for ((index, id) in combIds.withIndex()) {
                if (id == groupId) {
                    targetRects[index] = RectF(rects[index])
                }
            }
        }
    }

    /**
     * Places the dragged square with its bottom centre at the finger, then clamps it inside the
     * view. For example, x=300 and y=500 give left 210, top 320, right 390 and bottom 500. When
     * the square overlaps a target, the merge is queued, touches are switched off and the
     * animation starts.
     */
    fun onTouchMove(x: Float, y: Float) {
        when (touchType) {
            TouchType.GENERATE -> {
                if (selectedIndex >= 0) {
                    val half = dragSize / 2
                    val currRect = rects.last()
                    currRect.left = x - half
                    currRect.top = y - dragSize
                    currRect.right = currRect.left + dragSize
                    currRect.bottom = currRect.top + dragSize

                    if (currRect.left < 0f) {
                        currRect.left = 0f
                        currRect.right = currRect.left + dragSize
                    }
                    if (currRect.right > width) {
                        currRect.right = width.toFloat()
                        currRect.left = currRect.right - dragSize
                    }
                    if (currRect.top < 0f) {
                        currRect.top = 0f
                        currRect.bottom = currRect.top + dragSize
                    }

                    // Only GENERATE keeps the square above the recycler layer top. This clamp runs
                    // last, so it wins over the top clamp when the two conflict.
                    if (currRect.bottom > combRecyclerLayerTopY) {
                        currRect.bottom = combRecyclerLayerTopY
                        currRect.top = currRect.bottom - dragSize
                    }

                    // A merge can happen only while part of the square lies above the recycler
                    // layer top and at least one target exists.
                    if (currRect.top < combRecyclerLayerTopY && targetRects.isNotEmpty()) {
                        val foundIndex = findOverlappingIndex(currRect)
                        if (foundIndex >= 0) {
                            val mergedId = CombIdTable.mergeOf(combIds.last(), combIds[foundIndex])

                            // Copies of the rectangles are queued because the board entries are
                            // removed further down.
                            mergedIds.add(combIds.last())
                            mergedRects.add(RectF(rects.last()))
                            mergedBitmaps.add(bitmaps.last())
                            mergedIds.add(combIds[foundIndex])
                            mergedRects.add(RectF(rects[foundIndex]))
                            mergedBitmaps.add(bitmaps[foundIndex])

                            val targetRect = rects[foundIndex]
                            val rect1 = rects.last()
                            val rect2 = targetRect

                            val centerX = (rect1.centerX() + rect2.centerX()) / 2
                            val centerY = (rect1.centerY() + rect2.centerY()) / 2

                            // The result square has the drag size and is centred midway between
                            // the two centres. For example, centres (100,200) and (300,200) give a
                            // square from (110,110) to (290,290).
                            val newRect = RectF(
                                centerX - half,
                                centerY - half,
                                centerX + half,
                                centerY + half
                            )
                            mergedIds.add(mergedId)
                            mergedRects.add(newRect)

                            // The merged id is used directly as a drawable resource id.
                            val bitmap: Bitmap = BitmapFactory.decodeResource(resources, mergedId)
                            mergedBitmaps.add(bitmap)
                            // With None set, every later touch is ignored until setTouchType is
                            // called again.
                            touchType = TouchType.None

                            // reset clears selectedIndex and targetRects, whose indices would no
                            // longer match the board after the removals below.
                            reset()

                            // The target is removed by its index first, and the moved item is then
                            // removed from the end of the lists.
                            combIds.removeAt(foundIndex)
                            rects.removeAt(foundIndex)
                            bitmaps.removeAt(foundIndex)
                            combIds.removeAt(combIds.lastIndex)
                            rects.removeAt(rects.lastIndex)
                            bitmaps.removeAt(bitmaps.lastIndex)

                            startMergeAnimation(this)
                        }
                    }
                } else {
                    return
                }
            }
            // UNLOCK moves dragRect rather than a board entry, and it has no bottom clamp against
            // the recycler layer, so the square follows the finger down into that area.
            TouchType.UNLOCK -> {
                val half = dragSize / 2
                dragRect.left = x - half
                dragRect.top = y - dragSize
                dragRect.right = dragRect.left + dragSize
                dragRect.bottom = dragRect.top + dragSize

                if (dragRect.left < 0f) {
                    dragRect.left = 0f
                    dragRect.right = dragRect.left + dragSize
                }
                if (dragRect.right > width) {
                    dragRect.right = width.toFloat()
                    dragRect.left = dragRect.right - dragSize
                }
                if (dragRect.top < 0f) {
                    dragRect.top = 0f
                    dragRect.bottom = dragRect.top + dragSize
                }

                if (dragRect.top < combRecyclerLayerTopY && targetRects.isNotEmpty()) {
                    val foundIndex = findOverlappingIndex(dragRect)
                    if (foundIndex >= 0) {
                        // Here the moving item is the newcomer, which never joined the board, so
                        // only the target is removed from it.
                        val mergedId = CombIdTable.mergeOf(moveCombId, combIds[foundIndex])

                        mergedIds.add(moveCombId)
                        mergedRects.add(RectF(dragRect))
                        // dragBitmap must be set before the drag reaches a target, or the non-null
                        // assertion throws.
                        mergedBitmaps.add(dragBitmap!!)
                        mergedIds.add(combIds[foundIndex])
                        mergedRects.add(RectF(rects[foundIndex]))
                        mergedBitmaps.add(bitmaps[foundIndex])

                        val targetRect = rects[foundIndex]
                        val rect1 = dragRect
                        val rect2 = targetRect

                        val centerX = (rect1.centerX() + rect2.centerX()) / 2
                        val centerY = (rect1.centerY() + rect2.centerY()) / 2

                        val newRect = RectF(
                            centerX - half,
                            centerY - half,
                            centerX + half,
                            centerY + half
                        )
                        mergedIds.add(mergedId)
                        mergedRects.add(newRect)

                        val bitmap: Bitmap = BitmapFactory.decodeResource(resources, mergedId)
                        mergedBitmaps.add(bitmap)
                        touchType = TouchType.None

                        reset()

                        combIds.removeAt(foundIndex)
                        rects.removeAt(foundIndex)
                        bitmaps.removeAt(foundIndex)

                        startMergeAnimation(this)
                    }
                }
            }
            TouchType.None -> return
        }

        invalidate()
    }

    /**
     * In UNLOCK mode, a drop above the recycler layer top adds the newcomer to the board at its
     * last drag position, and a drop lower down discards it. In both modes reset follows, so a
     * GENERATE item stays where it was dragged.
     */
    fun onTouchUp(y: Float) {
        when (touchType) {
            TouchType.GENERATE -> {}
            TouchType.UNLOCK -> {
                if (y < combRecyclerLayerTopY) {
                    combIds.add(moveCombId)
                    bitmaps.add(Bitmap.createBitmap(dragBitmap!!))
                    rects.add(RectF(dragRect))
                }
            }
            TouchType.None -> return
        }

        reset()
        invalidate()
    }

    /**
     * Clears only the drag state. The board, the pending merges and touchType are left unchanged.
     */
    fun reset() {
        moveCombId = 0
        dragBitmap = null
        dragRect.setEmpty()
        selectedIndex = -1
        targetRects.clear()
    }

    fun setCombRecyclerLayerTopY(y: Float) {
        combRecyclerLayerTopY = y
    }

    fun setTouchType(type: TouchType) {
        touchType = type
    }

    /**
     * Returns the board index of the first target whose saved rectangle intersects rect, or -1 if
     * none does. Targets were inserted in ascending index order into an insertion-ordered map, so
     * the lowest matching index wins.
     */
    fun findOverlappingIndex(rect: RectF): Int {
        for ((index, targetRect) in targetRects) {
            if (RectF.intersects(rect, targetRect)) return index
        }
        return -1
    }

    /**
     * Draws three layers: board items in list order, then the dragged newcomer, then the queued
     * merges on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val combSize = combIds.size
        if (combSize > 0) {
            for (i in 0 until combSize) {
                canvas.drawBitmap(bitmaps[i], null, rects[i], null)
            }
        }

        dragBitmap?.let { canvas.drawBitmap(it, null, dragRect, null) }

        val mergedSize = mergedIds.size
        for (i in 0 until mergedSize){
            canvas.drawBitmap(mergedBitmaps[i], null, mergedRects[i], null)
        }
    }

}
