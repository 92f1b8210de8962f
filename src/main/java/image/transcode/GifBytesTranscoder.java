package image.transcode;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * An {@link ResourceTranscoder} that converts GIF drawables into byte arrays.
 */
public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Override
    public Resource<byte[]> transcode(
            Resource<GifDrawable> toTranscode,
            Options options) {
        // The input resource is only read here.
        GifDrawable gifData = toTranscode.get();
        // The bytes come from the buffer returned by getBuffer(); options are not used.
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
