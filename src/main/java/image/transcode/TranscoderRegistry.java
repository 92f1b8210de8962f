/*
 * Keeps an ordered list of transcoders keyed by source and target class, and answers every call
 * under the instance lock. Both lookups first check whether the source class is already assignable
 * to the target. If so, they return the identity transcoder or the target class itself without
 * reading the list. Otherwise they scan the entries in registration order.
 */
package image.transcode;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
            Class<Z> decodedClass, Class<R> transcodedClass) {
        // Conversion of a type to itself should always be an identity function.
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.getInstance();
        }
        for (TranscoderEntry<?, ?> entry : entries) {
            //noinspection unchecked
            if (entry.matches(decodedClass, transcodedClass)) {
                // The first match in registration order wins, so an earlier, broader registration
                // hides any later one for the same pair.
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        // For example, with only Bitmap to byte[] registered, asking for Drawable to byte[]
        // throws, because Bitmap is not assignable from Drawable.
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + decodedClass + " to " + transcodedClass);
    }

    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
            Class<Z> decodeClass, Class<R> transcodeClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();

        // Conversion of a type to itself should always be an identity function.
        if (transcodeClass.isAssignableFrom(decodeClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }

        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.matches(decodeClass, transcodeClass)) {
                // The requested class is added once per matching entry, so two matching
                // registrations list it twice and no match gives an empty list.
                transcodeClasses.add(transcodeClass);
            }
        }

        return transcodeClasses;
    }

    public synchronized <Z, R> void register(
            Class<Z> decodedClass,
            Class<R> transcodedClass,
            ResourceTranscoder<Z, R> transcoder) {
        entries.add(new TranscoderEntry<>(decodedClass, transcodedClass, transcoder));
    }

    private static final class TranscoderEntry<Z, R> {
        private final Class<Z> sourceClass;
        private final Class<R> transcodedClass;
        final ResourceTranscoder<Z, R> transcoder;

        TranscoderEntry(
                Class<Z> sourceClass,
                Class<R> transcodedClass,
                ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.transcodedClass = transcodedClass;
            this.transcoder = transcoder;
        }

        public boolean matches(Class<?> dataClass, Class<?> resourceClass) {
            // An entry matches when its source is the requested class or a supertype of it, and
            // its output is the requested class or a subtype of it. For example, a Drawable to
            // byte[] entry matches a BitmapDrawable to Object request.
            return sourceClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(transcodedClass);
        }
    }
}
