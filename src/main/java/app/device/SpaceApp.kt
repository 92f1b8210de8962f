package app.device

import android.app.Application
import app.fetch.ConfigStorage
import com.welvonia.sdk.model.Config

/**
 * Application base that holds the current remote config, the attribution data and the content
 * expiry, all in memory.
 */
abstract class SpaceApp : Application() {

    /** Replaced by ConfigRestorer.restore; starts as the stored config, or a default one. */
    var config = Config()

    /**
     * MAX_VALUE means that until it is set, the content never counts as expired.
     */
    private var expiration = Long.MAX_VALUE
    private var itemsHash = ""
    /**
     * Empty until setGaid runs. It is sent as is in config and first-open requests.
     */
    private var gaid = ""
    /**
     * Extra query pairs on every config request.
     */
    private var attribution: Map<String, String> = emptyMap()

    override fun onCreate() {
        super.onCreate()
        val storage = ConfigStorage(this)
        // Without a stored config, the default Config() stays.
        if (storage.hasStoredConfig()) {
            config = Config.Companion.parse(storage.load())
        }
    }

    /** Seconds since the epoch after which the content counts as expired. */
    fun expirationTime(): Long = expiration

    fun setExpirationTime(value: Long) {
        expiration = value
    }

    fun saveItemsHash(hash: String) {
        itemsHash = hash
    }

    fun itemsHash(): String = itemsHash

    fun setGaid(value: String) {
        gaid = value
    }

    fun gaid(): String = gaid

    fun setAttribution(value: Map<String, String>) {
        attribution = value
    }

    fun attribution(): Map<String, String> = attribution

    /**
     * Any non-zero value shows the button, and zero hides it.
     */
    fun isLikeVisible(): Boolean = config.ui_visibility_btn_like != 0

    fun isDislikeVisible(): Boolean = config.ui_visibility_btn_dislike != 0

    fun isShareVisible(): Boolean = config.ui_visibility_btn_share != 0

    fun isInfoVisible(): Boolean = config.ui_visibility_video_description != 0
}
