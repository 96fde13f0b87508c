/*
 * Wraps ViewCompat.saveAttributeDataForStyleable with defStyleRes fixed at 0. This records a
 * view's resolved attributes for layout inspection on platforms that support it.
 */
package compat

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat

object ViewAttributes {
    fun saveAttributeData(view: View, context: Context, styleable: IntArray, set: AttributeSet?, typedArray: TypedArray, defStyleAttr: Int) =
        ViewCompat.saveAttributeDataForStyleable(view, context, styleable, set, typedArray, defStyleAttr, 0)
}
