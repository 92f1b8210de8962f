/*
 * Turns a drawable resource into bytes by picking a delegate from the drawable's runtime type.
 * Bitmap drawables go to the bitmap transcoder, GIF drawables go to the GIF transcoder, and any
 * other drawable yields null. The pool is used only to wrap a bitmap drawable's bitmap in a fresh
 * bitmap resource for its delegate.
 */
package image.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Bitmap:     {@link BitmapBytesTranscoder}
 * Gif:        {@link GifBytesTranscoder}
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            BitmapPool bitmapPool,
            ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    /**
     * This unchecked cast is valid only after the caller has checked that the drawable is a
     * GifDrawable.
     */
    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> asGifResource(
            Resource<Drawable> toConvert) {
        return (Resource<GifDrawable>) (Resource<?>) toConvert;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        Drawable drawable = toTranscode.get();
        // The BitmapDrawable check runs first. A drawable that matches neither check reaches the
        // null return, so callers must handle a null resource.
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is rewrapped in a new resource instead of passing toTranscode, so
            // anything the delegate does to its input, such as recycling it, acts on that new
            // wrapper.
            return bitmapTranscoder.transcode(
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(asGifResource(toTranscode), options);
        } else {
            // We can't handle this, so fail gracefully.
            return null;
        }
    }
}
