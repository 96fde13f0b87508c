/*
 * Robolectric checks of CompoundButtonHelper in two groups. The first reads button attributes from
 * an attribute set and applies button or check-mark tints through a probe drawable. The second
 * uses a helper built without a view and covers three things: saved-state providers, a restored
 * bundle handed out once per key, and the started flag that StartStopObserver keeps in step with a
 * lifecycle. As its asserts show, that second group keeps its state in tintList, hasTintMode and
 * target.
 */
package widget.state

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import collection.LinkedEntryMap
import com.torvoria.jillisics.sdrop.R
import controls.TintedCheckedTextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompoundButtonHelperTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun stylesACheckBox() {
        // buttonCompat and android:button are both set, and the assert shows that buttonCompat
        // wins; "#ff00ff00" is opaque green, and "multiply" becomes PorterDuff.Mode.MULTIPLY.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.button, "@android:drawable/checkbox_off_background")
            .addAttribute(R.attr.buttonCompat, "@android:drawable/btn_star")
            .addAttribute(R.attr.buttonTint, "#ff00ff00")
            .addAttribute(R.attr.buttonTintMode, "multiply")
            .build()
        val box = CheckBox(context, attrs)
        CompoundButtonHelper(box).loadStyledAttributes(attrs, 0)
        val drawableId = shadowOf(box.buttonDrawable).createdFromResId
        println("button drawable: ${context.resources.getResourceName(drawableId)}")
        println("button tint: #${Integer.toHexString(box.buttonTintList!!.defaultColor)}, mode: ${box.buttonTintMode}")
        assertEquals(android.R.drawable.btn_star, drawableId)
        assertEquals(Color.GREEN, box.buttonTintList!!.defaultColor)
        assertEquals(PorterDuff.Mode.MULTIPLY, box.buttonTintMode)
    }

    @Test
    fun fallsBackToAndroidButtonWhenButtonCompatCannotLoad() {
        // buttonCompat names a string resource, which cannot load as a drawable, so the helper
        // falls back to android:button.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.button, "@android:drawable/btn_star")
            .addAttribute(R.attr.buttonCompat, "@android:string/ok")
            .build()
        // The box is built without attributes, so only the helper sets its drawable.
        val box = CheckBox(context)
        CompoundButtonHelper(box).loadStyledAttributes(attrs, 0)
        assertEquals(android.R.drawable.btn_star, shadowOf(box.buttonDrawable).createdFromResId)
    }

    /**
     * Records mutate, tint and mode calls; mutate returns the same object, so get() still returns
     * the probe afterwards.
     */
    class Probe : ColorDrawable() {
        var mutated = false
        var tint: ColorStateList? = null
        var mode: PorterDuff.Mode? = null
        override fun mutate() = apply { mutated = true }
        override fun setTintList(tint: ColorStateList?) { this.tint = tint }
        override fun setTintMode(mode: PorterDuff.Mode?) { this.mode = mode }
    }

    /** Without flags the drawable is left alone; with both, the tint and mode reach its mutated copy. */
    private fun checkTint(view: TextView, set: (Drawable) -> Unit, get: () -> Drawable?, apply: CompoundButtonHelper.() -> Unit) {
        val probe = Probe()
        set(probe)
        val helper = CompoundButtonHelper(view)
        helper.apply()
        // With neither has-flag set, apply does not even mutate the drawable.
        assertFalse(probe.mutated)
        helper.tintList = ColorStateList.valueOf(Color.RED)
        helper.hasTintList = true
        helper.tintMode = PorterDuff.Mode.SCREEN
        helper.hasTintMode = true
        helper.apply()
        // The view still holds the probe, so the tint went to the mutated drawable rather than to
        // a replacement.
        assertSame(probe, get())
        assertTrue(probe.mutated)
        assertEquals(Color.RED, probe.tint!!.defaultColor)
        assertEquals(PorterDuff.Mode.SCREEN, probe.mode)
    }

    @Test
    fun appliesButtonTint() = CheckBox(context).let { checkTint(it, it::setButtonDrawable, it::getButtonDrawable) { applyButtonTint() } }

    @Test
    fun appliesCheckMarkTint() = TintedCheckedTextView(context).let { checkTint(it, it::setCheckMarkDrawable, it::getCheckMarkDrawable) { applyCheckMarkTint() } }

    @Test
    fun registerProviderRefusesTakenKeyAndKeepsFirst() {
        // Registering the same provider under a second key is allowed; only a taken key throws,
        // and the map keeps the first entry.
        val helper = CompoundButtonHelper()
        val provider = StateProvider { Bundle() }
        helper.registerProvider("a", provider)
        helper.registerProvider("b", provider)
        assertThrows(IllegalArgumentException::class.java) { helper.registerProvider("a", StateProvider { Bundle() }) }
        val map = helper.target as LinkedEntryMap
        assertEquals(2, map.size)
        assertSame(provider, map.find("a")!!.value)
        assertSame(provider, map.find("b")!!.value)
    }

    @Test
    fun consumeRestoredStateGivesBundleOnceAfterRestore() {
        val helper = CompoundButtonHelper()
        // The call throws IllegalStateException until hasTintMode is set.
        assertThrows(IllegalStateException::class.java) { helper.consumeRestoredState("a") }
        val saved = Bundle()
        // tintList holds the restored bundle keyed by provider name, and hasTintMode marks the
        // restore as done.
        helper.tintList = Bundle().apply { putBundle("a", saved) }
        helper.hasTintMode = true
        // The first call returns the nested bundle and removes it; a second call gives null, and
        // by then tintList is null too.
        assertSame(saved, helper.consumeRestoredState("a"))
        assertNull(helper.consumeRestoredState("a"))
        assertNull(helper.tintList)
    }

    @Test
    fun observerSetsStartedOnStartAndClearsOnStop() {
        val helper = CompoundButtonHelper()
        // started is set to false first, so the CREATED step shows that the observer does not set
        // it early.
        helper.started = false
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        owner.lifecycle.addObserver(StartStopObserver(helper))
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        assertFalse(helper.started)
        // Moving to RESUMED passes through STARTED, which sets the flag; dropping back to CREATED
        // passes ON_STOP, which clears it.
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        assertTrue(helper.started)
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        assertFalse(helper.started)
    }
}
