/*
 * Returns a fresh array of ExoPlayer's default extractors on each call; the private constructor
 * prevents instances.
 */
package app.media;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;

/**
 * ExoPlayer's default extractors.
 */
final class ExtractorList {
    private ExtractorList() {
    }

    static Extractor[] createDefaults() {
        return new DefaultExtractorsFactory().createExtractors();
    }
}
