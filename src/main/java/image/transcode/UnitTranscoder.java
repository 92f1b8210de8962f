package image.transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * An {@link ResourceTranscoder} that returns the resource it was given.
 *
 * @param <Z> The type of the resource that will be transcoded.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * One shared instance serves every type, since transcode keeps no state.
     */
    private static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> getInstance() {
        // The unchecked cast holds because transcode returns its argument without using its type.
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Override
    public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
        // Returns the same resource with no copy made.
        return toTranscode;
    }
}
