package app.screen

import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle

/**
 * The options of every screen change: the new screen fades in over the old one.
 */
fun Context.fadeOptions(): Bundle? =
    ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
