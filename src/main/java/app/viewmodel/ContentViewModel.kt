/*
 * Pages through videos from the content repository with a growing page size and publishes each
 * page to LiveData. loadData fetches on the IO dispatcher, handlePage stores the items hash and
 * expiration time, and appendVideos advances the lastVideoId cursor and loadedCount. The loading
 * flag stops overlapping requests, and checkPrefetch starts the next load as the viewer nears the
 * end. The remaining methods forward flags to preferences.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.device.SpaceApp
import app.events.AppContainer
import com.welvonia.model.Page
import com.welvonia.model.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContentViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Throws ClassCastException if the Application is not an AppContainer.
     */
    private val repository = (application as AppContainer).contentRepository()
    private val prefs = (application as AppContainer).preferences()

    private var loadedCount = 0
    private var pageIndex = 0

    private val videos = MutableLiveData<List<Video>>()

    private var loading = false
    /**
     * Cursor sent with each request; it starts from preferences and is then moved to the last id
     * of every page, without being written back.
     */
    private var lastVideoId = prefs.lastVideoId()

    private fun handlePage(page: Page) {
        try {
            // A failure while saving the hash or expiration is printed and skipped; the videos are
            // still appended.
            val app = getApplication<Application>() as SpaceApp
            prefs.saveItemsHash(page.itemsHash)
            app.saveItemsHash(page.itemsHash)
            app.setExpirationTime(page.expire)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        appendVideos(page.result)
    }

    private fun publishEmpty() {
        videos.value = emptyList()
    }
    /**
     * Sizes run 10, 20, then 40 for every later call; the index advances even when the load fails,
     * so a retry asks for the next size.
     */
    private fun nextPageSize(): Int {
        pageIndex++
        return when (pageIndex) {
            1 -> 10
            2 -> 20
            else -> 40
        }
    }

    private fun loadData() {
        loading = true
        val size = nextPageSize().toString()
        viewModelScope.launch {
            try {
                val page = withContext(Dispatchers.IO) {
                    repository.loadPage(lastVideoId, size)
                }
                // Any status other than "ok" publishes an empty list instead of the page.
                if (page.status == "ok") {
                    handlePage(page)
                } else {
                    publishEmpty()
                }
            } catch (_: Exception) {
                publishEmpty()
            }
            // Cleared after both success and failure, which reopens loadMore.
            loading = false
        }
    }

    private fun appendVideos(list: List<Video>?) {
        if (list == null) {
            publishEmpty()
        } else {
            loadedCount += list.size
            lastVideoId = list.last().id
            // Replaces the value with this page only, so observers must accumulate pages
            // themselves.
            videos.value = list
        }
    }

    fun stopRefreshing() {
        prefs.setRefreshing(false)
    }

    fun startRefreshing() {
        prefs.setRefreshing(true)
    }

    fun loadMore() {
        if (!loading) {
            loadData()
        }
    }

    fun isAutoRefreshOn(): Boolean {
        return prefs.isAutoRefresh()
    }

    fun stopAutoLoad() {
        prefs.setAutoLoad(false)
    }

    fun checkPrefetch(index: Int) {
        // With 10 loaded, index 5 gives 10 > 10 (no load) and index 6 gives 11 > 10 (load).
        if (index + 5 > loadedCount) {
            loadMore()
        }
    }

    fun showDetails() {
        prefs.setDetailsShown(true)
    }

    fun getVideos(): LiveData<List<Video>> {
        return videos
    }
}
