/*
 * Maps app actions to named analytics events and hands them to ContentRepository through
 * sendEvent, sendEventWithExtra or sendFirstOpen. Each method launches its own coroutine on the IO
 * dispatcher in one shared scope. Callers therefore return at once, and sends may finish in any
 * order. Numeric arguments are turned into text with toString before sending.
 */
package app.events

import app.base.ContentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends analytics events through the API client in the background.
 * Failures are ignored.
 */
class EventEmitter(
    private val apiClient: ContentRepository
) {
    /**
     * Created once per emitter and never cancelled here. Because no Job is given, CoroutineScope
     * adds one.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun sessionOpen() {
        scope.launch {
            try {
                apiClient.sendEvent("session.open", "")
            } catch (_: Exception) { /* best-effort */ }
        }
    }

    fun sessionReturn(daysSinceLast: Int) {
        scope.launch {
            try {
                // Sent as decimal text, so 3 days becomes "3".
                apiClient.sendEvent("session.return", daysSinceLast.toString())
            } catch (_: Exception) {}
        }
    }

    fun sessionTime(minutesSpent: Double) {
        scope.launch {
            try {
                // Double.toString keeps a decimal point, so 2 minutes is sent as "2.0" and 1.5 as
                // "1.5".
                apiClient.sendEvent("session.time", minutesSpent.toString())
            } catch (_: Exception) {}
        }
    }

    fun videoPlay(videoId: String) {
        scope.launch {
            try {
                apiClient.sendEvent("video.play", videoId)
            } catch (_: Exception) {}
        }
    }

    fun videoFull(videoId: String) {
        scope.launch {
            try {
                apiClient.sendEvent("video.full", videoId)
            } catch (_: Exception) {}
        }
    }

    fun videoLike(videoId: String) {
        scope.launch {
            try {
                apiClient.sendEvent("video.like", videoId)
            } catch (_: Exception) {}
        }
    }

    fun videoUnlike(videoId: String) {
        scope.launch {
            try {
                apiClient.sendEvent("video.unlike", videoId)
            } catch (_: Exception) {}
        }
    }

    fun videoDislike(videoId: String) {
        scope.launch {
            try {
                apiClient.sendEvent("video.dislike", videoId)
            } catch (_: Exception) {}
        }
    }

    fun videoShare(videoId: String) {
        scope.launch {
            try {
                apiClient.sendEvent("video.share", videoId)
            } catch (_: Exception) {}
        }
    }

    fun videoError(videoId: String, errorCode: Int) {
        scope.launch {
            try {
                // The video id goes in the main value and the error code in the extra slot.
                apiClient.sendEventWithExtra("video.error", videoId, errorCode.toString())
            } catch (_: Exception) {}
        }
    }

    fun adBooster(prev: Int, curr: Int) {
        scope.launch {
            try {
                // Both boost levels are sent as text; prev 1 and curr 3 give "1" and "3".
                apiClient.sendEventWithExtra("ad.booster", prev.toString(), curr.toString())
            } catch (_: Exception) {}
        }
    }

    fun complaint(value: String, videoId: String) {
        scope.launch {
            try {
                // The event name is built from the caller's value, so "spam" yields "claim.spam".
                apiClient.sendEvent("claim.$value", videoId)
            } catch (_: Exception) {}
        }
    }

    /** Registers the app's first open. */
    fun firstOpen() {
        scope.launch {
            try {
                // No event name is passed here; sendFirstOpen takes no arguments.
                apiClient.sendFirstOpen()
            } catch (_: Exception) {}
        }
    }
}
