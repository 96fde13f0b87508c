/*
 * Feeds one item layout, item_comb, to three lists, and type decides what source must be. Type 0
 * needs an InductorIncandescence, type 1 reads CombData, and type 2 needs a
 * MetabolismLiquidatedDamages. Types 0 and 1 use app.screen's CombViewHolder, which also receives
 * this adapter, and show a piece with its id in the image tag. Type 2 uses ui.comb.CombViewHolder
 * and swaps the result image and the unknown image by unlock state.
 */
package app.screen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvoria.jillisics.sdrop.InductorIncandescence
import com.torvoria.jillisics.sdrop.R
import com.torvoria.jillisics.sdrop.compensationindemnification.MetabolismLiquidatedDamages
import data.CombData
import game.CombIdTable
import lists.ItemHolder

/**
 * Type 0 lists the challenge's displayedCombs, type 1 every piece for the play screen, and type 2
 * the collection panel's results, each shown when unlocked.
 */
class ItemGridAdapter(val source: Any, private val type: Int) : RecyclerView.Adapter<ItemHolder>() {
    override fun getItemCount() = when (type) {
        // source must match type, or these casts throw ClassCastException.
        0 -> (source as InductorIncandescence).displayedCombs.size
        1 -> CombData.allCombs.size
        else -> (source as MetabolismLiquidatedDamages).combStates.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_comb, parent, false)
        val image = root.findViewById<View>(R.id.mCombImage)
        val unknown = root.findViewById<View>(R.id.mUnknownImage)
        return if (type == 2) {
            // Both holder kinds get the same root and the same two images, wrapped in ToolbarViews
            // classes from different packages.
            ui.comb.CombViewHolder(views.ToolbarViews(root, image, unknown))
        } else {
            CombViewHolder(this, holders.ToolbarViews(root, image, unknown))
        }
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        if (holder is CombViewHolder) {
            // displayedCombs holds untyped values, hence the cast to Int. Type 1 indexes allCombs,
            // which lists all first halves and then all second halves.
            val id = if (type == 0) (source as InductorIncandescence).displayedCombs[position] as Int else CombData.allCombs[position]
            holder.thumbImage.setImageResource(id)
            // The drag that starts on this image reads the piece's id here.
            holder.thumbImage.tag = id
            holder.unknownImage.visibility = View.GONE
        } else if (holder is ui.comb.CombViewHolder) {
            val unlocked = (source as MetabolismLiquidatedDamages).combStates[position]
            holder.combImage.setImageResource(CombIdTable.ids[position])
            // combStates and CombIdTable.ids share positions: position 3 shows the fourth pair's
            // result, visible only when combStates[3] is true.
            holder.combImage.visibility = if (unlocked) View.VISIBLE else View.GONE
            holder.unknownCombImage.visibility = if (unlocked) View.GONE else View.VISIBLE
        }
    }
}
