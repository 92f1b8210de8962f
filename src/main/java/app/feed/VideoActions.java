/*
 * Routes holder events to a fragment: tracking and like events go to its InteractViewModel,
 * playback commands to its VideoPlayerController, page moves to its ViewPager2, and coin status to
 * the fragment itself. Each helper asks the fragment again on every call, so nothing is cached
 * here.
 */
package app.feed;

import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseVideoFragment;
import video.player.VideoPlayerController;
import app.viewmodel.InteractViewModel;

// Holders call these methods; they are forwarded to the fragment's view model, pager and player controller.
public final class VideoActions {
    private final BaseVideoFragment videoFragment;

    public VideoActions(BaseVideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    private InteractViewModel getVideoTracker() {
        return videoFragment.getInteractViewModel();
    }

    private ViewPager2 getViewPager() {
        return videoFragment.getVideoPager();
    }

    private VideoPlayerController getPlayerController() {
        return videoFragment.getVideoPlayerController();
    }

    public void reportProgress(String videoId, int percent) {
        getVideoTracker().reportProgress(videoId, percent);
    }

    public void reportEnded(String videoId) {
        getVideoTracker().reportEnded(videoId);
    }

    public void reportError(String videoId, int code) {
        getVideoTracker().reportError(videoId, code);
    }

    public void skipVideo(String videoId) {
        // Records the dislike first, then moves the pager one page forward from the current item,
        // e.g. from page 3 to page 4.
        getVideoTracker().dislike(videoId);
        int position = getViewPager().getCurrentItem();
        int nextPosition = position + 1;
        getViewPager().setCurrentItem(nextPosition);
    }

    public void togglePlayback(String videoId) {
        getPlayerController().togglePlayback(videoId);
    }

    public void likeVideo(String videoId) {
        getVideoTracker().like(videoId);
    }

    public void shareVideo(String videoId, String shareUrl) {
        // Pauses the current video before the share event is sent.
        getPlayerController().pauseCurrent();
        getVideoTracker().share(videoId, shareUrl);
    }

    public void unlikeVideo(String videoId) {
        getVideoTracker().unlike(videoId);
    }

    public void trackStart(String videoId) {
        getVideoTracker().trackStart(videoId);
    }

    public void trackPlay(String videoId) {
        getVideoTracker().trackPlay(videoId);
    }

    public void updateFish(boolean doubleVideo, int coins) {
        videoFragment.setVideoStatus(doubleVideo, coins);
    }

}
