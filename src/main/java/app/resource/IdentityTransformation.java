package app.resource;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * One shared instance serves every T, as transform returns its input unchanged and keeps no
     * per-type state.
     */
    private static final Transformation<?> instance = new IdentityTransformation<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation) instance;
    }

    private IdentityTransformation() {
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth,
                                 int outHeight) {
        return resource;
    }
}
