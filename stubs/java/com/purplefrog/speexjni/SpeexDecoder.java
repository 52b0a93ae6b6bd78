/*
 * Stand-in for the speexjni JNI decoder (not served by any registry), backed by JSpeex
 * (org.xiph.speex, Debian's libjspeex-java). k(byte[]) is the name the caller uses: it decodes
 * frames as SpeexEncoder.a gives them, one after another, into mono 16-bit PCM.
 */
package com.purplefrog.speexjni;

import java.io.StreamCorruptedException;

import unnamed.SpeexBand;

public class SpeexDecoder {
    private final org.xiph.speex.SpeexDecoder decoder = new org.xiph.speex.SpeexDecoder();
    private final int frameSize;
    private final int frameBytes;

    public SpeexDecoder(SpeexBand band, int quality) {
        decoder.init(band.mode, band.sampleRate, 1, false);
        // At one band and quality every frame has the same size; the encoder knows it (in bits).
        org.xiph.speex.SpeexEncoder encoder = new org.xiph.speex.SpeexEncoder();
        encoder.init(band.mode, quality, band.sampleRate, 1);
        frameSize = encoder.getFrameSize();
        frameBytes = (encoder.getEncoder().getEncodedFrameSize() + 7) / 8;
    }

    public short[] k(byte[] encoded) {
        short[] decoded = new short[encoded.length / frameBytes * frameSize];
        try {
            for (int i = 0; i < decoded.length / frameSize; i++) {
                decoder.processData(encoded, i * frameBytes, frameBytes);
                decoder.getProcessedData(decoded, i * frameSize);
            }
        } catch (StreamCorruptedException e) {
            throw new IllegalArgumentException(e);
        }
        return decoded;
    }
}
