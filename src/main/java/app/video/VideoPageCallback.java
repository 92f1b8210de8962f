/*
 * Drives playback from ViewPager2 page events. A page selection passes the position to
 * checkPrefetch and detaches the selected item's video. Each time scrolling reaches a pixel offset
 * of zero, all players are paused and the video at the current position is played. The first such
 * zero-offset event is skipped through a one-shot flag, so playback starts only from the second
 * one onward.
 */
package app.video;

import androidx.viewpager2.widget.ViewPager2;

import app.viewmodel.ContentViewModel;

import com.welvonia.model.Video;

import kotlin.jvm.internal.Intrinsics;

import video.player.VideoPlayerController;

public final class VideoPageCallback extends ViewPager2.OnPageChangeCallback {
    private final ContentViewModel contentViewModel;
    private boolean firstSelection = true;
    private final VideoAdapter videoAdapter;
    private final VideoPlayerController videoPlayerController;

    public VideoPageCallback(VideoAdapter videoAdapter2, ContentViewModel contentViewModel2, VideoPlayerController videoPlayerController2) {
        Intrinsics.checkNotNullParameter(videoAdapter2, "videoAdapter");
        Intrinsics.checkNotNullParameter(contentViewModel2, "contentViewModel");
        Intrinsics.checkNotNullParameter(videoPlayerController2, "videoPlayerController");
        this.videoAdapter = videoAdapter2;
        this.contentViewModel = contentViewModel2;
        this.videoPlayerController = videoPlayerController2;
    }

    // Returns true only on the first call.
    private final boolean consumeFirstSelection() {
        if (!this.firstSelection) {
            return false;
        }
        this.firstSelection = false;
        return true;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // The flag is read only when the pixel offset is 0, so scroll events with a nonzero offset
        // never use it up.
        if (i2 == 0 && !consumeFirstSelection()) {
            this.videoPlayerController.pauseAll();
            Video video = this.videoAdapter.getVideo(i);
            if (video != null) {
                this.videoPlayerController.playVideo(video.getId());
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        this.contentViewModel.checkPrefetch(i);
        Video video = this.videoAdapter.getVideo(i);
        if (video != null) {
            this.videoPlayerController.detachVideo(video.getId());
        }
    }
}
