/*
 * Either wraps three layout views, or, through obtain, holds a Context as root and a TypedArray as
 * content. In the second case the caller must call recycle once reading is done.
 */
package views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.ContextCompat

/** Three views of a layout, or (from [obtain]) a context and its styled attributes as content. */
class ToolbarViews(val root: Any?, val content: Any?, val extra: Any?) {
    /** A resource id goes through ContextCompat, as androidx's TintTypedArray does. */
    fun colorStateList(index: Int): ColorStateList? {
        val array = content as TypedArray
        val id = array.getResourceId(index, 0)
        // A zero id, or a null result from ContextCompat, falls back to the array's own lookup,
        // which can also return null.
        return (if (id != 0) ContextCompat.getColorStateList(root as Context, id) else null) ?: array.getColorStateList(index)
    }

    fun recycle() = (content as TypedArray).recycle()

    companion object {
        fun obtain(context: Context, set: AttributeSet?, styleable: IntArray, defStyleAttr: Int) =
            ToolbarViews(context, context.obtainStyledAttributes(set, styleable, defStyleAttr, 0), null)
    }
}
