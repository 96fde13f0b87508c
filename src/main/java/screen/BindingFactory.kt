/*
 * One class serves three lambdas. Type 0 returns a new binding, while types 1 and 2 return
 * whatever setTouchType returns, so the result means something only for type 0.
 */
package screen

import com.torvoria.jillisics.sdrop.NeglectHeritage
import comb.TouchType
import databinding.NeglectHeritageBinding

/**
 * Type 0 builds the play screen's binding; type 1 turns the board's touch input on, any other
 * type turns it off.
 */
class BindingFactory(private val owner: NeglectHeritage, private val type: Int) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> NeglectHeritageBinding.inflate(owner.layoutInflater)
        // owner.binding must already exist when types 1 and 2 run.
        1 -> owner.binding.decree.setTouchType(TouchType.GENERATE)
        else -> owner.binding.decree.setTouchType(TouchType.None)
    }
}
