/*
 * Shows an image entry in the feed: bindVideo loads the Video's image URL with Glide into a single
 * ImageView; the holder has no player and keeps the base class's empty recycle and hint methods.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvonia.model.Video;
import com.bumptech.glide.Glide;
import com.bravalia.playerafasti.R;

// This holder renders image entries, but it uses the same holder contract as videos.
public final class ImageVideoHolder extends BaseVideoHolder {

    private final ImageView imageView;

    public ImageVideoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_layout, parent, false));
        imageView = itemView.findViewById(R.id.image);
    }

    @Override
    public void bindVideo(Video video) {
        // The launcher icon shows until the image has loaded.
        Glide.with(itemView)
                .load(video.getImageUrl())
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
    }
}
