package image.transcode;

import java.nio.ByteBuffer;

import z2.v_2;

/**
 * An {@link ResourceTranscoder} that converts GIF drawables into byte arrays.
 */
public class GifBytesTranscoder implements ResourceTranscoder<k3.c_2, byte[]> {

    @Override
    public v_2<byte[]> transcode(
            v_2<k3.c_2> toTranscode,
            x2.e_2 options) {
        // The input resource is only read here.
        k3.c_2 gifData = toTranscode.get();
        // The bytes come from the buffer returned by c(); options are not used.
        ByteBuffer byteBuffer = gifData.c();
        return new h3.b_2(t3.a_2.d(byteBuffer));
    }
}
