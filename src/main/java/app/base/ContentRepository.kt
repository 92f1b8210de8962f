package app.base

import app.device.SpaceApp
import com.bravalia.playerafasti.R
import com.google.gson.Gson
import com.welvonia.model.Page
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Blocking calls to the content backend; run them off the main thread.
 */
class ContentRepository(private val app: SpaceApp) {
    private val gson = Gson()

    /** The config's backend when set, else the server_url resource. */
    private fun baseUrl(): String =
        app.config.backend?.takeIf { it.isNotEmpty() } ?: app.getString(R.string.server_url)

    /**
     * Both values go into the query string URL-encoded, e.g. "/videos?last=abc&size=10".
     */
    fun loadPage(lastVideoId: String, size: String): Page =
        gson.fromJson(httpRequest("${baseUrl()}/videos?" + query(mapOf("last" to lastVideoId, "size" to size))), Page::class.java)

    fun sendEvent(name: String, value: String) {
        // Sent as a form POST. The answer's text is ignored, but an HTTP error still throws
        // IOException.
        httpRequest("${baseUrl()}/event", query(mapOf("name" to name, "value" to value)))
    }

    fun sendEventWithExtra(name: String, value: String, extra: String) {
        httpRequest("${baseUrl()}/event", query(mapOf("name" to name, "value" to value, "extra" to extra)))
    }

    fun sendFirstOpen() {
        // Sends whatever gaid SpaceApp holds, which is empty until setGaid has run.
        httpRequest("${baseUrl()}/first_open", query(mapOf("gaid" to app.gaid())))
    }
}

/** URL-encoded key=value pairs joined with '&'. */
internal fun query(params: Map<String, String>): String =
    params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }

/**
 * GETs the URL, or POSTs the form body when one is given, and returns the answer's text; an HTTP
 * error status throws IOException.
 */
internal fun httpRequest(url: String, formBody: String? = null): String {
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        // 10 s each to connect and to read. A timeout throws an IOException.
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        if (formBody != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Writing the body is what sends the request. toByteArray encodes the string as UTF-8.
            connection.outputStream.use { it.write(formBody.toByteArray()) }
        }
        // Reading responseCode waits for the answer. Throwing here puts the status and the URL in
        // the message.
        if (connection.responseCode >= 400) {
            throw IOException("HTTP ${connection.responseCode} for $url")
        }
        return connection.inputStream.bufferedReader().use { it.readText() }
    } finally {
        connection.disconnect()
    }
}
