/*
 * Backs a RecyclerView with a growing list of Video items and picks one of three holder kinds for
 * each position from the item's image URL and the header flag. Items are only appended through
 * addVideos or removed one at a time by removeVideo, and each change sends the matching range
 * notification so the view stays in step with the list. Binding hands the item to the holder, and
 * attach, detach and recycle events are forwarded to holder hooks. getVideo gives null instead of
 * throwing for a position outside the list, and the page callback checks for that null.
 */
package app.video;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.device.SpaceApp;
import app.feed.BaseVideoHolder;
import app.feed.FirstVideoHolder;
import app.feed.ImageVideoHolder;
import app.feed.VideoActions;
import app.feed.VideoHolder;

import com.welvonia.model.Video;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import video.player.VideoPlayerController;

public final class VideoAdapter extends RecyclerView.Adapter<BaseVideoHolder> {
    private final boolean headerEnabled;
    private final SpaceApp spaceApp;
    private final VideoActions viewHolderInteractor;
    /**
     * Owned by the adapter and changed only by addVideos and removeVideo, which keeps it in line
     * with the notifications sent.
     */
    private final ArrayList<Video> videoList;
    private final VideoPlayerController videoPlayerController;

    public VideoAdapter(SpaceApp spaceApp, VideoActions videoActions, VideoPlayerController videoPlayerController, boolean z) {
        Intrinsics.checkNotNullParameter(spaceApp, "spaceApp");
        Intrinsics.checkNotNullParameter(videoActions, "viewHolderInteractor");
        Intrinsics.checkNotNullParameter(videoPlayerController, "videoPlayerController");
        this.spaceApp = spaceApp;
        this.viewHolderInteractor = videoActions;
        this.videoPlayerController = videoPlayerController;
        this.headerEnabled = z;
        this.videoList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.videoList.size();
    }

    // 1: first item without image while the header is enabled, 2: video, 3: image
    @Override
    public int getItemViewType(int i) {
        Object obj = this.videoList.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "videoList[position]");
        Video video = (Video) obj;
        // Example: with the header enabled, position 0 with an empty URL gives 1, position 0 with
        // a URL gives 3, and position 4 with an empty URL gives 2.
        if (i == 0 && this.headerEnabled && video.getImageUrl().length() == 0) {
            return 1;
        }
        return video.getImageUrl().length() > 0 ? 3 : 2;
    }

    @Override
    public void onBindViewHolder(BaseVideoHolder baseVideoHolder, int i) {
        Intrinsics.checkNotNullParameter(baseVideoHolder, "holder");
        Object obj = this.videoList.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "videoList[position]");
        baseVideoHolder.bindVideo((Video) obj);
    }

    @Override
    public BaseVideoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            BaseVideoHolder videoHolder;
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            if (i == 1) {
                videoHolder = new FirstVideoHolder(viewGroup, this.viewHolderInteractor, this.videoPlayerController);
            } else if (i == 2) {
                videoHolder = new VideoHolder(viewGroup, this.spaceApp, this.viewHolderInteractor, this.videoPlayerController);
            } else if (i == 3) {
                videoHolder = new ImageVideoHolder(viewGroup);
            } else {
                // Any view type other than 1, 2 or 3 ends here, and the checked exception leaves
                // through sneakyThrow without being wrapped.
                throw new ClassNotFoundException();
            }
            return videoHolder;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseVideoHolder baseVideoHolder) {
        Intrinsics.checkNotNullParameter(baseVideoHolder, "holder");
        baseVideoHolder.onUnbind();
    }

    @Override
    public void onViewDetachedFromWindow(BaseVideoHolder baseVideoHolder) {
        Intrinsics.checkNotNullParameter(baseVideoHolder, "holder");
        baseVideoHolder.hideHint();
    }

    @Override
    public void onViewRecycled(BaseVideoHolder baseVideoHolder) {
        Intrinsics.checkNotNullParameter(baseVideoHolder, "holder");
        baseVideoHolder.onRecycled();
    }

    public final void addVideos(List<Video> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The size is read before addAll, so it is the index of the first appended item: 5
        // existing plus 3 new gives notifyItemRangeInserted(5, 3).
        int size = this.videoList.size();
        this.videoList.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }

    public final Video getVideo(int i) {
        try {
            // ArrayList.get throws for an index below 0 or at or past the size, and that case
            // turns into a null return.
            return this.videoList.get(i);
        } catch (Throwable unused) {
            return null;
        }
    }

    public final void removeVideo(int i) {
        try {
            // Notifies only after a successful remove; a bad index is ignored and the list is
            // left as it was.
            this.videoList.remove(i);
            // After the remove, later items shift down one place, which is what notifyItemRemoved
            // tells the view.
            notifyItemRemoved(i);
        } catch (Throwable unused) {
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable is thrown as it is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
