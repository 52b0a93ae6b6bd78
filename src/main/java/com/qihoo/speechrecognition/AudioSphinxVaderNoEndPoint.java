/*
 * Filters 16-bit little-endian PCM through a SphinxbaseVader so that only the samples it reports
 * as speech reach the parent consumer. startNewRequest initialises the vader and sizes the
 * buffers. bufferReceived then gathers samples into a staging buffer of 16 frames and runs
 * processVad each time it fills. processVad hands the speech samples, as bytes, to
 * sendBufferToNextStep, which forwards them in chunks of at most 3200 bytes under its own sequence
 * numbers. If init failed, incoming buffers pass through unchanged.
 */
package com.qihoo.speechrecognition;

import com.qihoo.sphinxbaseVad.SphinxbaseVader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.UUID;

/**
 * 对raw pcm格式的音频数据做sphinxbase vad处理，只把检测到的语音数据传给下一步
 */
public class AudioSphinxVaderNoEndPoint extends AudioDataConsumer {
    private static final String TAG = "AudioSphinxVader";

    /**
     * @param listener 识别音频结果回调listener
     */
    public AudioSphinxVaderNoEndPoint(QihooRecognitionService.RecognitionServiceListener listener) {
        serviceListener = listener;

        vader =new SphinxbaseVader();
    }

    /**
     * 开启一个识别请求
     */
    @Override
    void startNewRequest(UUID RequestId, DataConsumerParam param) {
        LogUtils.d(TAG, "startNewRequest");

        // A -1 result leaves bInitSuccess false, which makes bufferReceived forward raw audio for
        // the whole request.
        if(-1 == vader.init(vadParam,16000))//fixed 16KHz
        {
            LogUtils.d(TAG, "SphinxbaseVader init failure! this request not use vad!");
            bInitSuccess = false;
        }
        else
        {
            bInitSuccess = true;
            vadSeq = 0;
            bSpeech = false;
            beforVadBufferOffset = 0;
            spf = vader.getSamplesPerFrame();

            // The staging buffer holds 16 frames: with spf 160 it is 2560 samples, that is 5120
            // input bytes.
            beforVadBufferLen = spf * 16;
            beforVadBuffer = new short[spf * 16];
            afterVadBufferLen = vader.getOutputBufferLength();
            afterVadBuffer = new short[afterVadBufferLen];
            LogUtils.d(TAG, "sphinx vad spf=" + spf);
        }

        // The parent's request setup runs after the VAD state is prepared, whether init succeeded
        // or not.
        super.startNewRequest(RequestId, param);
    }

    @Override
    void release() {
        LogUtils.d(TAG, "release");
        vader.free();
        bInitSuccess = false;
        vadSeq = 0;
        super.release();
    }

    @Override
    void reset()
    {
        LogUtils.d(TAG, "reset");
        vader.free();
        bInitSuccess = false;
        vadSeq = 0;
        super.reset();
    }

    @Override
    void bufferReceived(byte[] buffer, int writelen, int seq) {

    	int len = 0;
    	LogUtils.d(TAG, "receive buffer length is:" + writelen + ",seq is:" + seq);
        if( false == bInitSuccess)
        {
            super.bufferReceived(buffer,writelen,seq);
            return;
        }
    	// Only the first writelen bytes are viewed as samples; an odd trailing byte is not part of
    	// the short view.
    	ShortBuffer shortBuffer = ByteBuffer.wrap(buffer,0,writelen).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        boolean bFinal = false;
        // seq为负数表示最后一个buffer
    	if(seq < 0)
    	{
    		bFinal = true;
    	}

    	if(false == bFinal)
    	{
    		while (shortBuffer.remaining() > 0) {
    		    // Each pass either tops up the staging buffer and runs a non-final VAD step, or
    		    // copies everything left, which ends the loop. E.g. len 2560, offset 2000, 1000
    		    // incoming samples: 560 are copied and processed, then 440 remain staged.
    		    if(shortBuffer.remaining() >= (beforVadBufferLen - beforVadBufferOffset))
                {
                    shortBuffer.get(beforVadBuffer,beforVadBufferOffset,beforVadBufferLen - beforVadBufferOffset);
                    beforVadBufferOffset = 0;
                    processVad(false);
                }
    		    else
                {
                    len = shortBuffer.remaining();
                    shortBuffer.get(beforVadBuffer,beforVadBufferOffset,shortBuffer.remaining());
                    beforVadBufferOffset += len;
                }

    		}
    	}
    	else if(bFinal)
    	{
    		while (shortBuffer.remaining() > 0) {
    			if(shortBuffer.remaining() >= (beforVadBufferLen - beforVadBufferOffset))
                {
                    shortBuffer.get(beforVadBuffer,beforVadBufferOffset,beforVadBufferLen - beforVadBufferOffset);
                    beforVadBufferOffset = 0;
                    processVad(false);
                }
    			else
                {
                    len = shortBuffer.remaining();
                    shortBuffer.get(beforVadBuffer,beforVadBufferOffset,len);
                    beforVadBufferOffset += len;
                }
    		}
    		// The final step processes only the staged remainder, possibly zero samples, with the
    		// end flag set, so processVad can emit the terminal sequence.
    		processVad(true);
            // The vader is freed here, so the next request needs startNewRequest to init it again.
            vader.free();

    		if(false == bSpeech)
    		{
    			LogUtils.d(TAG, "no speech,this data has been discard!");
				// Error code 6 is reported against the current request when no block of the whole
				// request produced speech; no terminal sequence is sent in that case.
				serviceListener.onError(mCurrentRequestId, 6);
    		}
    	}
    }

    void processVad(boolean bEnd)
    {
        Integer inlen = new Integer(0);
        Integer outlen = new Integer(0);
        int processlen;
        if(bEnd)
        {
            processlen = beforVadBufferOffset;
        }
        else
        {
            processlen = beforVadBufferLen;
        }
        LogUtils.d(TAG, "sphinxbaseVad(inlen:" + processlen + ",outlen:" + afterVadBufferLen +",bend=" + bEnd + ")");
        // Only the return value is used as the count of speech samples written into
        // afterVadBuffer.
        outlen = vader.process(beforVadBuffer, processlen, inlen, afterVadBuffer, afterVadBufferLen, outlen,
                bEnd?1:0);
        LogUtils.d(TAG, "spinxbaseVad result(actualwritelen:" + outlen + ")");
        int speechlen = outlen;
        // A negative count is clamped to 0 so the byte allocation below is never negative.
        if(speechlen<0)
        {
            speechlen = 0;
        }
        ByteBuffer audioBuffer = ByteBuffer.allocate(speechlen * 2).order(
                ByteOrder.LITTLE_ENDIAN);
        // Writing through the short view leaves audioBuffer's position at 0, so all speechlen*2
        // bytes stay readable; e.g. 1000 samples become 2000 bytes.
        audioBuffer.asShortBuffer().put(afterVadBuffer,0,speechlen);
        if(speechlen > 0)
        {
            LogUtils.d(TAG, "speech!");
            bSpeech = true;
            sendBufferToNextStep(audioBuffer,bEnd);
        }
        else if(speechlen<=0 && bSpeech)
        {
            if(bEnd)
            {
        	    sendBufferToNextStep(audioBuffer,bEnd);
            }
        }
    }

    /**
     * E.g. 7000 bytes go out as 3200, 3200 and 600 with vadSeq counting up; the one sendBuffer
     * array is reused for each call.
     */
    void sendBufferToNextStep(ByteBuffer audioBuffer, boolean bEnd){

        while(audioBuffer.remaining() > 0)
        {
            int writelen = 0;
            if(audioBuffer.remaining() > sendthreshold)
            {
                writelen = sendthreshold;
            }
            else
            {
                writelen = audioBuffer.remaining();
            }
            audioBuffer.get(sendBuffer,0,writelen);

            vadSeq++;
            LogUtils.d(TAG, "send buffer seq is:" + vadSeq + "length is" + writelen);
            super.bufferReceived(sendBuffer,writelen,vadSeq);
        }

        if(bEnd)
        {
            vadSeq++;
            // With vadSeq at 3 the terminal call carries -4, a null buffer and length 0, which
            // follows the same negative-means-last rule as the input.
            vadSeq = -vadSeq;
            LogUtils.d(TAG, "send buffer seq is:" + vadSeq);
            super.bufferReceived(null,0,vadSeq);
        }
    }

    /**
     * Chooses per request between VAD filtering and plain pass-through.
     */
    private boolean bInitSuccess = false;

    static final int fpb = 16;
    /**
     * Chunk size for forwarding; it matches the 3200-byte sendBuffer, which no chunk may exceed.
     */
    static final int sendthreshold =  3200;
    /**
     * 结果回调
     */
    private QihooRecognitionService.RecognitionServiceListener serviceListener;

    /**
     * Set once any block yields speech and never cleared within a request; it decides whether the
     * end of the request reports error 6.
     */
    private boolean bSpeech = false;
    /**
     * Output numbering is independent of the incoming seq; it is reset on a successful start, on
     * release and on reset.
     */
    int vadSeq = 0;
    private short[] beforVadBuffer;
    private int beforVadBufferLen = 0;
    /**
     * Count of valid samples staged in beforVadBuffer; after each loop step it stays below
     * beforVadBufferLen.
     */
    private int beforVadBufferOffset = 0;
    private short[] afterVadBuffer;
    private int afterVadBufferLen = 0;
    private SphinxbaseVader vader = null;
    private int spf = 0;
    private byte[] sendBuffer = new byte[3200];
    int sendlen = 0;
    /**
     * JSON threshold settings handed to vader.init on every request.
     */
    String vadParam = "{\"min_noise\":10,\"delta_speech\":10,\"delta_sil\":5,\"leader\":10}";
}
