/*
 * Robolectric tests of the remote config path: fetching through ConfigFetcher, storing in
 * ConfigStorage, updating the running app's config, and Config's parse rules. The first test
 * starts the feed for a first fetch. It then seeds storage and uses the backend log lines to tell
 * an unchanged items hash from a stale one. The other tests check that the referrer join calls
 * back once with both values, and how bad JSON, text numbers and dialog boxes are parsed.
 */
package app.fetch

import app.device.SpaceApp
import com.bravalia.playerafasti.awaitLogLine
import com.bravalia.playerafasti.backendLines
import com.bravalia.playerafasti.idleUntil
import com.bravalia.playerafasti.logMark
import com.bravalia.playerafasti.startFeed
import com.welvonia.sdk.model.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The remote config is fetched, parsed, stored and restored. */
@RunWith(RobolectricTestRunner::class)
class ConfigFetchTest {
    private val app get() = RuntimeEnvironment.getApplication() as SpaceApp
    private val storage get() = ConfigStorage(app)

    /**
     * Runs one fetch, waits for its callback and returns the config the callback received.
     */
    private fun fetch(): Config {
        var got: Config? = null
        ConfigFetcher(app, storage, ConfigRestorer(app, storage)).fetchConfig { got = it }
        assertTrue(idleUntil { got != null })
        return got!!
    }

    @Test
    fun firstStartFetchesAndStoresLaterStartsAskForAnUpdate() {
        assertFalse(storage.hasStoredConfig())
        val mark = logMark()
        startFeed()
        // first start: gaid and referrer (both empty here), then /config
        assertTrue(awaitLogLine(mark, "config gaid="))
        assertTrue(idleUntil { storage.hasStoredConfig() })
        val config = app.config
        assertEquals(1, config.boosterOn)
        assertEquals(2, config.dialogs!!.size)
        assertEquals(setOf(3, 5), config.dialogs!![0].videoIndex)
        assertTrue(config.dialogs!![0].dialog!!.gp)
        assertFalse(config.dialogs!![1].dialog!!.gp)
        assertTrue("the feed saved its items hash on the running app", app.itemsHash().isNotEmpty())
        // later start, items hash still current: empty answer, the stored config is reused
        storage.save("""{"booster_on":"3"}""")
        var m = logMark()
        assertEquals(3, fetch().boosterOn)
        assertEquals(3, app.config.boosterOn)
        assertTrue("config_update unchanged hash=${app.itemsHash()} gaid=" in backendLines(m))
        // a stale hash: the new config is parsed, stored and made current
        app.saveItemsHash("stale")
        m = logMark()
        assertEquals(1, fetch().boosterOn)
        assertEquals(1, app.config.boosterOn)
        assertEquals(1, Config.Companion.parse(storage.load()).boosterOn)
        assertTrue("config_update changed hash=stale gaid=" in backendLines(m))
    }

    @Test
    fun referrerJoinWaitsForBothGaidAndReferrer() {
        val calls = mutableListOf<Pair<String, String>>()
        val fetcher = ReferrerFetcher(app)
        fetcher.startExtraction { gaid, referrer -> calls += gaid to referrer }
        // the referrer (empty) is known at once, the gaid only once the main looper runs
        assertTrue(calls.isEmpty())
        assertTrue(idleUntil { calls.isNotEmpty() })
        // Idling 300 ms more shows that the callback fires only once.
        idleUntil(300) { false }
        assertEquals(listOf("" to ""), calls)
    }

    @Test
    fun parseAndPolishRules() {
        // Empty, broken and array JSON all give the defaults: booster 0, like button shown, top
        // banner hidden, no dialogs.
        for (bad in listOf("", "{bad", "[]")) {
            val c = Config.Companion.parse(bad)
            assertEquals(0, c.boosterOn)
            assertEquals(1, c.ui_visibility_btn_like)
            assertEquals(0, c.ad_visible_banner_top)
            assertEquals(null, c.dialogs)
        }
        // Numbers given as strings are parsed; a non-numeric booster_on falls back to 0 instead of
        // borrowing another key's value.
        assertEquals(3, Config.Companion.parse("""{"booster_on":"3","booster_fish":"abc"}""").boosterOn)
        assertEquals(0, Config.Companion.parse("""{"booster_on":"abc","booster_fish":"3"}""").boosterOn)
        val boxes = Config.Companion.parse("""{"dialogs":[
            {"video_index":["5","x","3"],"repeat":4,"require":["p"],"dialog":{}},
            {"video_index":["2"],"dialog":{}}, {"repeat":2}]}""").dialogs!!
        val (repeated, plain, empty) = boxes
        // The non-numeric index x is dropped.
        assertEquals(setOf(3, 5), repeated.videoIndex)
        // With repeat 4, the matches are 3 and 5, then 9 and 13, each 4 past the one before; 7 is
        // not a match.
        assertEquals(listOf(3, 5, 9, 13), (0..14).filter { repeated.isIndexConform(it) })
        assertFalse(repeated.dialog!!.gp)
        assertEquals(listOf(2), (0..14).filter { plain.isIndexConform(it) })
        assertTrue(plain.dialog!!.gp)
        // A box with no indexes matches nothing, even with repeat set.
        assertEquals(emptyList<Int>(), (0..14).filter { empty.isIndexConform(it) })
    }
}
