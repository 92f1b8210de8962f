package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.device.SpaceApp
import app.feed.VideoActions
import app.video.VideoAdapter
import app.video.VideoPageCallback
import app.viewmodel.InteractViewModel
import com.bravalia.playerafasti.R
import video.player.VideoPlayerController

/**
 * The vertical feed: a pager of video and image cards, filled page by page from ContentViewModel.
 */
open class BaseVideoFragment : Fragment(R.layout.fragment_video) {
    private val controller = VideoPlayerController()
    private lateinit var interactViewModel: InteractViewModel
    private lateinit var pager: ViewPager2
    private lateinit var adapter: VideoAdapter
    private lateinit var pageCallback: VideoPageCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a BaseContentActivity. Its onCreate sets contentViewModel before it
        // adds this fragment.
        val contentViewModel = (requireActivity() as BaseContentActivity).contentViewModel
        interactViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(InteractViewModel::class.java)
        adapter = VideoAdapter(requireActivity().application as SpaceApp, VideoActions(this), controller, true)
        pager = view.findViewById(R.id.video_pager)
        pager.adapter = adapter
        pageCallback = VideoPageCallback(adapter, contentViewModel, controller)
        pager.registerOnPageChangeCallback(pageCallback)
        // Tied to the view's lifecycle, so a recreated view leaves no old observer behind. Each
        // emitted list goes to adapter.addVideos.
        contentViewModel.getVideos().observe(viewLifecycleOwner) { adapter.addVideos(it) }
    }

    fun getInteractViewModel(): InteractViewModel = interactViewModel

    fun getVideoPager(): ViewPager2 = pager

    fun getVideoPlayerController(): VideoPlayerController = controller

    /** Only the page on screen shows its dialog; a card leaving the pager reports too, and shows none. */
    fun setVideoStatus(doubleVideo: Boolean, position: Int) {
        // The host must also be a BaseActivity.
        if (position == pager.currentItem) (activity as BaseActivity).updatePlayback(doubleVideo, position)
    }

    /** A complaint was sent for the current card: it leaves the feed. */
    fun onResultReceived() {
        // Removes whatever card is on screen when the result arrives.
        adapter.removeVideo(pager.currentItem)
    }

    override fun onDestroyView() {
        // Unregistered first, so no page change reaches the controller while its players are
        // released.
        pager.unregisterOnPageChangeCallback(pageCallback)
        // The controller is a field of the fragment, not of the view, so its players are released
        // here together with the view.
        controller.releaseAll()
        super.onDestroyView()
    }
}
