package overlay

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The game-over panel's views (R.layout.view_over).
 */
class ViewOverBinding(
    val mBestLevelText: TextView,
    val mLevelText: TextView,
    val mOverHomeBtn: ImageView,
    val mOverNullClick: View,
    val mOverTitleText: TextView,
)
