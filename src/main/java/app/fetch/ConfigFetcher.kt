/*
 * Gets a Config for one caller-supplied callback. If storage already holds a config, it asks for
 * an update; otherwise it first waits for the advertising id and install referrer, records
 * attribution and saves the referrer and source, then asks for a full config. Each network call
 * runs on the IO dispatcher and resumes on Main, where the response is applied. An empty or failed
 * response falls back to the stored config. A good response is parsed and handed to the restorer
 * before delivery, and the callback is cleared after its first invocation.
 */
package app.fetch

import app.attribution.AttributionHelper
import app.device.SpaceApp
import com.welvonia.sdk.model.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ConfigFetcher(
    app: SpaceApp,
    private val storage: ConfigStorage,
    private val restorer: ConfigRestorer
) {
    private val fetchService = app
    private val fetchService2 = ConfigService(fetchService)
    private var callback: ((Config) -> Unit)? = null
    private val referrerFetcher = ReferrerFetcher(fetchService)

    fun fetchConfig(callback: (Config) -> Unit) {
        this.callback = callback
        // Only first runs, with nothing stored, go through referrer extraction; later runs skip it
        // and request an update.
        if (storage.hasStoredConfig()) startUpdateConfig()
        else requestInstallReferrer()
    }

    private fun requestInstallReferrer() {
        referrerFetcher.startExtraction { gaid, referrer ->
            applyAttribution(gaid, referrer)
        }
    }

    private fun applyAttribution(gaid: String, referrer: String) {
        fetchService.setGaid(gaid)
        val attribution = AttributionHelper.parse(referrer)
        fetchService.setAttribution(attribution)
        // The referrer and source are saved before the config request, so they persist even if
        // that request fails.
        AttributionHelper.saveReferrer(referrer, storage)
        AttributionHelper.saveSource(referrer, storage)
        startFetchConfig()
    }

    private fun startFetchConfig() {
        CoroutineScope(Dispatchers.Main).launch {
            val json = withContext(Dispatchers.IO) {
                // runCatching turns any thrown error into null, so network failures take the
                // stored-config fallback instead of crashing the coroutine.
                runCatching { fetchService2.fetchConfig() }.getOrNull()
            }
            applyConfig(json)
        }
    }

    private fun startUpdateConfig() {
        CoroutineScope(Dispatchers.Main).launch {
            val json = withContext(Dispatchers.IO) {
                runCatching { fetchService2.fetchUpdate() }.getOrNull()
            }
            applyConfig(json)
        }
    }

    private fun applyConfig(json: String?) {
        val config = when {
            // Null and "" are treated alike: both reuse whatever storage.load() returns.
            json.isNullOrEmpty() -> loadStoredConfig()
            else -> parseAndStoreConfig(json)
        }
        deliverConfig(config)
    }

    private fun loadStoredConfig(): Config {
        return Config.Companion.parse(storage.load())
    }

    private fun parseAndStoreConfig(json: String): Config {
        val config = Config.Companion.parse(json)
        restorer.store(json, config)
        return config
    }

    private fun deliverConfig(config: Config) {
        // restore runs before the callback, so the callback sees the state the restorer has
        // applied.
        restorer.restore(config)
        callback?.invoke(config)
        // Clearing the callback means a second applyConfig delivers nothing until fetchConfig sets
        // a new one.
        callback = null
    }
}
