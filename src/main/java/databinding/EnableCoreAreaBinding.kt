/*
 * Finds every view of enable_core_area by id inside root once, when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.torvoria.jillisics.sdrop.R

class EnableCoreAreaBinding(val root: View) {
    val mTitleText: TextView = root.findViewById(R.id.mTitleText)
    val mSubtitleText: TextView = root.findViewById(R.id.mSubtitleText)
    val mMergeChallengeBest: TextView = root.findViewById(R.id.mMergeChallengeBest)
    val mMergeBtnChallenge: View = root.findViewById(R.id.mMergeBtnChallenge)
    val mMergeBtnPlay: View = root.findViewById(R.id.mMergeBtnPlay)
    val mPolicyTvBtn: View = root.findViewById(R.id.mPolicyTvBtn)

    companion object {
        // With a null parent, the root's own layout_ attributes are not applied until a container
        // adds it.
        fun inflate(inflater: LayoutInflater) = EnableCoreAreaBinding(inflater.inflate(R.layout.enable_core_area, null))
    }
}
