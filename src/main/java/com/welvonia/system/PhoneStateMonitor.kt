/*
 * Any call state other than idle turns the activity's offline state on, and idle turns it off, so
 * ringing and an ongoing call are treated alike. The listener is registered with TelephonyManager
 * on each ON_START and removed on ON_STOP, so call changes while the activity is stopped go
 * unseen.
 */
package com.welvonia.system

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.base.BaseActivity

/**
 * Puts the screen in offline mode while a call rings or runs; listens while the activity is
 * started.
 */
@Suppress("DEPRECATION")
class PhoneStateMonitor(activity: BaseActivity) {
    private val telephony = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    private val listener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            activity.setOfflineState(state != TelephonyManager.CALL_STATE_IDLE)
        }
    }

    init {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
                Lifecycle.Event.ON_STOP -> telephony.listen(listener, PhoneStateListener.LISTEN_NONE)
                else -> Unit
            }
        })
    }
}
