/*
 * Shared code can reach the board (decree), the collection panel (damages) and the touch view
 * without knowing which game screen it runs on. gameBinding picks the binding by the activity's
 * type.
 */
package app.screen

import android.app.Activity
import com.torvoria.jillisics.sdrop.InductorIncandescence
import com.torvoria.jillisics.sdrop.NeglectHeritage
import com.torvoria.jillisics.sdrop.compensationindemnification.FlourishPerfunctory
import com.torvoria.jillisics.sdrop.compensationindemnification.MetabolismLiquidatedDamages
import com.torvoria.jillisics.sdrop.compensationindemnification.PelageDecree

/**
 * The views that both game screens hold: the merge board, the collection panel and the touch view
 * over the board.
 */
interface GameBinding {
    val decree: PelageDecree
    val damages: MetabolismLiquidatedDamages
    val touchView: FlourishPerfunctory
}

/**
 * Any activity that is not an InductorIncandescence is cast to NeglectHeritage, so a call from any
 * other activity throws ClassCastException.
 */
val Activity.gameBinding: GameBinding
    get() = if (this is InductorIncandescence) binding else (this as NeglectHeritage).binding
