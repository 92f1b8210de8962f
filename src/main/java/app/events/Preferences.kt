/*
 * Wraps the app_prefs SharedPreferences file: the last video id, the auto-load flag and a few more
 * flags. Every write uses apply, which saves to disk in the background.
 */
package app.events

import android.content.Context

/**
 * The app's persisted state in SharedPreferences.
 */
class Preferences(context: Context) {
    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun lastVideoId(): String = prefs.getString(KEY_LAST_VIDEO, "") ?: ""

    fun setLastVideoId(id: String) = prefs.edit().putString(KEY_LAST_VIDEO, id).apply()

    fun saveItemsHash(hash: String) = prefs.edit().putString("items_hash", hash).apply()

    fun setRefreshing(value: Boolean) = prefs.edit().putBoolean("refreshing", value).apply()

    /**
     * Auto load counts as on until setAutoLoad stores false.
     */
    fun isAutoRefresh(): Boolean = prefs.getBoolean(KEY_AUTO_LOAD, true)

    fun setAutoLoad(value: Boolean) = prefs.edit().putBoolean(KEY_AUTO_LOAD, value).apply()

    fun setDetailsShown(value: Boolean) = prefs.edit().putBoolean("details_shown", value).apply()

    /** True only on the first call after install. */
    fun markFirstOpen(): Boolean {
        // The first call finds no flag, writes it and returns true. apply updates the in-memory
        // copy at once, so an immediate second call already returns false.
        if (prefs.getBoolean("first_open_sent", false)) return false
        prefs.edit().putBoolean("first_open_sent", true).apply()
        return true
    }

    private companion object {
        const val KEY_LAST_VIDEO = "last_video_id"
        const val KEY_AUTO_LOAD = "auto_load"
    }
}
