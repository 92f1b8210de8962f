/*
 * Keeps one PlayerController per video id and routes feed-level commands to them. The current id,
 * set by playVideo and togglePlayback, picks the target of pauseCurrent and playCurrent. A call
 * for an id with no registered controller does nothing, and in that case the Unit-returning calls
 * return null.
 */
package video.player;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerController {
    private final HashMap<String, PlayerController> players = new HashMap<>();
    /**
     * Changed only by playVideo and togglePlayback.
     */
    private String currentVideoId = "";

    public final void registerVideo(String videoId, PlayerController videoPlayer) {
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        Intrinsics.checkNotNullParameter(videoPlayer, "videoPlayer");
        // A second registration under the same id replaces the earlier controller in the map; the
        // earlier one is not released here.
        players.put(videoId, videoPlayer);
    }

    public final void pauseAll() {
        for (Map.Entry<String, PlayerController> entry : players.entrySet()) {
            // Uses pausePlayer rather than pause, so the play icons are left as they are.
            entry.getValue().pausePlayer();
        }
    }

    /**
     * Returns null when no controller is registered under the current id, and Unit after pausing
     * one.
     */
    public final Unit pauseCurrent() {
        PlayerController controller = players.get(currentVideoId);
        if (controller == null) return null;
        controller.pause();
        return Unit.INSTANCE;
    }

    public final void playVideo(String videoId) {
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        // The id becomes current even when nothing is registered under it, so playCurrent does
        // nothing until a controller for that id is registered.
        currentVideoId = videoId;
        PlayerController controller = players.get(videoId);
        if (controller != null) controller.play();
    }

    public final Unit playCurrent() {
        PlayerController controller = players.get(currentVideoId);
        if (controller == null) return null;
        controller.play();
        return Unit.INSTANCE;
    }

    public final void togglePlayback(String videoId) {
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        currentVideoId = videoId;
        PlayerController controller = players.get(videoId);
        if (controller != null) controller.togglePlayback();
    }

    public final void releaseAll() {
        for (Map.Entry<String, PlayerController> entry : players.entrySet()) {
            entry.getValue().release();
        }
        // The map is cleared only after every controller has been released.
        players.clear();
    }

    public final Unit detachVideo(String videoId) {
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        PlayerController controller = players.get(videoId);
        if (controller == null) return null;
        controller.onDetach();
        return Unit.INSTANCE;
    }

    public final void removeVideo(String videoId) {
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        // Because the controller is removed from the map before it is released, pauseAll and
        // releaseAll no longer reach it.
        PlayerController controller = players.remove(videoId);
        if (controller != null) {
            controller.release();
        }
    }
}
