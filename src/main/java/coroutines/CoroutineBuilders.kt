/*
 * Builds scopes and launches coroutines through kotlinx.coroutines. CoroutineScope adds a Job when
 * the context has none, so everything launched in a scope from scopeOf can be cancelled together.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object CoroutineBuilders {
    fun scopeOf(context: CoroutineContext) = CoroutineScope(context)

    /**
     * Launches block in scope; a null context adds nothing to the scope's. flags is not read.
     */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, flags: Int) =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
