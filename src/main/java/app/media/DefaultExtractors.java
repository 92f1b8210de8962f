package app.media;

import android.net.Uri;

import java.util.Map;

import extractor.Extractor;
import extractor.ExtractorsFactory;
import extractor.ExtractorsFactoryDefaults;

/**
 * Stateless, so the single shared instance is enough; the constructor is private.
 */
public final class DefaultExtractors implements ExtractorsFactory {
    public static final DefaultExtractors instance = new DefaultExtractors();

    private DefaultExtractors() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return ExtractorList.createDefaults();
    }

    @Override
    public Extractor[] createExtractorsForUri(Uri uri, Map map) {
        // The URI and map are passed on unchanged together with this factory.
        return ExtractorsFactoryDefaults.createExtractorsForUri(this, uri, map);
    }
}
