/*
 * Handles one merge on the challenge screen by changing the owner's shared fields inside
 * with(owner), so combsMatched, level, binding and the calls below all belong to
 * InductorIncandescence. The board refresh, the shuffle and the timer restart happen only on a
 * level-up. The count text is updated on every call.
 */
package app.screen

import com.torvoria.jillisics.sdrop.InductorIncandescence
import data.RemoteConfig

/**
 * Counts each merge on the challenge screen; at targetCount the level goes up, the best level is
 * stored, the board is cleared and a new shuffle and timer start.
 */
class CombSyntheticListener(private val owner: InductorIncandescence) : (Int) -> Unit {
    override fun invoke(combId: Int) {
        with(owner) {
            combsMatched++
            if (combsMatched >= targetCount) {
                combsMatched = 0
                level++
                if (level > RemoteConfig.getInt("IrrefutableLineage")) {
                    RemoteConfig.putInt("IrrefutableLineage", level)
                }
                binding.mLevelText.text = "LV $level"
                OverlayClickListener(this, 0).onClick(null)
                shuffleCombs()
                restartTimer()
            }
            // This runs after the reset, so a level-up shows 0.
            updateCountText(combsMatched)
        }
    }
}
