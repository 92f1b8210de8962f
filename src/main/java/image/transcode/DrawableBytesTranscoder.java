package image.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import z2.v_2;

/**
 * Bitmap:     {@link BitmapBytesTranscoder}
 * Gif:        {@link GifBytesTranscoder}
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final a3.e_2 bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<k3.c_2, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            a3.e_2 bitmapPool,
            ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            ResourceTranscoder<k3.c_2, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    /**
     * This unchecked cast is valid only after the caller has checked that the drawable is a
     * k3.c_2.
     */
    @SuppressWarnings("unchecked")
    private static v_2<k3.c_2> asGifResource(
            v_2<Drawable> toConvert) {
        return (v_2<k3.c_2>) (v_2<?>) toConvert;
    }

    @Override
    public v_2<byte[]> transcode(v_2<Drawable> toTranscode, x2.e_2 options) {
        Drawable drawable = toTranscode.get();
        // Dispatch goes by runtime class, and BitmapDrawable is checked first. The gif path
        // receives the original resource unchanged.
        if (drawable instanceof BitmapDrawable) {
            return bitmapTranscoder.transcode(
                    g3.e_2.f(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof k3.c_2) {
            return gifTranscoder.transcode(asGifResource(toTranscode), options);
        } else {
            // We can't handle this, so fail gracefully.
            return null;
        }
    }
}
