/*
 * Exposes the app's CompoundButton styleable array under a shorter name.
 */
package res

import com.torvoria.jillisics.sdrop.R

object Styleables {
    /** android:button, buttonCompat, buttonTint, buttonTintMode at indices 0 to 3. */
    val compoundButton = R.styleable.CompoundButton
}
