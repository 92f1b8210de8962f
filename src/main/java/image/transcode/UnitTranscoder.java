package image.transcode;

import z2.v_2;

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
    public v_2<Z> transcode(v_2<Z> toTranscode, x2.e_2 options) {
        // Returns the same resource with no copy made.
        return toTranscode;
    }
}
