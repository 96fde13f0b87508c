/*
 * Forwards tint list and tint mode to DrawableCompat, which on older platforms applies them only
 * to drawables wrapped with DrawableCompat.wrap.
 */
package drawables

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTints {
    fun setTintList(drawable: Drawable, tint: ColorStateList?) = DrawableCompat.setTintList(drawable, tint)

    fun setTintMode(drawable: Drawable, mode: PorterDuff.Mode?) = DrawableCompat.setTintMode(drawable, mode)
}
