package app.playback

import com.tallatro.Dialog

/** What the playback model tells the screen. */
sealed class Event

object OnlineEvent : Event()

object OfflineEvent : Event()

class MessageEvent(val url: String) : Event()

/**
 * ErrorEvent is what update posts for a matching config dialog.
 */
class ErrorEvent(val dialog: Dialog) : Event()
