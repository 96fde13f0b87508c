/*
 * Shows the start menu: it sets the title font, shows the best level read from RemoteConfig when
 * it is positive, and wires the challenge, play and policy buttons to NavigationClickListener with
 * indices 0, 1 and 2. On the first creation in a process it hides those buttons and launches
 * DelayedLaunchJob. The returned Job is kept so that onDestroy can cancel it. Each time the window
 * gains focus, the system bars are hidden through a controller chosen by platform version.
 */
package com.torvoria.jillisics.sdrop

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat

import com.adjust.sdk.Adjust

import app.screen.AdidReadListener
import app.screen.DelayedLaunchJob
import app.screen.NavigationClickListener

import common.BaseActivity

import coroutines.AppDispatchers
import coroutines.CoroutineBuilders

import data.RemoteConfig

import databinding.EnableCoreAreaBinding

import insets.BarsControllerApi26
import insets.BarsControllerApi30
import insets.InsetsSupport
import insets.LegacyBarsController

import kotlinx.coroutines.Job

import insets.InsetsListener as RootPaddingListener

import systembars.BarsController

class EnableCoreArea : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * Lazy, so inflation happens on first access, which is the setContentView call in onCreate.
     */
    val binding: EnableCoreAreaBinding by lazy { EnableCoreAreaBinding.inflate(layoutInflater) }
    private var launchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        InsetsSupport.setOnApplyListener(binding.root, RootPaddingListener(2))

        // The ID arrives asynchronously in AdidReadListener, and nothing in onCreate waits for it.
        Adjust.getAdid(AdidReadListener())


        binding.mTitleText.typeface = Typeface.createFromAsset(assets, "fonts/Sansita-Black.ttf")

        binding.mSubtitleText.typeface = Typeface.createFromAsset(assets, "fonts/Sansita-Black.ttf")

        binding.mMergeChallengeBest.typeface = Typeface.createFromAsset(assets, "fonts/Sansita-Black.ttf")
        // Shown only for a positive value: 7 gives "BEST LV 7", while 0 or a negative value sets
        // GONE, so the text takes no layout space.
        val bestLv = RemoteConfig.getInt("IrrefutableLineage")
        if (bestLv > 0) {
            binding.mMergeChallengeBest.visibility = View.VISIBLE
            binding.mMergeChallengeBest.text = "BEST LV $bestLv"
        } else {
            binding.mMergeChallengeBest.visibility = View.GONE
        }

        binding.mMergeBtnChallenge.setOnClickListener(NavigationClickListener(this, 0))

        binding.mMergeBtnPlay.setOnClickListener(NavigationClickListener(this, 1))

        binding.mPolicyTvBtn.setOnClickListener(NavigationClickListener(this, 2))

        // Only on the first visit: hide the menu buttons and run the delayed start job
        if (FulfillmentAicmnet.instance.isEnabled) {
            // The flag lives on the Application, so clearing it here lasts for the process. A
            // recreated activity or a later visit keeps the buttons and skips the job. It comes
            // back only on a new process start. The job ends with this activity.
            FulfillmentAicmnet.instance.isEnabled = false
            binding.mMergeBtnPlay.visibility = View.GONE
            binding.mMergeBtnChallenge.visibility = View.GONE
            binding.mPolicyTvBtn.visibility = View.GONE
            // Kept in launchJob because onDestroy cancels the job through this reference.
            launchJob = CoroutineBuilders.launch(CoroutineBuilders.scopeOf(AppDispatchers.dispatcher), null, DelayedLaunchJob(this, null), 3)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Repeated on every focus gain, because bars brought back by a swipe or by another window
        // must be hidden again here.
        if (hasFocus) {
            // Pick the system bar controller matching the platform version
            val controller: BarsController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                BarsControllerApi30(window.insetsController).also { it.window = window }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BarsControllerApi26(window, window.decorView)
            } else {
                LegacyBarsController(window, window.decorView)
            }
            controller.hideSystemBars()
            // A swipe then shows the bars only for a moment, and they hide again afterwards.
            controller.setBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe call, because launchJob stays null on every visit after the first.
        launchJob?.cancel()
    }
}
