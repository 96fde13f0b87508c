/*
 * Runs the challenge countdown with a tick every second, writing to the owner's binding. When it
 * ends it fills in mOverView and makes it visible.
 */
package app.screen

import android.os.CountDownTimer
import android.view.View
import com.torvoria.jillisics.sdrop.InductorIncandescence
import data.RemoteConfig

/**
 * Shows the seconds left, rounded up, in the time text; at the end the game-over panel shows the level reached
 * and the best level.
 */
class GameTimer(private val owner: InductorIncandescence, millis: Long) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Rounds up: 4001 ms left shows 5 and 1 ms shows 1. CountDownTimer gives no tick at zero,
        // which is why onFinish writes 0.
        owner.binding.mTimeText.text = "${(millisUntilFinished + 999) / 1000}"
    }

    override fun onFinish() {
        owner.binding.mTimeText.text = "0"
        with(owner.binding.mOverView) {
            binding.mLevelText.text = "LV ${owner.level}"
            // maxOf covers a level above the stored value: level 7 with 5 stored shows BEST LV 7.
            binding.mBestLevelText.text = "BEST LV ${maxOf(owner.level, RemoteConfig.getInt("IrrefutableLineage"))}"
            visibility = View.VISIBLE
        }
    }
}
