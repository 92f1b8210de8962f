package image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import g3.u_2;

import t3.j_2;

import z2.v_2;

@SuppressWarnings("WeakerAccess")
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    /**
     * The resources given here are used for every transcode call.
     */
    public BitmapDrawableTranscoder(Resources resources) {
        this.resources = j_2.d(resources);
    }

    @Override
    public v_2<BitmapDrawable> transcode(v_2<Bitmap> toTranscode, x2.e_2 options) {
        // The wrapping is delegated entirely to u_2.f; options are not used.
        return u_2.f(resources, toTranscode);
    }
}
