/*
 * Every read and write opens the preferences file RemoteConfig through
 * FulfillmentAicmnet.instance, so that instance must exist before the first call. Missing keys
 * read as 0, false or an empty string. Writes use apply, which updates memory at once and writes
 * to disk later.
 */
package data

import android.content.Context
import com.torvoria.jillisics.sdrop.FulfillmentAicmnet

/**
 * The app's key-value store, kept in shared preferences so its values last across restarts.
 */
object RemoteConfig {
    private val prefs
        get() = FulfillmentAicmnet.instance.getSharedPreferences("RemoteConfig", Context.MODE_PRIVATE)

    fun getInt(key: String) = prefs.getInt(key, 0)

    fun getString(key: String) = prefs.getString(key, "") ?: ""

    fun getBoolean(key: String) = prefs.getBoolean(key, false)

    fun getFlag(key: String) = getBoolean(key)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
