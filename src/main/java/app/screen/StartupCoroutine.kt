/*
 * Runs as a coroutine body for NeglectHeritage. It makes a blocking HTTP GET, parses the JSON and
 * makes three RemoteConfig writes. Only navigateOnward is moved to Dispatchers.Main, so the
 * coroutine must start off the main thread, where Android forbids network calls.
 */
package app.screen

import com.torvoria.jillisics.sdrop.NeglectHeritage
import com.torvoria.jillisics.sdrop.R
import data.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks the configuration server at R.string.config_url for the values navigateOnward reads,
 * stores them in RemoteConfig, then calls navigateOnward on the main thread, also when the fetch fails.
 */
class StartupCoroutine(private val activity: NeglectHeritage, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val connection = URL(activity.getString(R.string.config_url)).openConnection() as HttpURLConnection
            // These bound each connect or read wait at 3 s, so an unreachable server delays
            // navigateOnward by a few seconds rather than indefinitely.
            connection.connectTimeout = 3000
            connection.readTimeout = 3000
            val json = try {
                JSONObject(connection.inputStream.bufferedReader().readText())
            } finally {
                connection.disconnect()
            }
            // optString and optBoolean return their defaults for missing keys, so a reply that
            // lacks a key still overwrites that key's stored value.
            RemoteConfig.putString("CrystalHeathen", json.optString("CrystalHeathen"))
            RemoteConfig.putBoolean("TachymeterNanotube", json.optBoolean("TachymeterNanotube"))
            RemoteConfig.putBoolean("InsightfulnessMatte", json.optBoolean("InsightfulnessMatte"))
        } catch (e: IOException) {
        } catch (e: JSONException) {
        }
        withContext(Dispatchers.Main) { activity.navigateOnward() }
    }
}
