package app.media;

/**
 * The WAV header values that seeking needs.
 */
final class WavFormat {
    final int sampleRate;
    /**
     * blockAlign is the number of bytes in one sample frame across all channels.
     */
    final int blockAlign;

    WavFormat(int sampleRate, int blockAlign) {
        this.sampleRate = sampleRate;
        this.blockAlign = blockAlign;
    }
}
