/*
 * Stand-in for ExoPlayer's DecoderInputBuffer: a buffer's time and flags, with the end-of-stream
 * flag of MediaCodec.
 */
package com.google.android.exoplayer2.decoder;

import android.media.MediaCodec;

public class DecoderInputBuffer {
    public long timeUs;
    private int flags;

    public DecoderInputBuffer(int bufferReplacementMode) {
    }

    public final void addFlag(int flag) {
        flags |= flag;
    }

    public final boolean isEndOfStream() {
        return (flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
    }
}
