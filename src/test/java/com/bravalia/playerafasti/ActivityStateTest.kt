/*
 * Robolectric tests of how OpenActivity reacts to outside state: network loss and return, phone
 * calls, an offline start, content expiry on restart, and deep links and web pages over the feed.
 * Playback state is read from the current card's play icon and its player's playWhenReady
 * together. check runs an action, idles the main looper and compares that state. In the playback
 * tests startPlaying must run first, because it sets the activity field and leaves the first card
 * playing.
 */
package com.bravalia.playerafasti

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.WebFragment
import app.device.SpaceApp
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork

/** Network, phone calls, expiry, deep links and pages over the feed. */
@RunWith(RobolectricTestRunner::class)
class ActivityStateTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private lateinit var a: OpenActivity

    /** The current card's state: "playing" (no play icon, playWhenReady) or "paused" (icon, not). */
    private fun playback(): String {
        val pager = a.getVideoFragment().getVideoPager()
        // The pager's first child is its inner RecyclerView, and the holder at currentItem is the
        // card on screen.
        val card = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val icon = card.findViewById<View>(R.id.im_play).visibility == View.VISIBLE
        val play = card.findViewById<PlayerView>(R.id.player_view).player!!.playWhenReady
        // When icon and player disagree, both values are returned as text, so the failure message
        // shows them.
        return if (!icon && play) "playing" else if (icon && !play) "paused" else "icon=$icon play=$play"
    }

    /** Starts the feed, waits for the first card's clip to play and taps it twice, which makes it the current video. */
    private fun startPlaying(): ActivityController<OpenActivity> {
        val controller = startFeed()
        a = controller.get()
        // Waits for real playback before the two taps, so each tap toggles a clip that is already
        // playing.
        assertTrue(idleTimedUntil { a.findViewById<PlayerView>(R.id.player_view).player!!.isPlaying })
        check("paused") { a.findViewById<View>(R.id.root_view).performClick() }
        check("playing") { a.findViewById<View>(R.id.root_view).performClick() }
        return controller
    }

    private fun check(state: String, action: () -> Unit) {
        action()
        shadowOf(a.mainLooper).idle()
        assertEquals(state, playback())
    }

    @Test
    fun networkAndCallsPauseAndResumePlayback() {
        startPlaying()
        // The activity has exactly one network callback registered; calling it directly simulates
        // loss and return.
        val callback = shadowOf(connectivity).networkCallbacks.single()
        check("paused") { callback.onLost(ShadowNetwork.newInstance(1)) }
        check("playing") { callback.onAvailable(ShadowNetwork.newInstance(1)) }
        val telephony = shadowOf(a.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        check("paused") { telephony.setCallState(TelephonyManager.CALL_STATE_RINGING) }
        check("playing") { telephony.setCallState(TelephonyManager.CALL_STATE_IDLE) }
    }

    @Test
    fun offlineStartShowsTheOfflineTextUntilConnected() {
        val online = connectivity.activeNetworkInfo
        // With no active network before setup, the activity starts offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        a = Robolectric.buildActivity(OpenActivity::class.java).setup().get()
        val text = a.findViewById<View>(R.id.offline_text)
        assertEquals(View.VISIBLE, text.visibility)
        shadowOf(connectivity).setActiveNetworkInfo(online)
        // The offline text follows each call of updateNetworkState, in both directions.
        a.updateNetworkState()
        assertEquals(View.GONE, text.visibility)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        a.updateNetworkState()
        assertEquals(View.VISIBLE, text.visibility)
    }

    @Test
    fun expiredContentRestartsTheAppOnStart() {
        val controller = startFeed()
        a = controller.get()
        val space = app as SpaceApp
        val now = System.currentTimeMillis() / 1000
        // After the feed loads, the expiry, in seconds, must lie in the future.
        assertTrue(space.expirationTime() in now + 1 until Long.MAX_VALUE) // from the page's expire
        shadowOf(app).clearNextStartedActivities()
        // Stopping and starting before expiry starts nothing and keeps the activity.
        controller.stop().start()
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(a.isFinishing)

        // Ten seconds in the past: the next start relaunches OpenActivity in a new cleared task,
        // finishes this one and resets the expiry to Long.MAX_VALUE.
        space.setExpirationTime(now - 10)
        controller.stop().start()
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(OpenActivity::class.java.name, restart.component!!.className)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(flags, restart.flags and flags)
        assertTrue(a.isFinishing)
        assertEquals(Long.MAX_VALUE, space.expirationTime())
    }

    @Test
    fun deepLinkDismissesTheDialogAndWebPageStacksOverTheFeed() {
        val controller = startPlaying()
        val fm = a.supportFragmentManager
        // Page index 3 matches the stand-in config's dialog once the config has arrived.
        assertTrue(idleUntil { a.updatePlayback(true, 3); fm.findFragmentByTag("action_dialog") != null })
        // Going offline pauses playback while the dialog is up.
        check("paused") { a.setOfflineState(true) }
        // An https link leaves the dialog in place; only the app's own scheme dismisses it and
        // resumes playback.
        check("paused") { controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/open/v2"))) }
        assertNotNull(fm.findFragmentByTag("action_dialog"))
        check("playing") { controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("playerafasti://open/v2"))) }
        assertNull(fm.findFragmentByTag("action_dialog"))

        // A web page added over the feed pauses playback and adds one back-stack entry.
        val page = WebFragment().apply { arguments = Bundle().apply { putString("url", "http://127.0.0.1:8089/media/x") } }
        check("paused") { a.showWebFragment(page) }
        assertTrue(page.isAdded)
        assertEquals(1, fm.backStackEntryCount)
    }
}
