package app.feed;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

// Contract for holders that host a video player: loading, playing, and reporting progress.
public abstract class PlayerVideoHolder extends BaseVideoHolder {

    public PlayerVideoHolder(View view) {
        super(view);
    }

    /**
     * Returns the surface the player renders into for this page.
     */
    public abstract PlayerView getPlayerView();

    public abstract void showPlayIcon();

    public abstract void hidePlayIcon();

    public abstract void showLoading();

    public abstract void hideLoading();

    /**
     * Progress is passed on as a whole percent for the current video.
     */
    public abstract void reportProgress(int percent);

    public abstract void reportEnded();

    public abstract void showError(int code);

    /**
     * Only holders that show a coin state override this; others ignore the call.
     */
    public void refreshFish() {
        // Default no-op.
    }

    public abstract void onPlayStarted();
}
