/*
 * Robolectric tests of the config-driven action dialog. The long test swipes the feed pager with
 * fake drags and checks that the dialog appears only on the pages the stored config names. It then
 * checks the card layout, clicks each button and reads the started intents from the activity
 * shadow. Two shorter tests call the fragment's action routing directly on a bare activity, and
 * check the binding adapters' fallbacks for null or unparsable colors, gravities, sizes and HTML.
 */
package app.dialog

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.fetch.ConfigStorage
import com.bravalia.playerafasti.idleUntil
import com.bravalia.playerafasti.startFeed
import com.tallatro.Action
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A config dialog shows on its page, its buttons act, close dismisses it. */
@RunWith(RobolectricTestRunner::class)
class DialogTest {
    /**
     * Walks the view tree depth first, listing each group before its children, so filterIsInstance
     * can find any nested text, card or image.
     */
    private fun View.all(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    /**
     * Registers a resolving activity for a VIEW intent on this link, so the package manager
     * reports the link as handled once activity checks are on.
     */
    private fun resolvable(link: String) = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "x"; name = "x.A" } })

    /**
     * Screen rectangle of the view, built from its on-screen origin plus its size; it is used to
     * test that each button lies inside the card.
     */
    private fun View.bounds() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, as a user sees the card
    fun swipingShowsEachBoxOnItsPagesOnlyAndItsButtonsActAndCloseDismisses() {
        val activity = startFeed().get()
        assertTrue(idleUntil { ConfigStorage(activity).hasStoredConfig() })
        val pager = activity.getVideoFragment().getVideoPager()
        val fm = activity.supportFragmentManager
        fun shown() = fm.findFragmentByTag("action_dialog")
        // Each swipe first asserts that no dialog is open, then drags upward by 60% of the pager
        // height and waits until the pager settles, idle, on the expected page.
        fun swipeTo(page: Int) {
            assertNull("dialog before page $page", shown())
            pager.beginFakeDrag(); pager.fakeDragBy(-pager.height * 0.6f); pager.endFakeDrag()
            assertTrue(idleUntil { pager.currentItem == page && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE })
        }
        for (page in 1..3) swipeTo(page) // page index 3: the stand-in's first box (video_index 3, 5)
        assertTrue(idleUntil { shown() != null })
        val views = shown()!!.requireView().all()
        val texts = views.filterIsInstance<TextView>().associateBy { it.text.toString() }
        // Collects the texts of all text views: the message, two buttons and the close cross.
        // associateBy keeps one view per text, so two views with the same text would count once.
        assertEquals(setOf("Hello and welcome! Enjoy the new videos.", "Open", "Install", "\u00D7"), texts.keys)
        val card = views.filterIsInstance<CardView>().single()
        assertEquals(Color.WHITE, card.cardBackgroundColor.defaultColor)
        assertEquals(Gravity.CENTER, (card.layoutParams as FrameLayout.LayoutParams).gravity)
        // The height is compared in pixels through the same dpToPx conversion the adapters use.
        assertEquals(BindingAdapters.dpToPx(220), card.layoutParams.height)
        // once the item image is in, every button still lies within the card, where it can be tapped
        val image = views.filterIsInstance<ImageView>().last()
        // Waits for the image to hold a bitmap and for the card to finish layout, since a loaded
        // image can change the sizes being measured.
        assertTrue(idleUntil { image.drawable is BitmapDrawable && !card.isLayoutRequested })
        for (button in listOf("Open", "Install", "\u00D7")) assertTrue(button, card.bounds().contains(texts.getValue(button).bounds()))

        val shadow = shadowOf(activity)
        texts.getValue("Open").performClick()
        assertEquals(Intent.ACTION_VIEW to Uri.parse("playerafasti://open/v2"), shadow.nextStartedActivity.let { it.action to it.data })
        texts.getValue("Install").performClick()
        // With activity checks still off, Install records the market URI of the target package
        // whether or not anything resolves it.
        assertEquals(Uri.parse("market://details?id=com.example.other"), shadow.nextStartedActivity.data)
        // no store app: the web store page
        shadowOf(activity.application).checkActivities(true)
        resolvable("https://play.google.com/store/apps/details?id=com.example.other")
        texts.getValue("Install").performClick()
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.other"),
            shadow.nextStartedActivity.data)

        texts.getValue("\u00D7").performClick()
        assertTrue(idleUntil { shown() == null })

        // Page 5 is the box's second index, so the dialog shows again there after page 4.
        swipeTo(4); swipeTo(5)
        assertTrue(idleUntil { shown() != null })
        (shown() as ActionDialogFragment).onClose()
        // Calling onClose directly dismisses the dialog just as the cross does.
        assertTrue(idleUntil { shown() == null })
        // cards leaving the pager (positions 3 and 5) show nothing; page 8 shows the second box
        for (page in 6..8) swipeTo(page)
        assertTrue(idleUntil { shown() != null })
        val other = shown()!!.requireView().all().filterIsInstance<TextView>().associateBy { it.text.toString() }
        // The second box has a message and a single button.
        assertEquals(setOf("You have Other installed. Open it?", "Open Other"), other.keys)
        val main = ComponentName("com.example.other", "com.example.other.MainActivity")
        // With checks off again, the start is recorded even though nothing resolves it, so its
        // component can be read.
        shadowOf(activity.application).checkActivities(false)
        other.getValue("Open Other").performClick() // the box requires the app: its activity, not the store
        assertEquals(main, shadow.nextStartedActivity.component)
    }

    @Test
    fun actionRoutingRules() {
        // A plain FragmentActivity is enough. The fragment is added without a container through
        // commitNow, so onAction can start activities at once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ActionDialogFragment.companion.newInstance(com.tallatro.Dialog(), "v9") as ActionDialogFragment
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        // Fires one action for package com.o and returns the next started intent, or null if none
        // started.
        fun act(link: String?, cls: String?, gp: Boolean): Intent? {
            fragment.onAction(Action().apply { deeplink = link; pkg = "com.o"; this.activity = cls }, gp)
            return shadowOf(activity).nextStartedActivity
        }
        // a deeplink wins over package and activity, whatever gp says
        assertEquals(Uri.parse("x://d"), act("x://d", "com.o.Main", false)!!.data)
        // an empty deeplink counts as absent: gp true -> store, gp false -> the activity itself
        assertEquals(Uri.parse("market://details?id=com.o"), act("", "com.o.Main", true)!!.data)
        val launch = act("", "com.o.Main", false)!!
        assertEquals(ComponentName("com.o", "com.o.Main"), launch.component)
        // The launched activity receives this app's package name and the source id that was passed
        // to newInstance.
        assertEquals(activity.packageName, launch.getStringExtra("pkg"))
        assertEquals("v9", launch.getStringExtra("src"))
        // no activity to launch, or no action: nothing starts
        assertNull(act(null, null, false))
        // A null action starts nothing, even with gp true.
        fragment.onAction(null, true)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun bindingAdapterFallbacks() {
        val context = RuntimeEnvironment.getApplication()
        // Null and unparsable colors both fall back to black.
        assertEquals(Color.BLACK, BindingAdapters.parseColor(null))
        assertEquals(Color.BLACK, BindingAdapters.parseColor("garbage"))
        assertEquals(Color.RED, BindingAdapters.parseColor("#FF0000"))
        // Left and right map to start and end; center, an unhandled name such as bottom, and null
        // all give center.
        val gravities = mapOf("left" to Gravity.START, "right" to Gravity.END, "center" to Gravity.CENTER,
            "bottom" to Gravity.CENTER, null to Gravity.CENTER)
        for ((name, gravity) in gravities) {
            val params = FrameLayout.LayoutParams(0, 0)
            BindingAdapters.applyLayoutGravity(params, name)
            assertEquals(gravity, params.gravity)
            val text = TextView(context)
            BindingAdapters.applyTextGravity(text, name)
            // Only the horizontal bits are compared, because a TextView keeps vertical gravity
            // bits of its own.
            assertEquals(gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK,
                text.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        }
        // A null size gives zero and null HTML gives empty text; setHtmlText with null clears the
        // old text.
        assertEquals(0, BindingAdapters.dpToPx(null))
        assertEquals("", BindingAdapters.fromHtml(null).toString())
        assertEquals("a b", BindingAdapters.fromHtml("<b>a</b> b").toString())
        val text = TextView(context).apply { setText("old") }
        BindingAdapters.setHtmlText(text, null)
        assertEquals("", text.text.toString())
    }
}
