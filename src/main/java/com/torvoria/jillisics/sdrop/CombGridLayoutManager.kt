/*
 * Single-column grid layout manager with vertical scrolling switched off, so the grid stays fixed
 * in place.
 */
package com.torvoria.jillisics.sdrop

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class CombGridLayoutManager(context: Context) : GridLayoutManager(context, 1) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
