/*
 * Turns one of four codes into an action on the challenge screen InductorIncandescence. Code 0
 * inflates activity_challenge and gathers thirteen required child views into an
 * ActivityChallengeBinding. Code 1 leaves for EnableCoreArea. Code 2 and any other value switch
 * the touch mode of owner.binding.decree. The result type is Any, so callers must cast: only code
 * 0 returns a binding, and code 1 returns Unit from finish().
 */
package app.screen

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torvoria.jillisics.sdrop.EnableCoreArea
import com.torvoria.jillisics.sdrop.InductorIncandescence
import com.torvoria.jillisics.sdrop.R
import com.torvoria.jillisics.sdrop.compensationindemnification.FlourishPerfunctory
import com.torvoria.jillisics.sdrop.compensationindemnification.MetabolismLiquidatedDamages
import com.torvoria.jillisics.sdrop.compensationindemnification.PelageDecree
import com.torvoria.jillisics.sdrop.compensationindemnification.ResilientPumice
import challenge.ActivityChallengeBinding
import comb.TouchType
import util.ViewLookup

class ActivityViewFactory(private val owner: InductorIncandescence, private val factoryType: Int) : () -> Any {

    override fun invoke(): Any {
        val root = owner

        return when (factoryType) {
            0 -> {
                // With no parent and attachToRoot false, the view is built detached, and parent
                // layout params from the XML root are not applied.
                val view = root.layoutInflater.inflate(R.layout.activity_challenge, null, false)
                // Each lookup raises the named-ID exception when it returns null. A view of the
                // wrong class fails the cast with ClassCastException instead.
                val homeBtn = ViewLookup.findChildView(view, R.id.mChallengeHomeBtn) as ImageView?
                    ?: throw missingView(view, R.id.mChallengeHomeBtn)
                val imgBtn = ViewLookup.findChildView(view, R.id.mChallengeImgBtn) as ImageView?
                    ?: throw missingView(view, R.id.mChallengeImgBtn)
                val levelText = ViewLookup.findChildView(view, R.id.mChallengeLevelText) as TextView?
                    ?: throw missingView(view, R.id.mChallengeLevelText)
                val resultText = ViewLookup.findChildView(view, R.id.mChallengeResultText) as TextView?
                    ?: throw missingView(view, R.id.mChallengeResultText)
                val timerText = ViewLookup.findChildView(view, R.id.mChallengeTimerText) as TextView?
                    ?: throw missingView(view, R.id.mChallengeTimerText)
                val trashBtn = ViewLookup.findChildView(view, R.id.mChallengeTrashBtn) as ImageView?
                    ?: throw missingView(view, R.id.mChallengeTrashBtn)
                val windowOpenShow = ViewLookup.findChildView(view, R.id.mChallengeWindowOpenShow) as MetabolismLiquidatedDamages?
                    ?: throw missingView(view, R.id.mChallengeWindowOpenShow)
                val drawView = ViewLookup.findChildView(view, R.id.mCombChallengeDrawView) as PelageDecree?
                    ?: throw missingView(view, R.id.mCombChallengeDrawView)
                val recyclerLayer = ViewLookup.findChildView(view, R.id.mCombChallengeRecyclerLayer) as ConstraintLayout?
                    ?: throw missingView(view, R.id.mCombChallengeRecyclerLayer)
                val recyclerView = ViewLookup.findChildView(view, R.id.mCombChallengeRecyclerView) as RecyclerView?
                    ?: throw missingView(view, R.id.mCombChallengeRecyclerView)
                val touchView = ViewLookup.findChildView(view, R.id.mCombChallengeTouchView) as FlourishPerfunctory?
                    ?: throw missingView(view, R.id.mCombChallengeTouchView)
                val topLayer = ViewLookup.findChildView(view, R.id.mTopLayer) as ConstraintLayout?
                    ?: throw missingView(view, R.id.mTopLayer)
                val windowOver = ViewLookup.findChildView(view, R.id.mWindowOver) as ResilientPumice?
                    ?: throw missingView(view, R.id.mWindowOver)
                // The root itself must be a ConstraintLayout, or this cast throws before a binding
                // exists.
                val withStart = ActivityChallengeBinding(
                    view as ConstraintLayout,
                    homeBtn, imgBtn, levelText, resultText, timerText,
                    trashBtn, windowOpenShow, drawView, recyclerLayer, recyclerView,
                    touchView, topLayer, windowOver
                )
                withStart
            }

            // Starts EnableCoreArea with a fade, then finishes this screen so Back does not return
            // to the challenge.
            1 -> {
                root.startActivity(
                    Intent(
                        owner,
                        EnableCoreArea::class.java
                    ),
                    owner.fadeOptions()
                )
                root.finish()
            }

            // Code 2 enables GENERATE touches; every other unmatched code, including negatives,
            // falls through to None.
            2 -> {
                owner.binding.decree.setTouchType(TouchType.GENERATE)
            }

            else -> {
                owner.binding.decree.setTouchType(TouchType.None)
            }
        }
    }

    /**
     * getResourceName puts the full package:type/name into the message, so a missing view is easy
     * to identify.
     */
    private fun missingView(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
