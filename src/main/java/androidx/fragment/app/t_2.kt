package androidx.fragment.app

import android.app.ActivityOptions
import android.content.Context

/**
 * The options of a screen change: the new screen fades in over the old one.
 */
class t_2(val d: ActivityOptions) {
    companion object {
        fun n(context: Context) =
            t_2(ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out))
    }
}
