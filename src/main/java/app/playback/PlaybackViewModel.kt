/*
 * Once start is called, fetches the remote config and keeps its dialog boxes, and posts
 * OnlineEvent or OfflineEvent from default-network callbacks. update then picks a dialog for a
 * page and sends it as an ErrorEvent through the same LiveData. Until the fetch callback runs,
 * dialogs is empty and update sends nothing.
 */
package app.playback

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device.SpaceApp
import app.events.AppContainer
import app.fetch.ConfigFetcher
import app.fetch.ConfigRestorer
import app.fetch.ConfigStorage
import com.tallatro.DialogBox

/**
 * Fetches the remote config for its dialogs and reports network changes.
 */
class PlaybackViewModel(private val app: SpaceApp) : AndroidViewModel(app) {
    private val events = MutableLiveData<Event>()
    private var dialogs: List<DialogBox> = emptyList()

    fun events(): LiveData<Event> = events

    fun start() {
        val storage = ConfigStorage(app)
        ConfigFetcher(app, storage, ConfigRestorer(app, storage)).fetchConfig { config ->
            dialogs = config.dialogs ?: emptyList()
        }
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            // postValue is used because these callbacks arrive off the main thread, whereas update
            // sets value directly.
            override fun onAvailable(network: Network) = events.postValue(OnlineEvent)

            override fun onLost(network: Network) = events.postValue(OfflineEvent)
        })
    }

    /** Shows the dialog of the first config box that matches the page index. */
    fun update(doubleVideo: Boolean, pageIndex: Int) {
        dialogs.firstOrNull { it.dialog != null && it.isIndexConform(pageIndex) }?.let {
            events.value = ErrorEvent(it.dialog!!)
        }
    }

    /**
     * Reads the id stored by InteractViewModel.trackStart; the app must be an AppContainer.
     */
    fun currentVideoId(): String = (app as AppContainer).preferences().lastVideoId()
}
