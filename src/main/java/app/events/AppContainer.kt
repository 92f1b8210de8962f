/*
 * Application that builds Preferences, then ContentRepository, then EventEmitter in onCreate, each
 * needing the one before, and then sends the open events. The repository and preferences getters
 * work only after onCreate.
 */
package app.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.ContentRepository
import app.device.SpaceApp

/**
 * Creates the app's parts at start and sends the open and complaint events.
 */
open class AppContainer : SpaceApp() {
    private lateinit var repository: ContentRepository
    private lateinit var prefs: Preferences
    private lateinit var eventEmitter: EventEmitter

    fun contentRepository(): ContentRepository = repository

    fun preferences(): Preferences = prefs

    override fun onCreate() {
        super.onCreate()
        prefs = Preferences(this)
        repository = ContentRepository(this)
        eventEmitter = EventEmitter(repository)
        // markFirstOpen sets a stored flag, so the first-open event goes out once per install,
        // ahead of that launch's session-open event.
        if (prefs.markFirstOpen()) {
            eventEmitter.firstOpen()
        }
        eventEmitter.sessionOpen()
        // Locally broadcast complaints with action_complaint are forwarded to the emitter; missing
        // extras become empty strings.
        LocalBroadcastManager.getInstance(this).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                eventEmitter.complaint(
                    intent.getStringExtra("extra_complaint") ?: "",
                    intent.getStringExtra("extra_video_id") ?: ""
                )
            }
        }, IntentFilter("action_complaint"))
    }
}
