package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvonia.model.Video;

// Common base for the feed's page holders (video and image cards).
public abstract class BaseVideoHolder extends RecyclerView.ViewHolder {

    /**
     * The view is handed to the base holder, which keeps it as the root the subclasses look up
     * their child views in.
     */
    public BaseVideoHolder(View view) {
        super(view);
    }

    public abstract void bindVideo(Video video);

    /**
     * Called when the adapter recycles this page's view; does nothing unless a subclass overrides
     * it.
     */
    public void onRecycled() {
        // Default no-op.
    }

    public void hideHint() {
        // Default no-op.
    }

    public void onUnbind() {
        // Default no-op.
    }
}
