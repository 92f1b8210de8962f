/*
 * Hosts shared playback, network and dialog behaviour for the app's screens and ties it to the
 * activity lifecycle. onCreate builds the monitors and the StateManager, handles the launch
 * intent, then creates the PlaybackViewModel and subscribes to its events. handleEvent routes
 * those events to the StateManager, the URL opener or the dialog helper. onStart compares the
 * SpaceApp expiration time with the clock and either exits to OpenActivity or starts the
 * StateManager online or offline. onStop stops the StateManager. onDestroy resets the expiration
 * time unless exitApp already did so.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import app.config.AppConfig
import app.device.SpaceApp
import app.dialog.DialogHelper
import app.playback.ErrorEvent
import app.playback.Event
import app.playback.MessageEvent
import app.playback.OfflineEvent
import app.playback.OnlineEvent
import app.playback.PlaybackViewModel
import com.welvonia.dialog.ComplaintActivity
import com.welvonia.system.NetworkStateMonitor
import com.welvonia.system.PhoneStateMonitor
import com.bravalia.playerafasti.OpenActivity
import com.tallatro.Dialog

abstract class BaseActivity : BaseContentActivity() {

    /**
     * Assigned in onCreate, so calling updateNetworkState, setOfflineState or showWebFragment
     * before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var stateManager: StateManager
    private val dialogHelper = DialogHelper(this)
    private var playbackModel: PlaybackViewModel? = null

    /**
     * Set by exitApp so that onDestroy skips its own expiration reset; onDestroy clears it again.
     */
    private var exiting = false

    private lateinit var networkStateMonitor: NetworkStateMonitor

    private fun showMessage(url: String) {
        openUrl(url)
    }

    fun dismissDialog() {
        dialogHelper.dismiss()
    }

    private fun handleIntent(intent: Intent) {
        // Only intents whose URI scheme appears in AppConfig.supportedSchemes() dismiss the dialog
        // and resume playback; intents with no data or no scheme are ignored.
        intent.data?.scheme?.let { scheme ->
            if (AppConfig.supportedSchemes().contains(scheme)) {
                dismissDialog()
                resumePlayback()
            }
        }
    }

    private fun handleEvent(event: Event) {
        // Online and offline events drive the StateManager, message events open their URL, and
        // error events show their dialog; any other Event type is ignored.
        when (event) {
            is OnlineEvent -> stateManager.resume()
            is OfflineEvent -> stateManager.pause()
            is MessageEvent -> showMessage(event.url)
            is ErrorEvent -> showDialog(event.dialog)
        }
    }
    /**
     * Expired when the current epoch second is strictly greater than the stored value; with the
     * clock at 5000 ms (5 s), an expiration of 4 is expired but 5 is not.
     */
    private fun isExpired(): Boolean {
        val app = application as SpaceApp
        // the expiration time is kept in seconds
        return System.currentTimeMillis() / 1000 > app.expirationTime()
    }

    /**
     * Pushing the expiration to Long.MAX_VALUE makes isExpired false from then on; the flag is set
     * first so onDestroy knows the reset is done.
     */
    private fun exitApp() {
        exiting = true
        val app = application as SpaceApp
        app.setExpirationTime(Long.MAX_VALUE)
        OpenActivity.launcher.start(applicationContext)
        finish()
    }

    private fun observeEvents() {
        // Registered with this activity as lifecycle owner, so events arrive only while it is
        // started; start() runs after the observer is attached.
        playbackModel?.events()?.observe(this) {
            dispatchEvent(it)
        }
        playbackModel?.start()
    }

    private fun dispatchEvent(event: Event) {
        handleEvent(event)
    }

    private fun showDialog(dialog: Dialog) {
        // An empty id is passed when there is no model or no current video.
        val videoId = playbackModel?.currentVideoId() ?: ""
        dialogHelper.show(dialog, videoId)
    }

    fun updatePlayback(value: Boolean, multiple: Int) {
        playbackModel?.update(value, multiple)
    }


    fun showWebFragment(fragment: WebFragment) {
        stateManager.pause()
        contentViewModel.showDetails()
        showFragment(fragment)
    }

    fun updateNetworkState() {
        if (networkStateMonitor.isConnected()) {
            stateManager.showOnline()
        } else {
            stateManager.showOffline()
        }
    }

    fun reportVideo(videoId: String, authorName: String) {
        ComplaintActivity.Companion.launch(this, videoId, authorName)
    }

    fun setOfflineState(value: Boolean) {
        if (value) {
            stateManager.enterOfflineMode()
        } else {
            stateManager.exitOfflineMode()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 101 is forwarded to the video fragment.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            getVideoFragment().onResultReceived()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        networkStateMonitor = NetworkStateMonitor(this)
        PhoneStateMonitor(this)
        // Must exist before observeEvents, because online and offline events call into it.
        stateManager = StateManager(this, contentViewModel)
        intent?.let { handleIntent(it) }
        // Constructed directly rather than through a ViewModelProvider, so every onCreate gets a
        // new instance.
        playbackModel = PlaybackViewModel(application as SpaceApp)
        observeEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (exiting) {
            exiting = false
        } else {
            val app = application as SpaceApp
            app.setExpirationTime(Long.MAX_VALUE)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handleIntent(it) }
    }

    override fun onStart() {
        super.onStart()
        // A stale expiration sends the user to OpenActivity instead of starting playback state.
        if (isExpired()) {
            exitApp()
        } else {
            if (networkStateMonitor.isConnected()) {
                stateManager.startOnline()
            } else {
                stateManager.startOffline()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        stateManager.stop()
    }
}
