/*
 * Cuts 16-bit little-endian audio into frames of mFrameSize shorts, passes each frame to the
 * SpeexEncoder's a method and gathers the returned bytes in mEncodedFrameBuffer. bufferReceived
 * forwards the gathered bytes to the next consumer, while process returns a copy of them to its
 * caller instead; both share mData, mOffset and that buffer, so an incomplete frame left by one
 * carries into the next call of either. A negative streamSeq marks the final call, which encodes
 * the remaining partial frame zero-padded and logs timing figures.
 */
package com.qihoo.speechrecognition;

import com.purplefrog.speexjni.SpeexEncoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.UUID;

import unnamed.SpeexBand;

/**
 * DataConsumer for Speex Encode
 */
class  AudioSpeexEncoder extends AudioDataConsumer {
    private static final String TAG = "AudioSpeexEncoder";
    static final public SpeexBand BAND = SpeexBand.WIDE_BAND;
    /**
     * Read by AudioSpeexDecoder so both sides use the same quality.
     */
    static final public int QUALITY = 8;
    private long encodeShortCount = 0;
    private long encodeTotalCost = 0;
    private SpeexEncoder mEncoder = new SpeexEncoder(BAND, QUALITY);
    /**
     * Field initialisers run in declaration order, so mEncoder exists before do__2 is called, and
     * mData is sized from its result.
     */
    private int mFrameSize = mEncoder.do__2();
    private short[] mData = new short[mFrameSize];
    /**
     * Number of shorts of an incomplete frame held in mData between calls.
     */
    private int mOffset;
    private ByteBuffer mEncodedFrameBuffer; //as buffer to storeEncodedFrameBuffer
    private QihooRecognitionService.RecognitionServiceListener mServiceListener;
    public AudioSpeexEncoder(QihooRecognitionService.RecognitionServiceListener qihooRecognitionServiceListener) {
        // Every encoded frame of one call is appended here. The buffer grows
        // when one call's output exceeds its current capacity.
        mEncodedFrameBuffer = ByteBuffer.allocate(mFrameSize*2);
        mServiceListener = qihooRecognitionServiceListener;
    }
    
    /**
     * process data
     * 
     * @param buffer
     * @param bufferSize
     * @param streamSeq
     */
    @Override
    void bufferReceived(byte[] buffer, int bufferSize, final int streamSeq) {
        // Each call's output starts at position 0, overwriting the previous call's bytes.
        mEncodedFrameBuffer.clear();
        if (bufferSize > 0) {
            ByteBuffer byteBuf = ByteBuffer.wrap(buffer, 0, bufferSize).order(ByteOrder.LITTLE_ENDIAN);
            ShortBuffer audioInShort = byteBuf.asShortBuffer();
            LogUtils.d(TAG, "length of audioInShort.remaining() = "
                    + audioInShort.remaining());

            /*
             * process data buffer for w/e reason for being an odd length that
             * is not multiple of mFrameSize bytes.
             */
            int traceIndex = 0;
            byte[] tmp = null;
            while (audioInShort.remaining() > 0) {
                // With mFrameSize 320, mOffset 200 and 500 shorts in: 120 finish a frame, 320 fill
                // the next, and 60 remain with mOffset 60.
                if (audioInShort.remaining() >= mFrameSize - mOffset) {
                    traceIndex = mFrameSize - mOffset;
                    audioInShort.get(mData, mOffset, traceIndex);
                    mOffset = 0;
                } else {
                    traceIndex = audioInShort.remaining();
                    audioInShort.get(mData, mOffset, traceIndex);
                    mOffset += traceIndex;
                }
                // On the final call every chunk is encoded, even a partial one, and mOffset is
                // cleared, so after the loop mOffset is 0 whenever input was present.
                if (mOffset == 0 || streamSeq < 0) {
                    encodeShortCount += mData.length;
                    long start = System.nanoTime();
                    tmp = mEncoder.a(mData);
                    long end = System.nanoTime();
                    encodeTotalCost += (end - start);
                    // Grows the buffer before put, which would otherwise throw
                    // BufferOverflowException.
                    ensureEncodedCapacity(tmp.length);
                    mEncodedFrameBuffer.put(tmp);
                    Arrays.fill(mData, (short) 0);
                    mOffset = 0;
                }
            }
        }
        // Reached with mOffset above 0 only when the final call brought no bytes, flushing the
        // frame carried from earlier calls.
        if (streamSeq < 0 && mOffset > 0) {
            encodeShortCount += mData.length;
            long start = System.nanoTime();
            byte[] tmp = mEncoder.a(mData);
            long end = System.nanoTime();
            encodeTotalCost += (end - start);
            ensureEncodedCapacity(tmp.length);
            mEncodedFrameBuffer.put(tmp);
            Arrays.fill(mData, (short) 0);
            mOffset = 0;
        }
        if (streamSeq<0) {
            double s = 1.0 * encodeShortCount/16000;
            double ms = 1.0 * encodeTotalCost/(s*1000000);
            LogUtils.i(TAG, "total encode" + encodeShortCount + " shorts total cost=" + encodeTotalCost + "ns");
            LogUtils.i(TAG,"costPerSec=" + ms);
        }

        final int encodedBytes = mEncodedFrameBuffer.position();
        LogUtils.d(TAG, "size before encode = " + bufferSize + " size after code = " + encodedBytes);
        // Calls that only partly fill a frame forward nothing; the final call still forwards a
        // null, zero-length buffer so the end marker reaches the next consumer.
        if(encodedBytes > 0) {
           super.bufferReceived(mEncodedFrameBuffer.array(), encodedBytes, streamSeq);
        }else if (streamSeq<0) {
            super.bufferReceived(null, 0, streamSeq);
        }
    }
    
    // encodes the buffer and returns the encoded bytes, or null if nothing was encoded
    public byte[] process(byte[] buffer,int bufferSize, int streamSeq)
    {
        byte[] audioData = null;
        // A null buffer encodes nothing; on the final call the statistics are still logged.
        if (buffer == null) {
            if (streamSeq < 0) {
                EchoStatInfo();
            }
            return null;
        }
        
        mEncodedFrameBuffer.clear();
        if (bufferSize > 0) 
        {
            ByteBuffer byteBuf = ByteBuffer.wrap(buffer, 0, bufferSize).order(ByteOrder.LITTLE_ENDIAN);
            ShortBuffer audioInShort = byteBuf.asShortBuffer();
            LogUtils.d(TAG, "length of audioInShort.remaining() = "
                    + audioInShort.remaining());
            int traceIndex = 0;
            byte[] tmp = null;
            while (audioInShort.remaining() > 0) {
                if (audioInShort.remaining() >= mFrameSize - mOffset) {
                    traceIndex = mFrameSize - mOffset;
                    audioInShort.get(mData, mOffset, traceIndex);
                    mOffset = 0;
                } else {
                    traceIndex = audioInShort.remaining();
                    audioInShort.get(mData, mOffset, traceIndex);
                    mOffset += traceIndex;
                }
                if (mOffset == 0 || streamSeq < 0) {
                    encodeShortCount += mData.length;
                    long start = System.nanoTime();
                    tmp = mEncoder.a(mData);
                    long end = System.nanoTime();
                    encodeTotalCost += (end - start);
                    ensureEncodedCapacity(tmp.length);
                    mEncodedFrameBuffer.put(tmp);
                    Arrays.fill(mData, (short) 0);
                }
            }
        }
        if (streamSeq<0) {
            EchoStatInfo();
        }
        
        final int encodedBytes = mEncodedFrameBuffer.position();
        LogUtils.d(TAG, "size before encode = " + bufferSize + " size after code = " + encodedBytes);
        if(encodedBytes > 0)
        {
            // A copy is returned because mEncodedFrameBuffer is cleared and overwritten on the
            // next call.
            audioData= Arrays.copyOf(mEncodedFrameBuffer.array(), encodedBytes);
        }    
        return audioData;
    }

    private void ensureEncodedCapacity(int extra) {
        if (mEncodedFrameBuffer.remaining() < extra) {
            // The new capacity is the larger of double the old one and what is needed. With
            // capacity 640, position 600 and 70 bytes to add: max(1280, 670) gives 1280.
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(mEncodedFrameBuffer.capacity() * 2,
                    mEncodedFrameBuffer.position() + extra));
            // flip limits the copy to the bytes written so far, and bigger keeps its position
            // after put, so appending continues where it stopped.
            mEncodedFrameBuffer.flip();
            bigger.put(mEncodedFrameBuffer);
            mEncodedFrameBuffer = bigger;
        }
    }

    void EchoStatInfo()
    {
        double s = 1.0 * encodeShortCount / 16000;
        // Milliseconds of encoder time per 16000 shorts; the added 0.5 keeps the divisor non-zero.
        // Example: 32000 shorts costing 40,000,000 ns give about 20.
        double ms = 1.0 * encodeTotalCost / (s * 1000000+0.5);
        LogUtils.i(TAG, "total encode" + encodeShortCount + " shorts total cost=" + encodeTotalCost + "ns");
        LogUtils.i(TAG,"costPerSec=" + ms);
    }
  
    @Override
    void startNewRequest(UUID id, DataConsumerParam param) {
        // Only the timing counters restart for the new request.
        encodeShortCount = 0;
        encodeTotalCost = 0;

        super.startNewRequest(id, param);

    }
    
    @Override
    void reset() {
        super.reset();
    }
    
    @Override
    void release() {
        LogUtils.d(TAG, "release");
      super.release();
    }
}
