/*
 * Stand-in for the noise suppression JNI library (not served by any registry). It suppresses no
 * noise: each 10 ms frame is passed through unchanged.
 */
package com.qihoo.denoise;

public class NoiseSuppression {
    private int frameSize;

    public boolean create() {
        return true;
    }

    public boolean init(int sampleRate) {
        frameSize = sampleRate / 100;
        return true;
    }

    public void setPolicy(int policy) {
    }

    public int getFrameSize() {
        return frameSize;
    }

    public void process(short[] in, short[] out) {
        System.arraycopy(in, 0, out, 0, frameSize);
    }

    public void free() {
    }
}
