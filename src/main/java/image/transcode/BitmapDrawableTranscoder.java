/*
 * Wraps a decoded bitmap resource as a BitmapDrawable resource tied to the Resources given at
 * construction, leaving the wrapping itself to LazyBitmapDrawableResource.
 */
package image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

@SuppressWarnings("WeakerAccess")
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        // A null Resources fails here, at construction, rather than later inside transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options) {
        // The wrapping is delegated entirely to LazyBitmapDrawableResource.obtain; options are not
        // used.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
