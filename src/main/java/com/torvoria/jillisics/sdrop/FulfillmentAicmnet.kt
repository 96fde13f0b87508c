/*
 * Application class that starts the AppsFlyer and Adjust SDKs at process start and exposes itself
 * through a static instance that holds process-wide state.
 */
package com.torvoria.jillisics.sdrop

import android.app.Application

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.appsflyer.AppsFlyerLib

class FulfillmentAicmnet: Application() {
    companion object {
        lateinit var instance: FulfillmentAicmnet
    }

    var isEnabled = true


    var adid: String = ""

    override fun onCreate() {
        super.onCreate()
        // Set first, so activities can read it; reading a lateinit before this assignment throws.
        instance = this
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this)
        AppsFlyerLib.getInstance().start(this, null)
        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        config.setLogLevel(LogLevel.SUPPRESS)
        Adjust.initSdk(config)
    }
}
