/*
 * Switches the feed screen between online and offline. It toggles the offline_text view, starts or
 * stops the view model's refreshing, and plays or pauses the current card through the activity's
 * video fragment. startOnline also asks for a prefetch around the current page.
 */
package app.base

import android.view.View
import app.viewmodel.ContentViewModel
import com.bravalia.playerafasti.R

/**
 * Online, offline and playback state of the feed screen.
 */
class StateManager(
    private val activity: BaseContentActivity,
    private val contentViewModel: ContentViewModel
) {
    private fun currentPage(): Int = activity.getVideoFragment().getVideoPager().currentItem

    fun startOnline() {
        showOnline()
        contentViewModel.startRefreshing()
        contentViewModel.checkPrefetch(currentPage())
        resume()
    }

    fun startOffline() {
        showOffline()
        contentViewModel.stopRefreshing()
    }

    fun showOnline() {
        activity.findViewById<View>(R.id.offline_text).visibility = View.GONE
    }

    fun showOffline() {
        activity.findViewById<View>(R.id.offline_text).visibility = View.VISIBLE
    }

    fun resume() {
        activity.getVideoFragment().getVideoPlayerController().playCurrent()
        // Resuming asks for more pages only when auto refresh is on; startOnline has already asked
        // beforehand, whatever the setting.
        if (contentViewModel.isAutoRefreshOn()) {
            contentViewModel.checkPrefetch(currentPage())
        }
    }

    fun pause() {
        activity.getVideoFragment().getVideoPlayerController().pauseCurrent()
    }

    fun enterOfflineMode() = pause()

    fun exitOfflineMode() = resume()

    fun stop() {
        pause()
        contentViewModel.stopRefreshing()
    }
}
