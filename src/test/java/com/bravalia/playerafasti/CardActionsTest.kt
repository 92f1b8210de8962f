/*
 * Robolectric tests of the feed card's buttons and config-driven text. The first test clicks like,
 * like again, share and dislike on the first card. It waits for each event line in the log and
 * reads the share chooser from the app shadow. The second test binds cards directly through the
 * adapter to check the like count text. It then swaps in a config that hides the actions and
 * creates a fresh card.
 */
package com.bravalia.playerafasti

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.SpaceApp
import app.video.VideoAdapter
import com.welvonia.sdk.model.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Like, unlike, share and dislike on a card; like count text; action visibility. */
@RunWith(RobolectricTestRunner::class)
class CardActionsTest {
    @Test
    fun likeUnlikeShareAndDislikeTheCurrentCard() {
        val startFeedActivity = startFeed().get()
        val pager = startFeedActivity.getVideoFragment().getVideoPager()
        // Position 0 holds the first video, whose id appears as v1 in the logged events.
        val card = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val like = card.findViewById<View>(R.id.btn_likes)
        val mark = logMark()
        like.performClick()
        assertTrue(like.isActivated)
        assertTrue(awaitLogLine(mark, "event video.like v1"))
        like.performClick()
        assertFalse(like.isActivated)
        assertTrue(awaitLogLine(mark, "event video.unlike v1"))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        card.findViewById<View>(R.id.btn_share).performClick()
        assertTrue(awaitLogLine(mark, "event video.share v1"))
        // Share opens a chooser that wraps a plain-text SEND carrying the video's share link.
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        assertEquals("http://127.0.0.1:8089/media/share/v1", send.getStringExtra(Intent.EXTRA_TEXT))
        card.findViewById<View>(R.id.btn_dislike).performClick()
        // Dislike moves the pager on to the next card.
        assertEquals(1, pager.currentItem)
        assertTrue(awaitLogLine(mark, "event video.dislike v1"))
    }

    @Test
    fun likeCountTextAndActionVisibilityFromTheConfig() {
        val activity = startFeed().get()
        val pager = activity.getVideoFragment().getVideoPager()
        val adapter = pager.adapter as VideoAdapter
        val rv = pager.getChildAt(0) as RecyclerView
        // Creates and binds a holder of view type 2 for any position, without scrolling the pager.
        fun card(position: Int) = adapter.createViewHolder(rv, 2).also { adapter.bindViewHolder(it, position) }.itemView
        fun likes(card: View) = card.findViewById<TextView>(R.id.tv_likes).text.toString()
        val v2 = card(1)
        assertEquals("1234K", likes(v2)) // "1234567"
        assertTrue(likes(card(9)).matches(Regex("1[1-9]{4}K"))) // "10000": five digits kept, zeros replaced
        val short = likes(card(2)) // "0": a random count
        // The random count is checked only by pattern: four non-zero digits plus K, with a numeric
        // part of 1982 or more.
        assertTrue(short, short.matches(Regex("[1-9]{4}K")) && short.dropLast(1).toInt() >= 1982)
        val ids = listOf(R.id.btn_likes, R.id.tv_likes, R.id.btn_dislike, R.id.btn_share, R.id.tv_author, R.id.tv_description)
        ids.forEach { assertEquals(View.VISIBLE, v2.findViewById<View>(it).visibility) }
        val hidden = """{"visibility":0}"""
        (activity.application as SpaceApp).config = Config.Companion.parse(
            """{"client":{"ui":{"btn_like":$hidden,"btn_dislike":$hidden,"btn_share":$hidden,"video_description":$hidden}}}""")
        // The new config takes effect when a holder is created, so a fresh unbound holder shows
        // all six views gone.
        val bare = adapter.createViewHolder(rv, 2).itemView
        ids.forEach { assertEquals(View.GONE, bare.findViewById<View>(it).visibility) }
    }
}
