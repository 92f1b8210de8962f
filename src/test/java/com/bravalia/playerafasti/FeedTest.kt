/*
 * Drives the feed through startFeed and ContentViewModel, and checks the paging requests the
 * backend logs, the order of the ids the adapter holds and the view type of each position. Log
 * checks read only lines after a mark taken in the test, so requests from earlier tests do not
 * count.
 */
package com.bravalia.playerafasti

import androidx.recyclerview.widget.RecyclerView
import app.base.BaseVideoFragment
import app.device.SpaceApp
import app.feed.FirstVideoHolder
import app.feed.VideoActions
import app.video.VideoAdapter
import app.viewmodel.ContentViewModel
import com.welvonia.model.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import video.player.VideoPlayerController

/** The feed pages 10, 20, then 40 items ahead of the reader, cursor = last id. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    @Test
    fun pagingNearTheEndLoadsTheNextPageInOrder() {
        val mark = logMark()
        val pager = startFeed().get().getVideoFragment().getVideoPager()
        val adapter = pager.adapter as VideoAdapter
        assertTrue((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) is FirstVideoHolder)
        pager.setCurrentItem(6, false)
        // 10 loaded plus the 20 requested after v10.
        assertTrue(idleUntil { adapter.itemCount == 30 })
        pager.setCurrentItem(26, false)
        // The 40 asked for after v30 yield only four, so the count stops at 34.
        assertTrue(idleUntil { adapter.itemCount == 34 })
        assertEquals(listOf("videos last= size=10", "videos last=v10 size=20", "videos last=v30 size=40"),
            backendLines(mark).filter { it.startsWith("videos") }.map { it.substringBefore(" count") })
        assertEquals((1..34).map { "v$it" }, (0 until 34).map { adapter.getVideo(it)!!.id })
        val images = listOf(6, 13, 20, 27)
        // Position 0 is type 1, the image positions are type 3, and all others are type 2.
        assertEquals((0 until 34).map { if (it == 0) 1 else if (it in images) 3 else 2 },
            (0 until 34).map(adapter::getItemViewType))
    }

    @Test
    fun loadsOnlyPastTheBoundaryOneAtATimeAndEmptiesOnFailure() {
        val app = RuntimeEnvironment.getApplication() as SpaceApp
        val model = ContentViewModel(app)
        val mark = logMark()
        model.loadMore()
        model.loadMore() // in flight: ignored
        assertTrue(idleUntil { model.getVideos().value?.size == 10 })
        model.checkPrefetch(5) // 5 + 5 is not past the 10 loaded
        assertFalse(idleUntil(1500) { backendLines(mark).count { it.startsWith("videos") } > 1 })
        // From here the model's requests go to a local port with no server, so the next load
        // fails.
        app.config.backend = "http://127.0.0.1:1"
        // 6 + 5 = 11 is past the 10 loaded, so this triggers the failing load.
        model.checkPrefetch(6)
        assertTrue(idleUntil { model.getVideos().value!!.isEmpty() })
    }

    @Test
    fun viewTypeFollowsHeaderFlagPositionAndImage() {
        fun types(header: Boolean, vararg images: String) =
            VideoAdapter(RuntimeEnvironment.getApplication() as SpaceApp, VideoActions(BaseVideoFragment()), VideoPlayerController(), header)
                .apply { addVideos(images.map { Video().apply { imageUrl = it } }) }
                .let { a -> images.indices.map(a::getItemViewType) }
        assertEquals(listOf(2, 2), types(false, "", ""))
        // An image at position 0 gives 3 even with the header flag on, so the image outranks the
        // first-position type.
        assertEquals(listOf(3, 2), types(true, "/media/img1.png", ""))
    }
}
