/*
 * Stand-in for the speexjni JNI encoder (not served by any registry), backed by JSpeex
 * (org.xiph.speex, Debian's libjspeex-java). It keeps the member names the callers use:
 * do__2() is the frame size in samples, a(short[]) encodes one frame of mono 16-bit PCM.
 */
package com.purplefrog.speexjni;

import unnamed.SpeexBand;

public class SpeexEncoder {
    private final org.xiph.speex.SpeexEncoder encoder = new org.xiph.speex.SpeexEncoder();

    public SpeexEncoder(SpeexBand band, int quality) {
        encoder.init(band.mode, quality, band.sampleRate, 1);
    }

    public int do__2() {
        return encoder.getFrameSize();
    }

    public byte[] a(short[] frame) {
        encoder.processData(frame, 0, frame.length);
        byte[] encoded = new byte[encoder.getProcessedDataByteSize()];
        encoder.getProcessedData(encoded, 0);
        return encoded;
    }
}
