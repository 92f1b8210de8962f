/*
 * Keeps the last fetched config text under one key, along with the raw referrer and its source, in
 * the config_storage SharedPreferences file.
 */
package app.fetch

import android.content.Context

/**
 * The last fetched config text and the attribution data, in SharedPreferences.
 */
class ConfigStorage(context: Context) {
    private val prefs = context.getSharedPreferences("config_storage", Context.MODE_PRIVATE)

    /**
     * Checks whether the key exists, rather than looking at what load returns.
     */
    fun hasStoredConfig(): Boolean = prefs.contains(KEY_CONFIG)

    fun load(): String = prefs.getString(KEY_CONFIG, "") ?: ""

    fun save(json: String) = prefs.edit().putString(KEY_CONFIG, json).apply()

    fun saveReferrer(referrer: String) = prefs.edit().putString("referrer", referrer).apply()

    fun saveSource(source: String) = prefs.edit().putString("source", source).apply()

    private companion object {
        const val KEY_CONFIG = "config"
    }
}
