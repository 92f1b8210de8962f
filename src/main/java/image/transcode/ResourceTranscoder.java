package image.transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * An interface for transforming the type of an loaded resource.
 * <p>
 * <p>Each transcoder should move all of the resource specific logic of transforming a resource of
 * one type into a resource of another into a single transcoder.
 *
 * @param <Z> The type of the resource to be transcoded.
 * @param <R> The type of the transcoded resource.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Transcode the given resource of type Z to a resource of type R.
     *
     * @param toTranscode the resource to transcode. May be recycled before this method returns.
     */
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
