/*
 * Stand-in for the sphinxbase voice activity detection JNI library (not served by any registry):
 * a plain energy threshold. Each 10 ms frame whose RMS level reaches SPEECH_RMS counts as speech
 * and is copied to the output; quieter frames are dropped. The JSON parameters of init are not
 * read. The native process writes the consumed and output lengths into the Integer objects it is
 * given, which Java code cannot do: here all input is consumed and process returns the output
 * length.
 */
package com.qihoo.sphinxbaseVad;

public class SphinxbaseVader {
    private static final int SPEECH_RMS = 500;
    // The callers hand in at most 16 frames per call.
    private static final int FRAMES_PER_CALL = 16;

    private int samplesPerFrame;

    public int init(String param, int sampleRate) {
        samplesPerFrame = sampleRate / 100;
        return 0;
    }

    public void free() {
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int getMaxOutputSize() {
        return FRAMES_PER_CALL * samplesPerFrame;
    }

    public int getOutputBufferLength() {
        return FRAMES_PER_CALL * samplesPerFrame;
    }

    public int process(short[] in, int inLen, Integer consumed, short[] out, int outSize, Integer outLen, int end) {
        int written = 0;
        for (int start = 0; start < inLen; start += samplesPerFrame) {
            int len = Math.min(samplesPerFrame, inLen - start);
            double energy = 0;
            for (int i = start; i < start + len; i++) {
                energy += in[i] * in[i];
            }
            if (Math.sqrt(energy / len) >= SPEECH_RMS && written + len <= outSize) {
                System.arraycopy(in, start, out, written, len);
                written += len;
            }
        }
        return written;
    }
}
