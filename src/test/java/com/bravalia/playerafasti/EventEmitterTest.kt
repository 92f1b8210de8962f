package com.bravalia.playerafasti

import app.events.AppContainer
import app.events.EventEmitter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Analytics events reach the backend through the app's ContentRepository. */
@RunWith(RobolectricTestRunner::class)
class EventEmitterTest {
    /**
     * Robolectric builds the Application named in the manifest, so this cast holds only while that
     * class is an AppContainer.
     */
    private val app get() = RuntimeEnvironment.getApplication() as AppContainer

    @Test
    fun sendsThroughTheRepository() {
        val mark = logMark()
        // Only membership is checked for each of the three lines, not their order.
        EventEmitter(app.contentRepository()).run { adBooster(1, 2); complaint("spam", "v3"); videoError("v1", 7) }
        for (line in listOf("event ad.booster 1 2", "event claim.spam v3", "event video.error v1 7"))
            assertTrue(line, awaitLogLine(mark, line))
    }

    @Test
    fun firstOpenOncePerInstallSessionOpenEachStart() {
        startFeed() // the app's own start is long sent by now
        val mark = logMark()
        app.onCreate() // the next start of the same install
        assertTrue(awaitLogLine(mark, "event session.open "))
        app.deleteSharedPreferences("app_prefs") // a new install
        val fresh = logMark()
        app.onCreate()
        assertTrue(awaitLogLine(fresh, "first_open gaid="))
        // Two session.open lines after the mark, one for each onCreate, for the old install and
        // for the new one.
        assertTrue(idleUntil { backendLines(mark).count { it == "event session.open " } == 2 })
        // Only the onCreate after the preferences were deleted sends first_open.
        assertEquals(1, backendLines(mark).count { it.startsWith("first_open") })
    }
}
