package com.qihoo.speechrecognition;

import java.util.UUID;

/**
 * One stage of the audio pipeline. A stage works on the buffers of the current request and hands
 * its output to mNextConsumer through these base methods. Buffers of a request are numbered from
 * 1; a negative number marks the last one.
 */
abstract class AudioDataConsumer {
    UUID mCurrentRequestId;
    AudioDataConsumer mNextConsumer;

    void bufferReceived(byte[] buffer, int bufferSize, int streamSeq) {
        if (mNextConsumer != null) {
            mNextConsumer.bufferReceived(buffer, bufferSize, streamSeq);
        }
    }

    void startNewRequest(UUID id, DataConsumerParam param) {
        mCurrentRequestId = id;
        if (mNextConsumer != null) {
            mNextConsumer.startNewRequest(id, param);
        }
    }

    void reset() {
        if (mNextConsumer != null) {
            mNextConsumer.reset();
        }
    }

    void release() {
        if (mNextConsumer != null) {
            mNextConsumer.release();
        }
    }
}
