/*
 * A panel, hidden when created, that inflates its own layout, requires four views from it and
 * binds a recycler view to an ItemGridAdapter that is given this panel. Calling refresh shows the
 * panel, rebuilds combStates with one remote-config flag for each id in CombIdTable.ids and asks
 * the adapter to redraw. The close button hides the panel again.
 */
package com.torvoria.jillisics.sdrop.compensationindemnification

import app.screen.ItemGridAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torvoria.jillisics.sdrop.R
import game.CombIdTable
import data.RemoteConfig

class MetabolismLiquidatedDamages(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    companion object {

        const val INITIAL_VALUE = 0
    }

    private val mOpenViewAdapter: ItemGridAdapter
    private val mGridLayoutManager: OpenGridLayoutManager
    val combStates = arrayListOf<Boolean>()

    init {
        // attachToRoot is false, so the inflated view is added explicitly on the next line.
        val openView = LayoutInflater.from(context).inflate(R.layout.view_open_show, this, false)
        this.addView(openView)
        val close = openView.findViewById<ImageView>(R.id.mCloseWindowBtn)
        val nullClick = openView.findViewById<View>(R.id.mOpenNullClick)
        val recyclerLayer = openView.findViewById<ConstraintLayout>(R.id.mOpenRecyclerLayer)
        val recyclerView = openView.findViewById<RecyclerView>(R.id.mOpenRecyclerView)

        // Every view of the layout is required
        val missingId = when {
            // The checks run in this order, so the first null view found names the id reported in
            // the exception.
            close == null -> R.id.mCloseWindowBtn
            nullClick == null -> R.id.mOpenNullClick
            recyclerLayer == null -> R.id.mOpenRecyclerLayer
            recyclerView == null -> R.id.mOpenRecyclerView
            else -> null
        }
        if (missingId != null) {
            throw NullPointerException(
                "Missing required view with ID: " + openView.resources.getResourceName(missingId)
            )
        }

        // An empty listener makes this background view clickable, so it consumes taps and they do
        // not reach views beneath the panel.
        nullClick.setOnClickListener { }
        close.setOnClickListener { visibility = GONE }
        visibility = GONE

        mGridLayoutManager = OpenGridLayoutManager(context)
        mOpenViewAdapter = ItemGridAdapter(this, 2)

        recyclerView.layoutManager = mGridLayoutManager
        recyclerView.adapter = mOpenViewAdapter
    }

    fun refresh() {
        visibility = VISIBLE

        // The list is cleared first, so each refresh yields exactly one entry per id, in table
        // order, instead of appending to the old entries.
        combStates.clear()
        for (id in CombIdTable.ids) {
            // PelageDecree writes this same key format when a merge ends, so merged results read
            // as unlocked here.
            val unlockId = "CombShowID_$id"
            combStates.add(RemoteConfig.getFlag(unlockId))
        }
        mOpenViewAdapter.notifyDataSetChanged()
    }

}
