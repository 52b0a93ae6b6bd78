/*
 * Receives the outcome of a voice search: either the recognized text, or an error code together
 * with the message shown to the user.
 */
package unnamed;

public interface VoiceResultListener {

        void onVoiceResult(String result);

        void onError(int errCode, String errStr);
    }
