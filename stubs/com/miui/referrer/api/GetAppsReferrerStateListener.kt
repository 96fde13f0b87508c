// Stand-in for the Xiaomi GetApps referrer API interface, which no registry serves, so AppsFlyer's classes load.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}
