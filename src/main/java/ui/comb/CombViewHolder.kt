/*
 * Wraps a toolbar-views binding as a list item holder, using its root as the item view and
 * exposing two image views.
 */
package ui.comb

import lists.ItemHolder
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import views.ToolbarViews

class CombViewHolder(itemCombBinding: ToolbarViews) : ItemHolder((itemCombBinding.root as ConstraintLayout)) {
    val combImage: ImageView= itemCombBinding.content as ImageView
    val unknownCombImage: ImageView= itemCombBinding.extra as ImageView
}
