/*
 * Runs 16-bit little-endian audio through the native NoiseSuppression engine frame by frame before
 * the next consumer in the chain gets it. If the constructor cannot create or initialise the
 * engine, bufferReceived forwards input untouched. Otherwise each call cuts the incoming shorts
 * into frames, carrying an incomplete frame over to the next call in mBeforeNsBuf with mOffset,
 * and forwards the output of the finished frames under the same streamSeq. A negative streamSeq
 * marks the last call, which also processes the leftover frame zero-padded and logs timing;
 * release frees the engine.
 */
package com.qihoo.speechrecognition;

import com.qihoo.denoise.NoiseSuppression;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * DataConsumer for Noise Suppresser
 */
class AudioNoiseSuppresser extends AudioDataConsumer {
    private static final String TAG = "AudioNoiseSuppresser";
 
    /**
     * Set only by a fully successful constructor; when false every buffer is forwarded unchanged.
     */
    private boolean bInitSuccess = false;
    private int mFrameSize;
    
    /**
     * Timing counters for the end-of-stream log; startNewRequest zeroes them.
     */
    private long nsTotalShorts = 0;
    private long nsTotalCost = 0;
    private short[] mBeforeNsBuf;
    private short[] mAfterNsBuf;
    private int mOffset;    // how many data in buff
    /**
     * Set to null when create or init fails, which release checks before freeing.
     */
    private NoiseSuppression mNs = new NoiseSuppression();
    
    public AudioNoiseSuppresser(QihooRecognitionService.RecognitionServiceListener qihooRecognitionServiceListener)
    {
        if(!mNs.create()){
            bInitSuccess = false;
            mNs = null;
        }
        else if(!mNs.init(16000))
        {
            bInitSuccess = false;
            mNs.free();
            mNs = null;
        }
        else
        {
            mNs.setPolicy(1);
            bInitSuccess = true;
            mFrameSize = mNs.getFrameSize();
            
            LogUtils.i(TAG,"mFrameSize=" + mFrameSize);
            mBeforeNsBuf = new short[mFrameSize];
            mAfterNsBuf = new short[mFrameSize];
        }
    }
    
    @Override
    void bufferReceived(byte[] buffer, int bufferSize, final int streamSeq) {
        if(!bInitSuccess)
        {
            super.bufferReceived(buffer, bufferSize, streamSeq);
        }
        else
        {
            // Holds a normal call's worst case: fewer than mFrameSize carried shorts plus
            // bufferSize/2 new ones. Example with mFrameSize 160, mOffset 100 and 640 bytes in:
            // 420 shorts make two frames, 640 bytes out, within the 960 allocated.
            ByteBuffer afterNsByteBuf = ByteBuffer.allocate(mFrameSize*2+bufferSize).order(ByteOrder.LITTLE_ENDIAN);
            // The short view writes into afterNsByteBuf's array, and its position counts the
            // shorts written, which sendSize doubles into bytes.
            ShortBuffer afterNsShortBuf = afterNsByteBuf.asShortBuffer();
            afterNsShortBuf.clear();
            int traceIndex = 0;
            if(bufferSize > 0)
            {
                ByteBuffer byteBuf = ByteBuffer.wrap(buffer, 0, bufferSize).order(ByteOrder.LITTLE_ENDIAN);
                ShortBuffer audioInShort = byteBuf.asShortBuffer();
                LogUtils.d(TAG, "length of audioInShort.remaining() = "
                        + audioInShort.remaining());
                while (audioInShort.remaining() > 0) {
                    // Take just enough to finish the frame, or everything left. With mFrameSize
                    // 160, mOffset 100 and 320 shorts in: 60 complete the frame, 160 fill the
                    // next, and 100 stay carried with mOffset 100.
                    if (audioInShort.remaining() >= mFrameSize - mOffset) {
                        traceIndex = mFrameSize - mOffset;
                        audioInShort.get(mBeforeNsBuf, mOffset, traceIndex);
                        mOffset = 0;
                    } else {
                        traceIndex = audioInShort.remaining();
                        audioInShort.get(mBeforeNsBuf, mOffset, traceIndex);
                        mOffset += traceIndex;
                    }
                    // a full frame is processed, or a partial one at the end of the stream
                    if (mOffset == 0 || streamSeq<0) {
                        long start = System.nanoTime();
                        mNs.process(mBeforeNsBuf, mAfterNsBuf);
                        long end = System.nanoTime();
                        nsTotalCost += (end - start);
                        nsTotalShorts += mBeforeNsBuf.length;
                        afterNsShortBuf.put(mAfterNsBuf, 0, mAfterNsBuf.length);
                        // Zeroing means a later partial frame is padded with silence rather than
                        // stale samples.
                        Arrays.fill(mBeforeNsBuf, (short) 0);
                    }
                }
            }
            else if (streamSeq < 0 && mOffset > 0)
            {
                // No new bytes on the final call: process the partial frame still held in
                // mBeforeNsBuf, padded with the zeros left from the previous fill.
                long start = System.nanoTime();
                mNs.process(mBeforeNsBuf, mAfterNsBuf);
                long end = System.nanoTime();
                nsTotalCost += (end - start);
                nsTotalShorts += mBeforeNsBuf.length;
                afterNsShortBuf.put(mAfterNsBuf, 0, mAfterNsBuf.length);
                Arrays.fill(mBeforeNsBuf, (short) 0);
                mOffset = 0;
            }


            
            if(streamSeq<0)
            {
                double s = 1.0 * nsTotalShorts/16000;
                // Milliseconds of engine time per 16000 shorts processed: nanoseconds divided by
                // 10^6 and by shorts/16000. With no shorts counted the double division gives
                // Infinity or NaN instead of throwing.
                double ms = 1.0 * nsTotalCost/(s*1000000);
                LogUtils.i(TAG, "total ns process " + nsTotalShorts + " shorts total cost=" + nsTotalCost + "ns");
                LogUtils.i(TAG,"costPerSec=" + ms);
            }
            
            int sendSize = 2*afterNsShortBuf.position();
            LogUtils.i(TAG,"seq="+streamSeq + " after ns len="+sendSize);
            // Only the first sendSize bytes of the array are valid; a call that completes no frame
            // still forwards zero bytes with its streamSeq.
            super.bufferReceived(afterNsByteBuf.array(), sendSize, streamSeq);
        }
    }
    
    @Override
    void startNewRequest(UUID id, DataConsumerParam param)
    {
        LogUtils.i(TAG,"start new request!");
        nsTotalCost = 0;
        nsTotalShorts = 0;
        super.startNewRequest(id,param);
    }
    
    @Override
    void reset()
    {
        // Discards the count of carried shorts so the next input starts a new frame.
        mOffset = 0;
        super.reset();
    }


    @Override
    void release()
    {
        if(mNs!=null)
        {
            mNs.free();
        }
        super.release();
    }
}
