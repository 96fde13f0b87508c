/*
 * Holds one grid cell: it wraps the binding root as the item view, exposes two image views and
 * attaches a type-1 touch listener to the thumbnail when it is built.
 */
package app.screen

import listeners.TouchActionListener
import holders.ToolbarViews
import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import lists.ItemHolder

class CombViewHolder(adapter: ItemGridAdapter, itemCombBinding: ToolbarViews) :
    ItemHolder(itemCombBinding.root as ConstraintLayout) {
    val thumbImage = itemCombBinding.layout as ImageView
    val unknownImage = itemCombBinding.labeling as ImageView

    init {
        with(thumbImage) {
            // The adapter's source must be a game screen, or this cast throws.
            setOnTouchListener(TouchActionListener(1, adapter.source as Activity))
        }
    }

}
