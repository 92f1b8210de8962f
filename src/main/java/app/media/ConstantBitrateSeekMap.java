/*
 * Seek map for constant-rate audio data laid out as fixed-size blocks of format.blockAlign bytes
 * starting at dataStart. Time per block is derived from bitrate and format.sampleRate, so byte
 * offset, block index and microseconds all convert linearly. Seeks land on block boundaries,
 * clamped to the last whole block.
 */
package app.media;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

final class ConstantBitrateSeekMap implements SeekMap {
    private final WavFormat format;
    private final int bitrate;
    private final long dataStart;

    private final long blockCount;
    private final long durationUs;

    public ConstantBitrateSeekMap(WavFormat format, int bitrate, long dataStart, long dataEnd) {
        this.format = format;
        this.bitrate = bitrate;
        this.dataStart = dataStart;

        // Integer division drops a trailing partial block. blockAlign must be non-zero.
        blockCount = (dataEnd - dataStart) / format.blockAlign;
        durationUs = blockToTimeUs(blockCount);
    }

    /**
     * Computes blockIndex × bitrate × 1,000,000 / sampleRate with overflow-aware scaling. For
     * example, with sampleRate 44100 and bitrate 1, block 44100 is at 1,000,000 µs.
     */
    private long blockToTimeUs(long blockIndex) {
        return Util.scaleLargeTimestamp(blockIndex * bitrate, 1_000_000L, format.sampleRate);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // Inverse of blockToTimeUs, rounded down, then clamped to the first and last whole blocks.
        // For example, with sampleRate 44100 and bitrate 1, a timeUs of 1,000,010 gives block
        // 44100.
        long position = Util.constrainValue(format.sampleRate * timeUs / (bitrate * 1_000_000L), 0, blockCount - 1);
        long seekPosition = dataStart + (position * format.blockAlign);
        long seekTimeUs = blockToTimeUs(position);

        SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        // When the block start falls before the requested time, the next block is offered as well,
        // so the player can choose the closer one. In the example, block 44100 starts at 1,000,000
        // µs, which is below 1,000,010 µs, so block 44101 is added. The final block has no next
        // block, so it gets a single point.
        if (seekTimeUs < timeUs && position != blockCount - 1) {
            long nextPosition = position + 1;
            long nextSeekPosition = dataStart + (nextPosition * format.blockAlign);
            long nextSeekTimeUs = blockToTimeUs(nextPosition);

            SeekPoint nextSeekPoint = new SeekPoint(nextSeekTimeUs, nextSeekPosition);
            return new SeekPoints(seekPoint, nextSeekPoint);
        } else {
            return new SeekPoints(seekPoint);
        }
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
