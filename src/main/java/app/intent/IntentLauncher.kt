/*
 * Starts external activities for the app: browser pages, store listings, plain view links and a
 * share chooser, and also reads the current process name. openStore relies on openLink throwing
 * ActivityNotFoundException to fall back to the web listing, while openBrowser swallows every
 * error itself.
 */
package app.intent

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.ShareCompat

object IntentLauncher {

    fun openBrowser(activity: Activity, link: String) {
        // Any Throwable, including a missing browser, is swallowed, so failure is silent to the
        // caller.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse(link))

            activity.startActivity(intent)
        } catch (e: Throwable) {
            //ignore
        }
    }

    fun openStore(activity: Activity, pkg: String) {
        try {
            // The store app's market scheme is tried first; if no activity handles it, the https
            // listing is used.
            openLink(activity, "market://details?id=$pkg")
        } catch (_: ActivityNotFoundException) {
            // The fallback is not wrapped, so its own ActivityNotFoundException reaches the
            // caller.
            openLink(activity, "https://play.google.com/store/apps/details?id=$pkg")
        }
    }

    /**
     * Does not catch anything; callers such as openStore depend on the exception propagating.
     */
    fun openLink(activity: Activity, link: String) {
        val intent = Intent(Intent.ACTION_VIEW)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .setData(Uri.parse(link))

        activity.startActivity(intent)
    }

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun currentProcessName(): String {
        // API 28 and later expose a public method; older versions use reflection, and any failure
        // there returns an empty string.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()

        } else {
            // ActivityThread is a private API, so it is reached by reflection
            try {
                val activityThread = Class.forName("android.app.ActivityThread")
                val methodName = "currentProcessName"
                val method = activityThread.getDeclaredMethod(methodName)
                method.invoke(null) as String

            } catch (ignored: Exception) {
                ""
            }
        }
    }

    fun shareLink(context: Context, link: String): Intent {
        val intent = ShareCompat.IntentBuilder(context)
            .setType("text/plain")
            .setChooserTitle("Share via")
            .setText(link)
            .createChooserIntent()
            .apply {
                // Assignment replaces all flags on the chooser intent; NEW_TASK lets a
                // non-Activity context start it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

        context.startActivity(intent)
        return intent
    }
}
