/*
 * Feeds each buffer of encoded bytes to a wide-band SpeexDecoder built with
 * AudioSpeexEncoder.QUALITY, so its settings match the encoder, and forwards the returned shorts
 * as little-endian bytes under the same streamSeq. Empty buffers skip the decoder so end-of-stream
 * calls still reach the next consumer.
 */
package com.qihoo.speechrecognition;

import com.purplefrog.speexjni.SpeexDecoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import unnamed.SpeexBand;

/**
 * DataConsumer for Speex Decode
 */
class AudioSpeexDecoder extends AudioDataConsumer {
    private String TAG = "AudioSpeexDecoder";
    private SpeexDecoder mDecoder;
    private int mFrameSize;
    private ByteBuffer mDecodedBuffer;
    
    public AudioSpeexDecoder()
    {
      mDecoder = new SpeexDecoder(SpeexBand.WIDE_BAND, AudioSpeexEncoder.QUALITY);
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

        if(bufferSize==0)
        {
            super.bufferReceived(buffer, bufferSize, streamSeq);
            return;
        }
  	    // Copies exactly bufferSize bytes into tmpBuffer, so the decoder never sees bytes past the
  	    // valid range of a larger input array.
  	    final ByteBuffer mBeforDecoderBuffer = ByteBuffer.allocate(bufferSize);
  	    mBeforDecoderBuffer.put(buffer, 0, bufferSize);
  	    LogUtils.i(TAG,"befor decoder len="+bufferSize/2);
  	    mBeforDecoderBuffer.flip();
        byte[] tmpBuffer = new byte[mBeforDecoderBuffer.remaining()];
        mBeforDecoderBuffer.get(tmpBuffer, 0, tmpBuffer.length);
        short[] afterDecoderBuffer = mDecoder.k(tmpBuffer);
        
        LogUtils.i(TAG,"after decodr len="+afterDecoderBuffer.length);
        // mDecodedBuffer is reused and only grows; its little-endian order carries into the short
        // view after clear.
        if (mDecodedBuffer == null
                || (mDecodedBuffer.capacity() < 2*afterDecoderBuffer.length)) {
            mDecodedBuffer = ByteBuffer.allocate(2*afterDecoderBuffer.length).order(ByteOrder.LITTLE_ENDIAN);
        }
        mDecodedBuffer.clear();
        
        ShortBuffer shortBuffer = mDecodedBuffer.asShortBuffer();
        shortBuffer.put(afterDecoderBuffer);
        shortBuffer.flip();
        // The length comes from the shorts just written, so stale bytes in a larger reused buffer
        // are not sent.
        super.bufferReceived(mDecodedBuffer.array(), 2*shortBuffer.remaining(), streamSeq);
    }
    
    @Override
    void reset()
    {
        super.reset();
    }

}
