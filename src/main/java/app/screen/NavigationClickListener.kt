package app.screen

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import com.torvoria.jillisics.sdrop.EnableCoreArea
import com.torvoria.jillisics.sdrop.InductorIncandescence
import com.torvoria.jillisics.sdrop.NeglectHeritage
import com.torvoria.jillisics.sdrop.ZenithPerfect

/**
 * Action 0 opens InductorIncandescence and 1 opens NeglectHeritage, both finishing this screen.
 * Any other value opens ZenithPerfect with the boolean extra and leaves this screen running.
 */
class NavigationClickListener(private val target: EnableCoreArea, private val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(target) {
            when (actionType) {
                0 -> {
                    startActivity(Intent(this, InductorIncandescence::class.java), ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())
                    finish()
                }
                1 -> {
                    startActivity(Intent(this, NeglectHeritage::class.java), ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())
                    finish()
                }
                else -> {
                    startActivity(Intent(this, ZenithPerfect::class.java).apply {
                        putExtra("HadoopHadoopSleepwear", true) // Intent 설정
                    }, ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()) // Activity 시작
                }
            }
        }
    }
}
