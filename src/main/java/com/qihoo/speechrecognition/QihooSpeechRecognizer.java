/*
 * Wraps QihooRecognitionService in the SpeechRecognizer style of calls. Each startListening gets a
 * fresh UUID, and the service tags every event with it. The service listener turns those events
 * into Handler messages that carry the id in obj. The main-thread Handler passes a message on only
 * while its id is still mRequestId, and a result or an error clears that id, so each request
 * delivers at most one final callback.
 */
package com.qihoo.speechrecognition;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Entry point of the speech SDK, shaped like android.speech.SpeechRecognizer. QihooRecognitionService
 * records and recognizes; its events reach the RecognitionListener on the main thread. Only the
 * events of the current request get through, so a cancelled or finished request stays silent.
 */
public class QihooSpeechRecognizer {
    private static final int READY = 0;
    private static final int END_OF_SPEECH = 1;
    private static final int RESULTS = 2;
    private static final int ERROR = 3;

    private final QihooRecognitionService mService;
    private RecognitionListener mListener;
    /**
     * Written on the caller's thread and by the Handler, and read on the service's recording
     * thread through the service listener, hence volatile. Null means no request is current.
     */
    private volatile UUID mRequestId;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A null mRequestId never equals msg.obj, so after cancel or a final callback every
            // message of the old request still queued is dropped. Messages are also dropped while
            // no listener is set.
            if (mListener == null || !msg.obj.equals(mRequestId)) {
                return;
            }
            switch (msg.what) {
            case READY:
                mListener.onReadyForSpeech(msg.getData());
                break;
            case END_OF_SPEECH:
                mListener.onEndOfSpeech();
                break;
            case RESULTS:
                // The id is cleared before the callback, so a listener that calls startListening
                // from onResults gets a new id that this line cannot wipe.
                mRequestId = null;
                mListener.onResults(msg.getData());
                break;
            default:
                mRequestId = null;
                mListener.onError(msg.arg1);
                break;
            }
        }
    };

    private final QihooRecognitionService.RecognitionServiceListener mServiceListener = new QihooRecognitionService.RecognitionServiceListener() {
        @Override
        public void onReadyForSpeech(UUID requestId) {
            mHandler.obtainMessage(READY, requestId).sendToTarget();
        }

        @Override
        public void onEndOfSpeech(UUID requestId) {
            // Only the current request stops recording. stopListening stops whatever the service
            // is recording, so a late end of speech from an older request must not reach it.
            if (requestId.equals(mRequestId)) {
                mService.stopListening();
            }
            mHandler.obtainMessage(END_OF_SPEECH, requestId).sendToTarget();
        }

        @Override
        public void onResults(UUID requestId, ArrayList<String> results) {
            Message msg = mHandler.obtainMessage(RESULTS, requestId);
            msg.getData().putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, results);
            msg.sendToTarget();
        }

        @Override
        public void onError(UUID requestId, int error) {
            // Nothing is left to recognize.
            if (requestId.equals(mRequestId)) {
                mService.cancel();
            }
            // arg1 carries the SpeechRecognizer error code that handleMessage passes to onError.
            mHandler.obtainMessage(ERROR, error, 0, requestId).sendToTarget();
        }
    };

    private QihooSpeechRecognizer(String appId, String appKey) {
        mService = new QihooRecognitionService(appId, appKey, mServiceListener);
    }

    public static QihooSpeechRecognizer createSpeechRecognizer(Context context, String appId, String appKey) {
        return new QihooSpeechRecognizer(appId, appKey);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        mListener = listener;
    }

    public void startListening() {
        // The id is stored before the service starts, so the ready event from the recording thread
        // already matches it.
        mRequestId = UUID.randomUUID();
        mService.startListening(mRequestId);
    }

    public void stopListening() {
        mService.stopListening();
    }

    public void cancel() {
        // Clearing the id first drops any message of this request still queued on the Handler,
        // even ones the service posts before it stops.
        mRequestId = null;
        mService.cancel();
    }
}
