/*
 * Checks the public calls of the app's helper parts one at a time under Robolectric. These are the
 * intent launcher against the shadow activity list and package manager, span replacement on a
 * SpannableString, the object and package helpers, the transcoder registry with real Glide GIF and
 * bitmap drawables, and the factories' provider wiring. Each test builds what it needs from the
 * Robolectric application, so the tests share no state.
 */
package com.bravalia.playerafasti

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.*
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.*
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import app.di.*
import app.intent.IntentLauncher
import app.permission.PackageHelperHolder
import app.resource.*
import app.text.SpanUtils
import app.util.ObjectUtils
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.bumptech.glide.load.resource.gif.GifDrawable
import image.transcode.*
import java.util.Base64
import java.util.Objects
import java.util.concurrent.Executor
import javax.inject.Provider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import work.constraints.WorkConstraintsTags

/** The library parts' public calls. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun intentLauncher() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // shareLink both builds the chooser and starts it, so the started activity is the very
        // same Intent object.
        val chooser = IntentLauncher.shareLink(app, "https://s/v1")
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://s/v1", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertSame(chooser, shadowOf(app).nextStartedActivity)
        // Under Robolectric the current process is named after the package.
        assertEquals(app.packageName, IntentLauncher.currentProcessName())

        // From here an intent with no registered handler makes startActivity throw
        // ActivityNotFoundException.
        shadowOf(app).checkActivities(true) // nothing resolves unless registered
        // openBrowser must return without throwing even though nothing handles the address.
        IntentLauncher.openBrowser(activity, "https://example.com")
        assertThrows(ActivityNotFoundException::class.java) { IntentLauncher.openLink(activity, "market://details?id=p") }
        val web = "https://play.google.com/store/apps/details?id=p"
        // Only the web store address gets a handler, and the check below expects that address on
        // the intent openStore started.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "b"; name = "b.B" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser)
        IntentLauncher.openStore(activity, "p")
        assertEquals(web, shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun textObjectsPackagesAndTags() {
        val ee = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        val text = SpannableString("abcdef")
        val kept = listOf(StyleSpan(Typeface.BOLD), StyleSpan(Typeface.BOLD), UnderlineSpan())
        text.setSpan(StyleSpan(Typeface.BOLD), 0, 3, ee) // same class, range and flags: replaced
        text.setSpan(kept[0], 0, 2, ee)
        text.setSpan(kept[1], 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        text.setSpan(kept[2], 0, 3, ee)
        val replacement = StyleSpan(Typeface.ITALIC)
        SpanUtils.replaceSpan(text, replacement, 0, 3, ee)
        // Each kept span differs from the replacement in one thing only: kept[0] by range 0..2,
        // kept[1] by its inclusive flags, kept[2] by class. Only the bold span with the same range
        // and flags is gone.
        assertEquals((kept + replacement).toSet(), text.getSpans(0, 6, Any::class.java).toSet())

        // Equality by content: null equals null, and two distinct strings with the same text are
        // equal.
        assertTrue(ObjectUtils.equals(null, null) && ObjectUtils.equals("a", String(charArrayOf('a'))))
        assertEquals(Objects.hash(1, "a"), ObjectUtils.hash(1, "a"))
        assertSame(text, ObjectUtils.requireNonNull(text, "m"))
        // The message passed in becomes the exception's message.
        assertEquals("m", assertThrows(NullPointerException::class.java) { ObjectUtils.requireNonNull<Any>(null, "m") }.message)

        val helper = PackageHelperHolder.getInstance(app)
        // getInstance gives the same helper for the application and for an activity context.
        assertSame(helper, PackageHelperHolder.getInstance(Robolectric.buildActivity(Activity::class.java).get()))
        assertEquals("Playerafasti", helper.getApplicationLabel2(app.packageName).toString())
        assertEquals("WM-WorkConstraintsTrack", WorkConstraintsTags.getTag())
    }

    @Test
    fun transcodersAndResources() {
        val registry = TranscoderRegistry()
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        val resource = SimpleResource(bitmap)
        // The size is 1 for a 2 x 2 ARGB_8888 bitmap, not its 16 bytes.
        assertEquals(1, resource.size)
        assertSame(resource, IdentityTransformation.getInstance<Bitmap>().transform(app, resource, 1, 1))
        // BitmapDrawable is a Drawable, so the lookup needs no conversion and returns the shared
        // UnitTranscoder.
        assertSame(UnitTranscoder.getInstance<Any>(), registry.getTranscoder(BitmapDrawable::class.java, Drawable::class.java))
        assertSame(resource, registry.getTranscoder(Bitmap::class.java, Bitmap::class.java).transcode(resource, Options()))
        // An unregistered pair makes getTranscoder throw, while getTranscodeClasses answers with
        // an empty list.
        assertThrows(IllegalArgumentException::class.java) { registry.getTranscoder(Bitmap::class.java, ByteArray::class.java) }
        assertEquals(emptyList<Any>(), registry.getTranscodeClasses(Bitmap::class.java, ByteArray::class.java))
        val drawables = DrawableBytesTranscoder(BitmapPoolAdapter(), BitmapBytesTranscoder(), GifBytesTranscoder())
        registry.register(Drawable::class.java, ByteArray::class.java, drawables)
        // This is a second registration for the same pair. The lookup below still gets the first
        // one, and a BitmapDrawable source matches the Drawable registration.
        registry.register(Drawable::class.java, ByteArray::class.java, DrawableBytesTranscoder(null, null, null))
        assertSame(drawables, registry.getTranscoder(BitmapDrawable::class.java, ByteArray::class.java))

        val gifBytes = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==")
        val decoder = StandardGifDecoder(GifBitmapProvider(BitmapPoolAdapter())).apply { read(gifBytes) }
        val gifDrawable = GifDrawable(app, decoder, IdentityTransformation.getInstance(), 1, 1, bitmap)
        // A GifDrawable comes back as the exact bytes its decoder read.
        assertArrayEquals(gifBytes, drawables.transcode(SimpleResource<Drawable>(gifDrawable), Options()).get())
        val jpeg = drawables.transcode(SimpleResource<Drawable>(BitmapDrawable(app.resources, bitmap)), Options()).get()
        // A bitmap drawable is encoded as JPEG, whose data starts with the bytes FF D8.
        assertEquals(listOf(0xFF, 0xD8), jpeg.take(2).map { it.toInt() and 0xFF })
        // A drawable that is neither bitmap nor GIF gives null.
        assertNull(drawables.transcode(SimpleResource<Drawable>(ColorDrawable()), Options()))
    }

    @Test
    fun factoriesBuildANewInstanceEachCall() {
        var calls = 0
        val executor = Provider<Executor> { Executor {} }
        val clients = ClientFactory.create(Provider<Context> { calls++; app }, executor, executor)
        assertNotSame(clients.get(), clients.get())
        // Each get asks the context provider again, so two gets make two calls.
        assertEquals(2, calls)
        val services = ServiceFactory.create(Provider<Context> { app }, clients)
        assertNotSame(services.get(), services.get())
        // newInstance given a String where a client belongs fails with a ClassCastException.
        assertThrows(ClassCastException::class.java) { ServiceFactory.newInstance(app, "client") }
    }
}
