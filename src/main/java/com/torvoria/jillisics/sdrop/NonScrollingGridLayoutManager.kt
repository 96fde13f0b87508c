/*
 * Eight-span grid layout manager with vertical scrolling disabled, so its rows stay put.
 */
package com.torvoria.jillisics.sdrop

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

// Grid that stays fixed in place
class NonScrollingGridLayoutManager(context: Context) : GridLayoutManager(context, 8) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
