/*
 * A single-span grid layout manager that refuses vertical scrolling, so the grid shows only the
 * rows that fit.
 */
package com.torvoria.jillisics.sdrop.compensationindemnification

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class OpenGridLayoutManager(context: Context) : GridLayoutManager(context, 1) {

    override fun canScrollVertically(): Boolean {
        return false
    }

}
