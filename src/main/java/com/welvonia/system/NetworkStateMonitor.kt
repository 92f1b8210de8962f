/*
 * Reports whether the active network is connected, using the deprecated NetworkInfo API; having no
 * active network counts as not connected.
 */
package com.welvonia.system

import android.content.Context
import android.net.ConnectivityManager

class NetworkStateMonitor(context: Context) {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivity.activeNetworkInfo?.isConnected == true
}
