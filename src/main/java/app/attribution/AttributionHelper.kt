/*
 * Turns an install referrer query string into decoded key-value pairs and hands either the raw
 * referrer or its utm_source value to ConfigStorage for saving.
 */
package app.attribution

import app.fetch.ConfigStorage
import java.net.URLDecoder

object AttributionHelper {
    /** The referrer's query pairs, e.g. "utm_source=a&utm_medium=b"; pairs without '=' are dropped. */
    fun parse(referrer: String): Map<String, String> =
        referrer.split("&").mapNotNull { pair ->
            val parts = pair.split("=", limit = 2)
            if (parts.size == 2 && parts[0].isNotEmpty()) {
                // Both key and value are percent-decoded; if a key repeats, toMap keeps the later
                // value.
                URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts[1], "UTF-8")
            } else {
                null
            }
        }.toMap()

    fun saveReferrer(referrer: String, storage: ConfigStorage) {
        storage.saveReferrer(referrer)
    }

    fun saveSource(referrer: String, storage: ConfigStorage) {
        // With no utm_source pair, for example "utm_medium=b", an empty source is stored.
        storage.saveSource(parse(referrer)["utm_source"] ?: "")
    }
}
