/*
 * Keeps tint settings for a compound button or checked text view, or a key-ordered map of
 * saved-state providers. loadStyledAttributes reads the button drawable and tint from XML
 * attributes. The two apply methods put the stored tint list and mode on a mutated copy of the
 * drawable, gated by hasTintList and hasTintMode. consumeRestoredState uses hasTintMode as its
 * restored flag and tintList as the restored Bundle, while StartStopObserver toggles started.
 */
package widget.state

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.TextView
import buttons.ButtonDrawables
import buttons.ButtonTints
import collection.LinkedEntry
import collection.LinkedEntryMap
import compat.ViewAttributes
import controls.TintModes
import controls.TintedCheckedTextView
import drawables.DrawableTints
import res.Styleables
import util.Graphics
import views.ToolbarViews

/**
 * The helper has two forms: one wraps a TextView for tinting, the other holds a LinkedEntryMap of
 * providers. Each method casts target to the type it needs, so calling it on the other form
 * throws ClassCastException.
 */
class CompoundButtonHelper {
    val target: Any
    var tintMode: Any? = null
    var tintList: Parcelable? = null
    var hasTintList = false
    var hasTintMode = false
    /**
     * The map form starts with started already true; StartStopObserver changes it afterwards.
     */
    var started = false

    constructor(view: TextView) {
        target = view
    }

    constructor() {
        started = true
        target = LinkedEntryMap()
    }

    fun loadStyledAttributes(set: AttributeSet?, defStyleAttr: Int) {
        // target must be a CompoundButton here, so the TextView constructor needs one for this
        // method to work.
        val button = target as CompoundButton
        val context = button.getContext()
        val styleable = Styleables.compoundButton
        val styledAttributes = ToolbarViews.obtain(context, set, styleable, defStyleAttr)
        val typedArray = styledAttributes.content as TypedArray
        ViewAttributes.saveAttributeData(button, button.getContext(), styleable, set, styledAttributes.content as TypedArray, defStyleAttr)
        try {
            // Attribute 0 is only used when attribute 1 is missing or its drawable cannot be loaded.
            var handled = false
            if (typedArray.hasValue(1)) {
                val resourceId = typedArray.getResourceId(1, 0)
                if (resourceId != 0) {
                    try {
                        button.setButtonDrawable(Graphics.loadDrawable(button.getContext(), resourceId))
                        // handled is set only after a successful load, so a NotFoundException
                        // falls through to attribute 0.
                        handled = true
                    } catch (ignored: Resources.NotFoundException) {}
                }
            }
            if (!handled && typedArray.hasValue(0)) {
                val resourceId2 = typedArray.getResourceId(0, 0)
                if (resourceId2 != 0) {
                    button.setButtonDrawable(Graphics.loadDrawable(button.getContext(), resourceId2))
                }
            }
            if (typedArray.hasValue(2)) {
                val colorStateList = styledAttributes.colorStateList(2)
                ButtonTints.setTintList(button, colorStateList)
            }
            if (typedArray.hasValue(3)) {
                val intValue = typedArray.getInt(3, -1)
                val mode = TintModes.parse(intValue, null)
                ButtonTints.setTintMode(button, mode)
            }
        } finally {
            // Recycling happens in finally, so the styled attributes are released even when
            // loading a drawable throws.
            styledAttributes.recycle()
        }
    }

    fun applyButtonTint() {
        val compoundButton = target as CompoundButton
        val buttonDrawable = ButtonDrawables.get(compoundButton)
        if (buttonDrawable != null) {
            // With neither flag set the drawable is left as it is, without mutating it.
            if (!hasTintList && !hasTintMode) {
                return
            }
            // mutate gives the drawable its own state, so the tint does not spread to other
            // drawables from the same resource.
            val drawable = buttonDrawable.mutate()
            if (hasTintList) {
                val colorStateList = tintList as ColorStateList?
                DrawableTints.setTintList(drawable, colorStateList)
            }
            if (hasTintMode) {
                val mode = tintMode as PorterDuff.Mode?
                DrawableTints.setTintMode(drawable, mode)
            }
            if (drawable.isStateful()) {
                // Copying the button's current state makes the tinted drawable show the right
                // color for checked or pressed at once.
                drawable.setState(compoundButton.getDrawableState())
            }
            compoundButton.setButtonDrawable(drawable)
        }
    }

    fun applyCheckMarkTint() {
        // Works the same way as applyButtonTint, but needs target to be a TintedCheckedTextView
        // and works on its check mark.
        val button = target as TintedCheckedTextView
        val checkMarkDrawable = button.getCheckMarkDrawable()
        if (checkMarkDrawable != null) {
            if (!hasTintList && !hasTintMode) {
                return
            }
            val drawable = checkMarkDrawable.mutate()
            if (hasTintList) {
                val colorStateList = tintList as ColorStateList?
                DrawableTints.setTintList(drawable, colorStateList)
            }
            if (hasTintMode) {
                val mode = tintMode as PorterDuff.Mode?
                DrawableTints.setTintMode(drawable, mode)
            }
            if (drawable.isStateful()) {
                drawable.setState(button.getDrawableState())
            }
            button.setCheckMarkDrawable(drawable)
        }
    }

    fun consumeRestoredState(key: String): Bundle? {
        if (!hasTintMode) {
            throw IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component")
        }
        // In this path tintList must hold a Bundle or null; any other stored value makes this cast
        // throw.
        val bundle = tintList as Bundle?
        if (bundle == null) {
            return null
        }
        // Each key is handed out once: it is removed after reading, so a second call for that key
        // returns null.
        val result = bundle.getBundle(key)
        val current = tintList as Bundle?
        if (current != null) {
            current.remove(key)
        }
        val remaining = tintList as Bundle?
        if (remaining == null || remaining.isEmpty()) {
            // Clearing tintList once the bundle is empty makes later calls return null right away.
            tintList = null
        }
        return result
    }

    fun registerProvider(key: String, provider: StateProvider) {
        val map = target as LinkedEntryMap
        // When an entry already has a non-null value for this key, the map stays unchanged and the
        // call throws.
        val existing = map.find(key)
        val previous: Any?
        if (existing != null) {
            previous = existing.value
        } else {
            // Append the new entry at the tail of the linked map.
            val entry = LinkedEntry(key, provider)
            // The new entry is linked at the tail and the count is kept, so providers stay in the
            // order they were registered.
            map.size++
            val tail = map.tail
            if (tail == null) {
                map.head = entry
                map.tail = entry
            } else {
                tail.next = entry
                entry.previous = tail
                map.tail = entry
            }
            previous = null
        }
        if (previous != null) {
            throw IllegalArgumentException("SavedStateProvider with the given key is already registered")
        }
    }

}
