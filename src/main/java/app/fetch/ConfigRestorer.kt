package app.fetch

import app.device.SpaceApp
import com.welvonia.sdk.model.Config

/**
 * Saves fetched configs and makes a config the app's current one.
 */
class ConfigRestorer(private val app: SpaceApp, private val storage: ConfigStorage) {
    fun store(json: String, config: Config) {
        // Only the text is kept. The parsed config is not used here.
        storage.save(json)
    }

    fun restore(config: Config) {
        app.config = config
    }
}
