/*
 * Filters audio through the native SphinxbaseVader so that only the output it reports is
 * forwarded, optionally cutting the stream at an end point. startNewRequest has to run first: it
 * initialises the detector with vadParam and sizes the input block and output buffers; before
 * that, after reset or release, or when init fails, bufferReceived forwards input unchanged.
 * Incoming shorts are gathered into blocks of fpb*spf shorts, each full block goes through
 * processVad, and the last call also passes the partial block. processVad decides from the output
 * length and the flags what to forward, report through serviceListener or drop, and
 * sendBufferToNextStep splits what it forwards into chunks.
 */
package com.qihoo.speechrecognition;

import com.qihoo.sphinxbaseVad.SphinxbaseVader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.UUID;

/*
 * Voice activity detection using the sphinxbase VAD library.
 * bufferReceived(buffer, len, seq): seq >= 0 for each incoming buffer,
 * seq < 0 marks the last buffer of a request. After vad, the segments are
 * passed on with sequence numbers 1, 2, ... and the end of the request is
 * signalled with a null buffer and the negated next sequence number.
 */
public class AudioSphinxVader extends AudioDataConsumer {
    private static final String TAG = "AudioSphinxVader";
    /**
     * Set true only by a successful init in startNewRequest; reset and release clear it.
     */
    private boolean bInitSuccess = false;
    private boolean bUsedEndPoint = false;
    private SphinxbaseVader vader = null;
    /**
     * Input block size in shorts, fpb times spf, with beforVadBufferOffset counting the shorts
     * already in beforVadBuffer.
     */
    private int beforVadBufferLen = 0;
    private short[] beforVadBuffer;
    private int beforVadBufferOffset = 0;
    /**
     * Maximum output per process call as reported by the detector; afterVadBuffer has this length.
     */
    private int afterVadBufferLen = 0;
    private short[] afterVadBuffer;
    private int spf=0;
    static  final int fpb = 8;
    static  final int sendthreshold = 3200;
    /**
     * One array reused for every chunk sent; each send overwrites it.
     */
    private byte[] sendBuffer = new byte[sendthreshold];
    int sendlen = 0;
    private boolean bSpeech = false;
    /**
     * Once set, bufferReceived drops all further input for the request until startNewRequest
     * clears it.
     */
    private boolean bEndPoint = false;
    /**
     * Shorts fed while the output stays empty after speech, reset by any output; going past 11200
     * triggers the end point.
     */
    private int EndPointDuration = 0;   
    private int EndPointDurationThreshold = 11200;
    private int NoSpeechDuration = 0;
    private int NoSpeechDurationThreshold = 48000;
    private QihooRecognitionService.RecognitionServiceListener serviceListener;
    /**
     * Last sequence number sent downstream; reset, release and a successful startNewRequest zero
     * it.
     */
    int vadSeq = 0;
    
    private long vadTotalShort = 0;
    private long vadTotalCost = 0;
    
    String vadParam="{\"min_noise\":20,\"delta_speech\":17,\"delta_sil\":10,\"leader\":5,\"trailer\":15,\"sil_onset\":12,\"adapt_rate\":0.0}";
    
    /**
     * Create VadProcessor instance
     * 
     * @param qihooRecognitionServiceListener
     */
    public AudioSphinxVader(QihooRecognitionService.RecognitionServiceListener qihooRecognitionServiceListener) {
        this.serviceListener        = qihooRecognitionServiceListener;
        // The detector is only created here; startNewRequest initialises it.
        vader                       = new SphinxbaseVader();      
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
        LogUtils.d(TAG, "receive buffer length is:" + bufferSize
                + ",seq is:" + streamSeq);
        
        if (!bInitSuccess) {
            super.bufferReceived(buffer, bufferSize, streamSeq);
            return;
        }
        else
        {
            // After an end point the input, including the final call, is dropped; processVad has
            // already sent the end marker or reported the error.
            if(bEndPoint)
                return;
        }
        final ByteBuffer tmp = ByteBuffer.wrap(buffer, 0, bufferSize).order(
                ByteOrder.LITTLE_ENDIAN);
        final ShortBuffer shortinbuf = tmp.asShortBuffer();

        boolean bEnd = false;
        if (streamSeq < 0) {  // end the vad
            bEnd = true;
        }
        if (bEnd == false) {
            while (shortinbuf.remaining() > 0) {
                // Fill the block; with spf 160 a block is 1280 shorts, so 3000 shorts into an
                // empty block give two processVad calls and 440 shorts carried.
                if (shortinbuf.remaining() >= beforVadBufferLen - beforVadBufferOffset) {
                    shortinbuf.get(beforVadBuffer, beforVadBufferOffset,
                            beforVadBufferLen - beforVadBufferOffset);
                    beforVadBufferOffset = 0;
                    processVad(false);
                } else {
                    int len = shortinbuf.remaining();
                    shortinbuf.get(beforVadBuffer, beforVadBufferOffset,
                            shortinbuf.remaining());
                    beforVadBufferOffset += len;
                }
            }
        } else {
            if (bEnd) {
                while (shortinbuf.remaining() > 0) {
                    if (shortinbuf.remaining() >= beforVadBufferLen
                            - beforVadBufferOffset) {
                        shortinbuf.get(beforVadBuffer, beforVadBufferOffset,
                                beforVadBufferLen - beforVadBufferOffset);
                        beforVadBufferOffset = 0;
                        processVad(false);
                    } else {
                        int len = shortinbuf.remaining();
                        shortinbuf.get(beforVadBuffer, beforVadBufferOffset,
                                len);
                        beforVadBufferOffset += len;
                    }
                }
                // The final processVad passes only the filled part of the block,
                // beforVadBufferOffset shorts, with the end flag set.
                processVad(true);
            }
            // The detector is freed after the last buffer; the next startNewRequest initialises it
            // again.
            vader.free();
        }
    }

    boolean processVad(boolean bend) {
        Integer consumed = new Integer(0);
        Integer outlen = new Integer(0);
        int inlen;
        if(bend)
        {
            inlen = beforVadBufferOffset;
        }else
        {
            inlen = beforVadBufferLen;
        }
        LogUtils.d(TAG,"sphinxbaseVad(beforVadBufferLen:" + beforVadBufferLen + "beforVadBufferOffset:" +beforVadBufferOffset+ "inlen:" + inlen + ",outlen:" + afterVadBufferLen + ",bend=" + bend + ")");
        long start = System.nanoTime();
        // The returned value is taken as the number of shorts written to afterVadBuffer.
        outlen = vader.process(beforVadBuffer, inlen, consumed, afterVadBuffer, afterVadBufferLen, outlen, bend?1:0);
        long end = System.nanoTime();
        vadTotalCost += (end - start);
        vadTotalShort += inlen;
        
        // Negative results are treated as no output, keeping the allocation size non-negative.
        if (outlen <= 0) {outlen = 0;}
        // The short view writes into this buffer's array without moving its own position, so
        // sendBufferToNextStep reads all outlen*2 bytes from position 0.
        ByteBuffer afterVadBytbuf = ByteBuffer.allocate(outlen * 2).order(
                ByteOrder.LITTLE_ENDIAN);
        
        ShortBuffer afterVadShortbuf = afterVadBytbuf.asShortBuffer();
        afterVadShortbuf.put(afterVadBuffer, 0, outlen);
        
        if(bUsedEndPoint)
        {
            if(bSpeech == false && !bEndPoint)
            {
                // While no speech has been seen, input length accumulates. Once past 48000 shorts,
                // error 6 is reported once and later input is refused.
                NoSpeechDuration += inlen;
                if(NoSpeechDuration>NoSpeechDurationThreshold)
                {
                    LogUtils.i(TAG,"used end point and no speech more than " + NoSpeechDuration);
                    serviceListener.onError(mCurrentRequestId,6);
                    bEndPoint = true;
                }
            }
            // Set for a non-final block with empty output after speech has started and before any
            // end point: the silence that counts toward the end point.
            boolean bIngoreSilence = false;
            if ((outlen <= 0) && bSpeech && !bend && !bEndPoint) {
                bIngoreSilence = true;
            } 
           
            // Final call: any output counts as speech; with none seen, error 6 is reported and no
            // end marker is sent.
            if (bend && !bEndPoint) {
                LogUtils.i(TAG,"user endpoint");
                if (outlen > 0) {
                    bSpeech = true;
                }
                if(bSpeech == false)
                    serviceListener.onError(mCurrentRequestId,6);
                else
                    sendBufferToNextStep(afterVadBytbuf,true);
            }else if(bIngoreSilence){
                EndPointDuration+=inlen;
                LogUtils.i(TAG,"EndPointDuration="+EndPointDuration);
                // With 1280-short blocks, the ninth silent block in a row brings the count to
                // 11520 and ends the request: onEndOfSpeech, then the end marker.
                if (EndPointDuration > EndPointDurationThreshold) {
                    LogUtils.i(TAG,"vader endpoint");
                    LogUtils.i(TAG, "vader call onEndOfSpeech!");
                    serviceListener.onEndOfSpeech(mCurrentRequestId);
                    sendBufferToNextStep(afterVadBytbuf, true);
                    bEndPoint=true;
                }
            }else if(!bEndPoint && outlen>0) {
                LogUtils.d(TAG, "speech!");
                bSpeech = true;
                EndPointDuration = 0;
                sendBufferToNextStep(afterVadBytbuf,false);
            }
        }
        else
        {
            // Without end-point detection every output is forwarded, and the end marker goes out
            // on the final call only if speech was seen at some point.
            if (outlen > 0) {
                LogUtils.d(TAG, "speech!");
                bSpeech = true;
                EndPointDuration = 0;
                sendBufferToNextStep(afterVadBytbuf,bend);
            } else {
                if(bSpeech)
                {
                    if(bend)
                    {
                        sendBufferToNextStep(afterVadBytbuf, bend);
                    }
                }
            }
            if(bend && !bSpeech)
            {
                LogUtils.d(TAG, "no speech,this data has been discard!");
                serviceListener.onError(mCurrentRequestId, 6);
            }
        }
        
        // The only return value is false.
        return false;
    }

    /**
     * sent audio data to the next stage
     * 
     * @param byteBuf
     * @param bend
     */

    void sendBufferToNextStep(final ByteBuffer byteBuf, boolean bend) {
        // Splits into chunks of at most sendthreshold bytes, each with the next sequence number:
        // 4000 bytes after seq 2 go out as 3200 bytes with seq 3 and 800 with seq 4.
        while(byteBuf.remaining() > 0)
        {
            int sendSize = byteBuf.remaining() > sendthreshold ? sendthreshold : byteBuf.remaining();
            byteBuf.get(sendBuffer, 0, sendSize);
            vadSeq++;
            LogUtils.d(TAG, "send buffer seq is:" + vadSeq + "length is" + sendSize);
            super.bufferReceived(sendBuffer, sendSize, vadSeq);
        }
        
        if (bend == true) {
            vadSeq++;
            // With vadSeq 4 the end marker carries -5.
            vadSeq = -vadSeq;
            LogUtils.d(TAG, "send buffer seq is:" + vadSeq);
            super.bufferReceived(null, 0, vadSeq);
        }
                
        if(bend)
        {
            double s = 1.0 * vadTotalShort/16000;
            // Milliseconds of detector time per 16000 shorts fed; with none fed the double
            // division gives Infinity or NaN.
            double ms = 1.0 * vadTotalCost/(s*1000000);
            LogUtils.i(TAG, "total vad process " + vadTotalShort + " shorts total cost=" + vadTotalCost + "ns");
            LogUtils.i(TAG, "costPerSec=" + ms);
        }

    }

    @Override
    void startNewRequest(UUID id, DataConsumerParam param) {
        LogUtils.d(TAG,"startNewRequest");
        vadTotalCost = 0;
        vadTotalShort = 0;
        bEndPoint = false;
        // Freed first so a detector left from a previous request is released before init.
        vader.free();
        // An init result of -1 leaves bInitSuccess false, so this request passes through
        // unfiltered.
        if(-1==vader.init(vadParam, 16000))
        {
            LogUtils.w(TAG,"SphinxbaseVader init failure! this request not use vad!");
            bInitSuccess = false;
        }
        else
        {
            bUsedEndPoint = param.bUsedEndPoint;
            LogUtils.i(TAG, "bUsedEndPoint="+param.bUsedEndPoint);
            bInitSuccess = true;
            vadSeq = 0;
            bSpeech = false;
            EndPointDuration = 0;
            NoSpeechDuration = 0;
            
            // The input block and output buffers are sized from the detector for each request.
            spf = vader.getSamplesPerFrame();
            beforVadBufferLen = fpb * spf;
            beforVadBuffer = new short[fpb * spf];
            beforVadBufferOffset = 0;
            afterVadBufferLen = vader.getMaxOutputSize();
            afterVadBuffer = new short[afterVadBufferLen];
            LogUtils.d(TAG,"sphinx vad spf=" + spf);
        }
        super.startNewRequest(id,param);
    }

    @Override
    void reset() {
        LogUtils.d(TAG,"reset");
        vadSeq = 0;
        // Clearing bInitSuccess makes bufferReceived pass input through until the next successful
        // startNewRequest.
        bInitSuccess = false;
        vader.free();
        super.reset();
    }

    @Override
    void release() {
        LogUtils.d(TAG,"release");
        vadSeq = 0;
        bInitSuccess = false;
        vader.free();
        LogUtils.d(TAG,"finish release");
        super.release();
    }
    
	public void SetBUsedEndPoint(boolean bUsed)
    {
        // The next successful startNewRequest overwrites this with param.bUsedEndPoint.
        this.bUsedEndPoint = bUsed;
    }
}
