/*
 * Hosts the feed fragment in R.id.fragment_container and stacks web pages over it. StateManager
 * and other helpers reach the feed's pager and player through getVideoFragment. The
 * ContentViewModel exists only once onCreate has run.
 */
package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.intent.IntentLauncher
import app.viewmodel.ContentViewModel
import com.bravalia.playerafasti.R

/**
 * Screen that holds the video feed fragment and an offline text over it.
 */
abstract class BaseContentActivity : AppCompatActivity() {

    lateinit var contentViewModel: ContentViewModel
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content)
        contentViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(ContentViewModel::class.java)
        // The tag check stops a recreated activity, whose fragment manager has already restored
        // the feed, from adding a second one. commitNow makes the fragment findable by
        // getVideoFragment immediately.
        if (supportFragmentManager.findFragmentByTag(VIDEO_TAG) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, BaseVideoFragment(), VIDEO_TAG)
                .commitNow()
        }
    }

    fun getVideoFragment(): BaseVideoFragment =
        supportFragmentManager.findFragmentByTag(VIDEO_TAG) as BaseVideoFragment

    /** Adds the page over the feed; back returns to the feed. */
    fun showFragment(fragment: WebFragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun openUrl(url: String) {
        IntentLauncher.openBrowser(this, url)
    }

    /** Plays the current video again. */
    fun resumePlayback() {
        getVideoFragment().getVideoPlayerController().playCurrent()
    }

    private companion object {
        const val VIDEO_TAG = "video_fragment"
    }
}
