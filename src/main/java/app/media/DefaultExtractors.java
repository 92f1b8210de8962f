/*
 * Singleton ExtractorsFactory whose plain createExtractors returns ExtractorList's default set.
 * The Uri/headers overload defers to the interface default, which in ExoPlayer calls the plain
 * form, so both paths yield the same list.
 */
package app.media;

import android.net.Uri;

import java.util.Map;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class DefaultExtractors implements ExtractorsFactory {
    public static final DefaultExtractors instance = new DefaultExtractors();

    private DefaultExtractors() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return ExtractorList.createDefaults();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
