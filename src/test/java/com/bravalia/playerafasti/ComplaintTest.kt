/*
 * Robolectric tests of the complaint flow. The feed asks for a report, and ComplaintActivity shows
 * the app's name, icon and reasons. Submitting logs a claim event and returns OK, and only an OK
 * result for the report's request code removes the card from the feed. The second test submits
 * once per reason, plus once with none chosen, and waits until every claim key appears in the
 * backend log.
 */
package com.bravalia.playerafasti

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.welvonia.dialog.ComplaintActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Complaint screen -> local broadcast -> claim event -> the card leaves the feed. */
@RunWith(RobolectricTestRunner::class)
class ComplaintTest {
    private fun complaint(intent: Intent) = Robolectric.buildActivity(ComplaintActivity::class.java, intent).setup().get()

    @Test
    fun complaintSendsClaimAndRemovesTheCard() {
        val activity = startFeed().get()
        val adapter = activity.getVideoFragment().getVideoPager().adapter!! as app.video.VideoAdapter
        val count = adapter.itemCount
        val (id, next) = adapter.getVideo(0)!!.id to adapter.getVideo(1)!!.id
        // The second argument becomes the label of the user reason, seen below as User (oskar).
        activity.reportVideo(id, "oskar")
        val started = shadowOf(activity).nextStartedActivityForResult
        // The feed matches a later result against this request code, 101.
        assertEquals(101, started.requestCode)
        assertEquals(ComplaintActivity::class.java.name, started.intent.component!!.className)

        val icon = ColorDrawable(Color.RED) // Robolectric's package manager has no icon of its own
        shadowOf(activity.packageManager).setApplicationIcon(activity.packageName, icon)
        // Building the screen from the recorded intent carries the video id over to it.
        val screen = complaint(started.intent)
        assertEquals("Playerafasti", screen.findViewById<TextView>(R.id.app_name).text.toString())
        assertSame(icon, screen.findViewById<ImageView>(R.id.app_icon).drawable)
        assertEquals(9, screen.findViewById<RadioGroup>(R.id.reason_group).childCount)
        assertEquals("User (oskar)", screen.findViewById<RadioButton>(R.id.reason_user).text.toString())
        val mark = logMark()
        screen.findViewById<RadioButton>(R.id.reason_hate).performClick()
        screen.findViewById<TextView>(R.id.btn_submit).performClick()
        assertTrue(awaitLogLine(mark, "event claim.hate $id"))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)

        // A cancelled result or another request code leaves the feed as it is.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        // An OK result for request code 7 is ignored.
        val other = Intent("other")
        activity.startActivityForResult(other, 7)
        shadowOf(activity).receiveResult(other, Activity.RESULT_OK, null)
        // Idles 500 ms so that a late removal would show up in the count.
        idleUntil(500) { false }
        assertEquals(count, adapter.itemCount)

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(idleUntil { adapter.itemCount == count - 1 })
        // After the removal, the current card is the one that followed the reported video.
        assertEquals(next, adapter.getVideo(activity.getVideoFragment().getVideoPager().currentItem)!!.id)
    }

    @Test
    fun eachReasonMapsToItsKey() {
        val app = RuntimeEnvironment.getApplication()
        val mark = logMark()
        val keys = listOf("slow", "sex", "violence", "hate", "drug", "copy", "content", "user", "other", "none")
        for (key in keys) {
            val screen = complaint(Intent(app, ComplaintActivity::class.java).putExtra("extra_video_id", "v7"))
            // Each reason button is looked up by the id name reason_ plus its key. For none, no
            // button is clicked, and the key none is still logged.
            if (key != "none") screen.findViewById<RadioButton>(app.resources.getIdentifier("reason_$key", "id", app.packageName)).performClick()
            screen.findViewById<TextView>(R.id.btn_submit).performClick()
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            assertTrue(screen.isFinishing)
        }
        val expected = keys.map { "event claim.$it v7" }.toSet()
        // Events may arrive in any order, so the logged keys are compared as sets.
        assertTrue(idleUntil { backendLines(mark).filter { it.startsWith("event claim.") }.toSet() == expected })
    }
}
