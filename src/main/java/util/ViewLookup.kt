/*
 * findViewById searches root and its descendants, and returns null when no view has the id.
 */
package util

import android.view.View

object ViewLookup {
    fun findChildView(root: View, id: Int): View? = root.findViewById(id)
}
