/*
 * Collects the advertising id and the install referrer at the same time and reports both together
 * through one callback. The id lookup runs on the IO dispatcher and is replaced by "" when it
 * fails. The referrer comes from an InstallReferrerClient listener and is "" when the response
 * code is not OK or reading it throws. Each value is stored in a nullable field. notifyIfReady
 * checks both fields, so whichever value arrives second triggers the callback.
 */
package app.fetch

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ReferrerFetcher(private val context: Context) {
    private var onReferrer: ((gaid: String, referrer: String) -> Unit)? = null
    /**
     * Kept so the listener can read the referrer from the same client and then end its connection.
     */
    private var referrerClient: InstallReferrerClient? = null
    private var gaid: String? = null
    private var referrer: String? = null

    fun startExtraction(onReferrer: (String, String) -> Unit) {
        this.onReferrer = onReferrer
        extractGaid()
        connectReferrerClient()
    }

    private fun extractGaid() {
        MainScope().launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).getId() }.getOrNull()
            }
            // A missing id becomes "" rather than null, so it still counts as known to
            // notifyIfReady.
            storeGaid(result ?: "")
        }
    }

    private fun connectReferrerClient() {
        runCatching {
            val client = InstallReferrerClient.newBuilder(context).build()
            client.startConnection(InstallReferrerListener())
            referrerClient = client
        }.onFailure {
            storeReferrer(null)
        }
    }

    private fun storeGaid(gaid: String) {
        this.gaid = gaid
        notifyIfReady()
    }

    private fun storeReferrer(referrer: String?) {
        this.referrer = referrer
        notifyIfReady()
    }

    // Invokes the callback only once both the GAID and the referrer are known
    private fun notifyIfReady() {
        val gaid = gaid ?: return
        val referrer = referrer ?: return
        onReferrer?.invoke(gaid, referrer)
    }

    inner class InstallReferrerListener : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            var referralUrl: String? = null
            // The referrer is read only on an OK response; any other code leaves referralUrl null,
            // which is reported as "".
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                try {
                    referralUrl = referrerClient?.installReferrer?.installReferrer
                } catch (e: Throwable) {
                }
            }

            // Ending the connection is wrapped so that a failure there still lets the referrer be
            // stored below.
            runCatching {
                referrerClient?.endConnection()
                referrerClient = null
            }

            // Passing "" instead of null lets notifyIfReady proceed even when no referrer could be
            // read.
            storeReferrer(referralUrl ?: "")
        }

        /**
         * A disconnect after setup is ignored; the referrer has already been stored by then or is
         * never read.
         */
        override fun onInstallReferrerServiceDisconnected() {
            // No-op
        }
    }
}
