/*
 * Thin wrappers over CompoundButtonCompat that read a compound button's drawable and set its tint
 * list and tint mode. A null tint or mode is passed on as given.
 */
package buttons

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.widget.CompoundButton
import androidx.core.widget.CompoundButtonCompat

object ButtonDrawables {
    fun get(button: CompoundButton) = CompoundButtonCompat.getButtonDrawable(button)
}

object ButtonTints {
    fun setTintList(button: CompoundButton, tint: ColorStateList?) = CompoundButtonCompat.setButtonTintList(button, tint)

    fun setTintMode(button: CompoundButton, mode: PorterDuff.Mode?) = CompoundButtonCompat.setButtonTintMode(button, mode)
}
