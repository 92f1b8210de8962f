/*
 * Turns card actions into EventEmitter calls on the AppContainer's repository. share also opens
 * the system share for the link, and trackStart stores the video id that is later read back as the
 * current one.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.events.AppContainer
import app.events.EventEmitter
import app.intent.IntentLauncher

/**
 * Card actions: sends their events and shares links.
 */
class InteractViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The application must be an AppContainer whose onCreate has run; otherwise the cast or the
     * repository getter fails.
     */
    private val app = application as AppContainer
    private val emitter = EventEmitter(app.contentRepository())

    fun like(videoId: String) = emitter.videoLike(videoId)

    fun unlike(videoId: String) = emitter.videoUnlike(videoId)

    fun dislike(videoId: String) = emitter.videoDislike(videoId)

    fun share(videoId: String, url: String) {
        emitter.videoShare(videoId)
        IntentLauncher.shareLink(app, url)
    }

    fun trackPlay(videoId: String) = emitter.videoPlay(videoId)

    fun trackStart(videoId: String) = app.preferences().setLastVideoId(videoId)

    fun reportEnded(videoId: String) = emitter.videoFull(videoId)

    fun reportProgress(videoId: String, percent: Int) {
        // Only exactly 100 counts, sending the same full-view event as reportEnded.
        if (percent == 100) {
            emitter.videoFull(videoId)
        }
    }

    fun reportError(videoId: String, code: Int) = emitter.videoError(videoId, code)
}
