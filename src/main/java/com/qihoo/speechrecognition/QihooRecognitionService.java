package com.qihoo.speechrecognition;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.speech.SpeechRecognizer;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.UUID;

import unnamed.HttpClientHelper;
import unnamed.RequestParams;

/**
 * Records 16 kHz mono PCM from the microphone and sends it through noise suppression, voice
 * activity detection (which also finds the end of speech) and Speex encoding. At the end of the
 * stream the encoded audio is posted to the recognition server. Every event goes to the listener
 * with the id of its request; the error codes are those of SpeechRecognizer.
 */
class QihooRecognitionService {
    private static final String TAG = "QihooRecognitionService";
    static final String RECOGNIZE_URL = "http://speech.service.example/recognize";
    private static final int SAMPLE_RATE = 16000;

    interface RecognitionServiceListener {
        void onReadyForSpeech(UUID requestId);

        void onEndOfSpeech(UUID requestId);

        void onResults(UUID requestId, ArrayList<String> results);

        void onError(UUID requestId, int error);
    }

    private final String mAppId;
    private final String mAppKey;
    private final RecognitionServiceListener mListener;
    private final AudioDataConsumer mPipeline;
    /** The request being recorded; recording stops when it changes. */
    private volatile UUID mRecordingId;
    private volatile UUID mCancelledId;

    QihooRecognitionService(String appId, String appKey, RecognitionServiceListener listener) {
        mAppId = appId;
        mAppKey = appKey;
        mListener = listener;
        AudioDataConsumer vader = new AudioSphinxVader(listener);
        AudioDataConsumer encoder = new AudioSpeexEncoder(listener);
        mPipeline = new AudioNoiseSuppresser(listener);
        mPipeline.mNextConsumer = vader;
        vader.mNextConsumer = encoder;
        encoder.mNextConsumer = new AudioUploader();
    }

    void startListening(final UUID requestId) {
        mRecordingId = requestId;
        new Thread(TAG) {
            @Override
            public void run() {
                record(requestId);
            }
        }.start();
    }

    /** Ends the recording; what was recorded is still recognized. */
    void stopListening() {
        mRecordingId = null;
    }

    /** Ends the recording and drops what was recorded. */
    void cancel() {
        mCancelledId = mRecordingId;
        mRecordingId = null;
    }

    // One request at a time goes through the pipeline.
    private synchronized void record(UUID requestId) {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        byte[] buffer = new byte[AudioSphinxVader.sendthreshold];
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 2 * buffer.length));
        // Without the microphone (no permission, or taken by another app) nothing is recorded.
        if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            recorder.startRecording();
        }
        if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            recorder.release();
            mListener.onError(requestId, SpeechRecognizer.ERROR_AUDIO);
            return;
        }
        DataConsumerParam param = new DataConsumerParam();
        param.bUsedEndPoint = true;
        mPipeline.startNewRequest(requestId, param);
        mListener.onReadyForSpeech(requestId);
        int seq = 0;
        while (requestId.equals(mRecordingId)) {
            int read = recorder.read(buffer, 0, buffer.length);
            if (read < 0) {
                mListener.onError(requestId, SpeechRecognizer.ERROR_AUDIO);
            } else {
                mPipeline.bufferReceived(buffer, read, ++seq);
            }
        }
        recorder.stop();
        recorder.release();
        if (requestId.equals(mCancelledId)) {
            mPipeline.reset();
        } else {
            // Stopped by the user: the end of speech. (The VAD reports its own end earlier, and
            // the request has its result before this one arrives.)
            mListener.onEndOfSpeech(requestId);
            mPipeline.bufferReceived(buffer, 0, -(seq + 1));
        }
    }

    /** Last stage: collects the encoded audio of a request and has it recognized at its end. */
    private class AudioUploader extends AudioDataConsumer {
        private final ByteArrayOutputStream mAudio = new ByteArrayOutputStream();

        @Override
        void bufferReceived(byte[] buffer, int bufferSize, int streamSeq) {
            if (bufferSize > 0) {
                mAudio.write(buffer, 0, bufferSize);
            }
            if (streamSeq < 0) {
                recognize(mCurrentRequestId, mAudio.toByteArray());
                mAudio.reset();
            }
        }

        @Override
        void reset() {
            mAudio.reset();
        }
    }

    /**
     * Posts the Speex audio (wide band, base64) as a form and reads {"results":["...", ...]}, best
     * first.
     */
    private void recognize(UUID requestId, byte[] speex) {
        RequestParams params = new RequestParams();
        params.put("appid", mAppId);
        params.put("appkey", mAppKey);
        params.putInt("rate", SAMPLE_RATE);
        params.putInt("quality", AudioSpeexEncoder.QUALITY);
        params.put("audio", Base64.encodeToString(speex, Base64.NO_WRAP));
        String response = new HttpClientHelper().postForm(RECOGNIZE_URL, params);
        if (response == null) {
            mListener.onError(requestId, SpeechRecognizer.ERROR_NETWORK);
            return;
        }
        ArrayList<String> results = new ArrayList<String>();
        try {
            JSONArray array = new JSONObject(response).getJSONArray("results");
            for (int i = 0; i < array.length(); i++) {
                results.add(array.getString(i));
            }
        } catch (JSONException e) {
            mListener.onError(requestId, SpeechRecognizer.ERROR_SERVER);
            return;
        }
        if (results.isEmpty()) {
            mListener.onError(requestId, SpeechRecognizer.ERROR_NO_MATCH);
        } else {
            mListener.onResults(requestId, results);
        }
    }
}
