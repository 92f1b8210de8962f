/*
 * Starts the feed with startFeed, then checks each card's player, progress spinner and play icon
 * together with the video events the backend logs. Timed waits go through idleTimedUntil, which
 * advances the main looper's clock so the player's delayed work runs. Log checks count only lines
 * after a mark taken in the test.
 */
package com.bravalia.playerafasti

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.PlayerVideoHolder
import app.video.VideoAdapter
import app.video.VideoPageCallback
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import video.player.PlayerController

/** Playback: one player per card, its spinner, play icon, error code and loop end. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    /**
     * playWhenReady is the requested state, so unlike isPlaying it stays true while the player is
     * still loading.
     */
    private fun playing(card: View) = card.findViewById<PlayerView>(R.id.player_view).player!!.playWhenReady
    private fun icon(card: View) = card.findViewById<View>(R.id.im_play).visibility

    private fun awaitTimed(mark: Int, line: String) = idleTimedUntil { line in backendLines(mark) }

    @Test
    fun theFirstCardPlaysTheServedClipAndReportsItsLoopEnd() {
        val mark = logMark()
        val pager = startFeed().get().getVideoFragment().getVideoPager()
        // The first card starts v1 with no tap.
        assertTrue(awaitTimed(mark, "event video.play v1"))
        assertTrue(awaitTimed(mark, "event video.full v1")) // the one-second clip looped
        val card = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(card.findViewById<PlayerView>(R.id.player_view).player!!.isPlaying)
        // While the card plays, its play icon stays hidden.
        assertEquals(View.INVISIBLE, icon(card))
    }

    @Test
    fun errorSendsTheHttpCodeTapRetriesAndSharePauses() {
        val mark = logMark()
        val pager = startFeed().get().getVideoFragment().getVideoPager()
        pager.setCurrentItem(1, false)
        assertTrue(awaitTimed(mark, "event video.error v2 404")) // the stand-in has no media for v2
        val card = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        // After the error the card shows its play icon and no longer asks to play.
        assertEquals(View.VISIBLE, icon(card))
        assertFalse(playing(card))
        val retry = logMark()
        // A tap on a card in error retries at once: the icon is hidden, playback is requested, and
        // the same error is logged again.
        card.performClick()
        assertEquals(View.INVISIBLE, icon(card))
        assertTrue(playing(card))
        assertTrue(awaitTimed(retry, "event video.error v2 404"))
        // The retry has failed again by now, so this tap retries once more. The share tap after it
        // must leave the card paused with its icon shown.
        card.performClick()
        card.findViewById<View>(R.id.btn_share).performClick()
        assertEquals(View.VISIBLE, icon(card))
        assertFalse(playing(card))
    }

    @Test
    fun aSettledPagePlaysItsCardAndPausesTheOthers() {
        val activity = startFeed().get()
        val pager = activity.getVideoFragment().getVideoPager()
        val adapter = pager.adapter as VideoAdapter
        val rv = pager.getChildAt(0) as RecyclerView
        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView // plays on its own
        // This card for position 1, of view type 2, is created and bound straight through the
        // adapter rather than by scrolling.
        val second = adapter.createViewHolder(rv, 2).also { adapter.bindViewHolder(it, 1) }.itemView
        val callback = VideoPageCallback(adapter, activity.contentViewModel, activity.getVideoFragment().getVideoPlayerController())
        callback.onPageScrolled(1, 0f, 0) // the first settle is skipped
        callback.onPageScrolled(1, 0.5f, 400) // still moving
        assertTrue(playing(first) && !playing(second))
        // The second settle on page 1 moves playback from the first card to the second.
        callback.onPageScrolled(1, 0f, 0)
        assertFalse(playing(first))
        assertTrue(playing(second))
        assertEquals(View.INVISIBLE, icon(second))
    }

    @Test
    fun listenerShowsLoadingReportsLoopEndAndErrorCode() {
        val pager = startFeed().get().getVideoFragment().getVideoPager()
        val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) as PlayerVideoHolder
        // A fresh controller for the first holder. Its listener is driven by direct calls, not by
        // player events.
        val listener = PlayerController(holder).PlayerEventListener()
        val progress = holder.itemView.findViewById<View>(R.id.progress)
        listener.onPlaybackStateChanged(Player.STATE_BUFFERING)
        assertEquals(View.VISIBLE, progress.visibility)
        listener.onPlaybackStateChanged(Player.STATE_READY)
        assertEquals(View.INVISIBLE, progress.visibility)
        val mark = logMark()
        // An automatic transition reports nothing. Only the repeat reason counts as a loop end,
        // which the single count below checks.
        listener.onMediaItemTransition(null, Player.MEDIA_ITEM_TRANSITION_REASON_AUTO)
        listener.onMediaItemTransition(null, Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) // loop end
        // ERROR_CODE_DECODING_FAILED has the value 4003, the number the logged line carries.
        listener.onPlayerError(PlaybackException("decoder", null, PlaybackException.ERROR_CODE_DECODING_FAILED))
        assertTrue(awaitLogLine(mark, "event video.error v1 4003")) // no HTTP cause: the player's code
        assertTrue(awaitLogLine(mark, "event video.full v1"))
        assertEquals(1, backendLines(mark).count { it == "event video.full v1" })
    }
}
