package com.bravalia.playerafasti

import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** Runs the main looper until the condition holds or the time is up; returns whether it held. */
fun idleUntil(timeoutMs: Long = 15000, condition: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        // idle runs only what is due now, without moving the clock, so delayed work needs
        // idleTimedUntil.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        if (System.currentTimeMillis() > deadline) return false
        // The pause lets the server and network threads make progress between polls.
        Thread.sleep(20)
    }
}

/** idleUntil with the clock running, for the player's timed work: ExoPlayer retries a failed load after 1 s, then 2 s. */
fun idleTimedUntil(condition: () -> Boolean): Boolean = (1..150).any {
    // 150 steps of 100 ms move the looper clock forward 15 s in total.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(20)
    condition()
}

/**
 * This is a relative path, so tests must run from the directory where the server writes
 * target/backend.log.
 */
private val backendLog = File("target/backend.log")

/** The number of lines the backend stand-in has logged so far. */
fun logMark(): Int = if (backendLog.exists()) backendLog.readLines().size else 0

/** The lines the backend stand-in logged after the mark. */
fun backendLines(mark: Int): List<String> = if (backendLog.exists()) backendLog.readLines().drop(mark) else emptyList()

/** Waits until the backend stand-in logs the line after the mark. */
fun awaitLogLine(mark: Int, line: String): Boolean = idleUntil { line in backendLines(mark) }

/** Starts OpenActivity and waits for the first page of the feed. */
fun startFeed(): ActivityController<OpenActivity> {
    val controller = Robolectric.buildActivity(OpenActivity::class.java).setup()
    val pager = controller.get().getVideoFragment().getVideoPager()
    // If the first page never arrives within the timeout, check throws IllegalStateException with
    // this message.
    check(idleUntil { (pager.adapter?.itemCount ?: 0) > 0 }) { "the feed did not load" }
    return controller
}
