/*
 * Implements GameBinding for the play screen, finding its views by id once, at construction. The
 * challenge screen supplies the same three shared views through ActivityChallengeBinding, so code
 * using gameBinding works on either screen.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.screen.GameBinding
import com.torvoria.jillisics.sdrop.R
import com.torvoria.jillisics.sdrop.compensationindemnification.FlourishPerfunctory
import com.torvoria.jillisics.sdrop.compensationindemnification.MetabolismLiquidatedDamages
import com.torvoria.jillisics.sdrop.compensationindemnification.PelageDecree

class NeglectHeritageBinding(val rootLayout: View) : GameBinding {
    val firstButton: View = rootLayout.findViewById(R.id.firstButton)
    val secondButton: View = rootLayout.findViewById(R.id.secondButton)
    val thirdButton: View = rootLayout.findViewById(R.id.thirdButton)
    val combRecyclerView: RecyclerView = rootLayout.findViewById(R.id.combRecyclerView)
    val recyclerLayer: View = rootLayout.findViewById(R.id.recyclerLayer)
    /**
     * These three overrides are the GameBinding views. Here they are plain fields, fixed when the
     * binding is built, unlike the challenge binding's computed touchView.
     */
    override val touchView: FlourishPerfunctory = rootLayout.findViewById(R.id.touchView)
    override val decree: PelageDecree = rootLayout.findViewById(R.id.decree)
    override val damages: MetabolismLiquidatedDamages = rootLayout.findViewById(R.id.damages)

    companion object {
        // With a null parent, the root's layout_ attributes are ignored until a container adds it.
        fun inflate(inflater: LayoutInflater) = NeglectHeritageBinding(inflater.inflate(R.layout.neglect_heritage, null))
    }
}
