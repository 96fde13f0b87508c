package com.torvoria.jillisics.sdrop

import android.content.res.Configuration
import android.os.Bundle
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

import params.LayoutParams as d_2

class ZenithPerfect : ActivityBase() {

    var useFixedUrl = true
    var url = ""
    lateinit var backCallback: WebBackCallback
    var filePathCallback: ValueCallback<*>? = null

    val pickFileLauncher: ActivityResultLauncher<*> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ResultCallback(this, 0))
    val pickImageLauncher: ActivityResultLauncher<*> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ResultCallback(this, 1))

    val binding: ZenithPerfectBinding by lazy { ZenithPerfectBinding.inflate(layoutInflater) }
    val helper by lazy(HelperFactory(0))

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val toolbarViews = binding.terminal.binding
        try {
            // Re-add the overlay children so they fill the layer again
            val ephemeralLayer = toolbarViews.layout as FrameLayout
            if (ephemeralLayer.children.count() > 0) {
                val children = ephemeralLayer.children.toList()
                for (view in children) {
                    ephemeralLayer.removeView(view)
                    val params = d_2(-1, -1)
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

        val coreView = binding.rootLayout
        ViewCompat.setOnApplyWindowInsetsListener(coreView, InsetsAdapter(3))
        this.backCallback = WebBackCallback(this)

        onBackPressedDispatcher.addCallback(backCallback)

        this.useFixedUrl = getIntent().getBooleanExtra("HadoopHadoopSleepwear", true)

        binding.terminal.setActivity(this)

        if (useFixedUrl) {
            val urlContainer = binding.terminal.binding
            val view = urlContainer.labeling
            val insulatedNavigator = view as InsulationLabeling
            insulatedNavigator.setUrl("https://policy.example/privacy")
        } else {
            val binding2 = binding.terminal.binding
            val urlContainer2 = binding2.labeling
            val constantValue = RemoteConfig.getString("CrystalHeathen")
            val insulatedNavigator2 = urlContainer2 as InsulationLabeling
            insulatedNavigator2.setUrl(constantValue)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.backCallback.remove()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val window = window
            val insetsController = WindowInsetsControllerCompat(window, window.getDecorView())
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            insetsController.setSystemBarsBehavior(1)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
