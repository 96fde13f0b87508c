/*
 * Each invoke builds a new CompoundButtonHelper, so the lazy delegate keeps the first one.
 */
package screen

import widget.state.CompoundButtonHelper

/**
 * Lazy initializer of ZenithPerfect.helper: the map-backed CompoundButtonHelper, which needs no view.
 */
class HelperFactory(kind: Int) : () -> CompoundButtonHelper {
    override fun invoke() = CompoundButtonHelper()
}
