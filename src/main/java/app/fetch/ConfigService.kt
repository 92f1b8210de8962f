package app.fetch

import app.base.httpRequest
import app.base.query
import app.device.SpaceApp
import com.bravalia.playerafasti.R

/**
 * Blocking requests for the remote config, with the advertising id and attribution pairs.
 */
class ConfigService(private val app: SpaceApp) {
    /**
     * Attribution pairs come last, so a "gaid" key among them replaces the advertising id.
     */
    private fun params(): Map<String, String> = mapOf("gaid" to app.gaid()) + app.attribution()

    /**
     * Always uses the server_url resource, never the config's backend.
     */
    fun fetchConfig(): String = httpRequest(app.getString(R.string.server_url) + "/config?" + query(params()))

    /** The answer is empty when the saved items hash is still current. */
    fun fetchUpdate(): String =
        httpRequest(app.getString(R.string.server_url) + "/config/update?" + query(mapOf("hash" to app.itemsHash()) + params()))
}
