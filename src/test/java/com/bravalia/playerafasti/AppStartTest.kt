package com.bravalia.playerafasti

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start: the app starts for real and shows the feed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun startsAndShowsTheFirstPage() {
        val activity = startFeed().get()
        // The feed served at start holds 10 items.
        assertEquals(10, activity.getVideoFragment().getVideoPager().adapter!!.itemCount)
        // the picture shows the first card playing, with its finger hint
        assertTrue(idleTimedUntil { activity.findViewById<View>(R.id.finger_view).isShown })
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative to the working directory; the target folder must exist, or opening the file
        // throws. PNG is lossless, so the quality of 100 has no effect.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
