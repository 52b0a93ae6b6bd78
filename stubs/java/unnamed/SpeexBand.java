/*
 * Stand-in for the band constant of the speexjni library (not served by any registry), where the
 * speech package imports it from. mode is the Speex mode number JSpeex takes (1 = wide band).
 */
package unnamed;

public enum SpeexBand {
    WIDE_BAND(1, 16000);

    public final int mode;
    public final int sampleRate;

    SpeexBand(int mode, int sampleRate) {
        this.mode = mode;
        this.sampleRate = sampleRate;
    }
}
