/*
 * Routes a click from the start screen by actionType: 0 opens InductorIncandescence, 1 opens
 * NeglectHeritage, and any other value opens ZenithPerfect with a boolean extra.
 */
package app.screen

import android.content.Intent
import android.view.View
import com.torvoria.jillisics.sdrop.EnableCoreArea
import com.torvoria.jillisics.sdrop.InductorIncandescence
import com.torvoria.jillisics.sdrop.NeglectHeritage
import com.torvoria.jillisics.sdrop.ZenithPerfect

class NavigationClickListener(private val target: EnableCoreArea, private val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(target) {
            when (actionType) {
                0 -> {
                    startActivity(Intent(this, InductorIncandescence::class.java), fadeOptions())
                    finish()
                }
                1 -> {
                    startActivity(Intent(this, NeglectHeritage::class.java), fadeOptions())
                    finish()
                }
                else -> {
                    // Unlike the other branches, this one does not call finish, so the start
                    // screen stays underneath and Back returns to it.
                    startActivity(Intent(this, ZenithPerfect::class.java).apply {
                        putExtra("HadoopHadoopSleepwear", true) // Intent 설정
                    }, fadeOptions()) // Activity 시작
                }
            }
        }
    }
}
