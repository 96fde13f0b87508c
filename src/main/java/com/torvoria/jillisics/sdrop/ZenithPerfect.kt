/*
 * Hosts a page chosen by the launching intent: the boolean extra defaults to true and selects a
 * fixed policy URL, while false loads the saved remote-config string. Two content pickers are
 * registered during construction, and their results go to ResultCallback instances 0 and 1. A back
 * callback is added in onCreate and removed in onDestroy. On configuration changes, the children
 * of the terminal's overlay layer are re-added with match-parent sizes.
 */
package com.torvoria.jillisics.sdrop

import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children

import com.torvoria.jillisics.sdrop.terminationvassal.InsulationLabeling

import common.BaseActivity as ActivityBase

import data.RemoteConfig

import databinding.ZenithPerfectBinding

import screen.HelperFactory
import app.screen.ResultCallback
import app.web.WebBackCallback

import insets.InsetsListener as InsetsAdapter

import params.LayoutParams

class ZenithPerfect : ActivityBase() {

    /**
     * Starts as true and is overwritten from the intent in onCreate.
     */
    var useFixedUrl = true
    var url = ""
    lateinit var backCallback: WebBackCallback
    var filePathCallback: ValueCallback<*>? = null

    /**
     * These are property initializers, so they register during construction; the result API throws
     * IllegalStateException for registration after the activity is STARTED.
     */
    val pickFileLauncher: ActivityResultLauncher<*> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ResultCallback(this, 0))
    val pickImageLauncher: ActivityResultLauncher<*> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ResultCallback(this, 1))

    val binding: ZenithPerfectBinding by lazy { ZenithPerfectBinding.inflate(layoutInflater) }
    val helper by lazy(HelperFactory(0))

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Re-add the overlay children so they fill the layer again
            val ephemeralLayer = binding.terminal.binding.layout as FrameLayout
            if (ephemeralLayer.children.count() > 0) {
                // The children are copied to a list first, because removing views while iterating
                // the live sequence would skip some of them.
                val children = ephemeralLayer.children.toList()
                for (view in children) {
                    ephemeralLayer.removeView(view)
                    // Removing and appending each child keeps the original order: children A,B
                    // become B,A and then A,B.
                    val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    ephemeralLayer.addView(view, params)
                }
            }
        } catch (e: Exception) {
            // Best effort only
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.rootLayout)

        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, InsetsAdapter(3))
        this.backCallback = WebBackCallback(this)

        onBackPressedDispatcher.addCallback(backCallback)

        // A missing extra yields true, so only a launcher that passes false, as NeglectHeritage
        // does, gets the saved string.
        this.useFixedUrl = intent.getBooleanExtra("HadoopHadoopSleepwear", true)

        // The activity is set before setUrl so the terminal has it when loading starts.
        binding.terminal.setActivity(this)

        // If labeling is not an InsulationLabeling, the cast throws ClassCastException.
        if (useFixedUrl) {
            (binding.terminal.binding.labeling as InsulationLabeling).setUrl("https://policy.example/privacy")
        } else {
            (binding.terminal.binding.labeling as InsulationLabeling).setUrl(RemoteConfig.getString("CrystalHeathen"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback was added without a lifecycle owner, so it has to be removed by hand here.
        this.backCallback.remove()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            // Unlike NeglectHeritage, this uses the default behavior, so the bars come back
            // through the system's normal gestures rather than only briefly.
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_DEFAULT)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
