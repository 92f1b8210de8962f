/*
 * Checks two media classes against ExoPlayer. The extractors factory must yield the same extractor
 * classes, in the same order, as ExoPlayer's default factory, with or without a URI. The WAV seek
 * map must turn times into byte offsets aligned to blocks.
 */
package app.media

import android.net.Uri
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.SeekPoint
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** app.media: the extractors factory and the WAV constant-bitrate seek map. */
@RunWith(RobolectricTestRunner::class)
class MediaTest {
    @Test
    fun defaultExtractorsAreExoPlayers() {
        val expected = DefaultExtractorsFactory().createExtractors().map { it.javaClass }
        assertTrue(expected.isNotEmpty())
        assertEquals(expected, DefaultExtractors.instance.createExtractors().map { it.javaClass })
        assertEquals(expected, DefaultExtractors.instance.createExtractors(Uri.parse("http://h/a.mp4"), emptyMap<String, List<String>>()).map { it.javaClass })
    }

    @Test
    fun seekPointsFollowTheBlocks() {
        // 1000 blocks of 4 bytes from byte 100, one block per millisecond.
        val map = ConstantBitrateSeekMap(WavFormat(1000, 4), 1, 100, 4102)
        // One second in total: 1000 blocks at one block per millisecond.
        assertEquals(1_000_000L, map.durationUs)
        val onBoundary = map.getSeekPoints(5000)
        assertEquals(SeekPoint(5000, 120), onBoundary.first)
        assertEquals(onBoundary.first, onBoundary.second)
        // 5500 us lies between blocks 5 and 6, at offsets 100+5*4=120 and 124.
        val between = map.getSeekPoints(5500)
        assertEquals(SeekPoint(5000, 120), between.first)
        assertEquals(SeekPoint(6000, 124), between.second)
        // Past the end, the seek point is clamped to the last block: 999 ms, at 100+999*4=4096.
        val past = map.getSeekPoints(5_000_000)
        assertEquals(SeekPoint(999_000, 4096), past.first)
        assertEquals(past.first, past.second)
    }
}
