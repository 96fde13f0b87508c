/*
 * Holds the challenge screen's views in one object and implements GameBinding, so shared code
 * reaches the board, panel and touch view the same way as on the play screen. decree and damages
 * come straight from the constructor, while the two properties below are read-through aliases.
 */
package challenge

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.screen.GameBinding
import com.torvoria.jillisics.sdrop.compensationindemnification.FlourishPerfunctory
import com.torvoria.jillisics.sdrop.compensationindemnification.MetabolismLiquidatedDamages
import com.torvoria.jillisics.sdrop.compensationindemnification.PelageDecree
import com.torvoria.jillisics.sdrop.compensationindemnification.ResilientPumice

/**
 * The challenge screen's views (R.layout.activity_challenge), as ActivityViewFactory finds them.
 */
class ActivityChallengeBinding(
    val root: ConstraintLayout,
    val mBackBtn: ImageView,
    val mRestartBtn: ImageView,
    val mLevelText: TextView,
    val mCountText: TextView,
    val mTimeText: TextView,
    val mPauseBtn: ImageView,
    override val damages: MetabolismLiquidatedDamages,
    override val decree: PelageDecree,
    val recyclerLayer: ConstraintLayout,
    val mCombRecyclerView: RecyclerView,
    val mTouchView: FlourishPerfunctory,
    val topLayer: ConstraintLayout,
    val mOverView: ResilientPumice,
) : GameBinding {
    /**
     * Another name for decree, so both refer to the same board view.
     */
    val mSyntheticView get() = decree
    /**
     * Returns mTouchView, keeping the GameBinding property and the field on one view.
     */
    override val touchView get() = mTouchView
}
