package androidx.activity

import android.app.Activity
import databinding.EnableCoreAreaBinding

/**
 * Type 1 is the lazy initializer of EnableCoreArea's binding; any other type holds an end action
 * that run() calls.
 */
class d_2(private val type: Int, private val target: Any) : () -> EnableCoreAreaBinding, Runnable {
    override fun invoke() = EnableCoreAreaBinding.inflate((target as Activity).layoutInflater)

    @Suppress("UNCHECKED_CAST")
    override fun run() = (target as () -> Unit).invoke()
}
