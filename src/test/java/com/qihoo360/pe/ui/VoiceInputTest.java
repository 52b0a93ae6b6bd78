/*
 * Feeds generated microphone input to two voice entry points. The ask screen's voice button must
 * fill the question field with the recognized text. The chat's long-pressed mic button must send
 * its recognized question as the latest query and show a reply containing 省电管理. Each recognition
 * answer is queued in server.spoken before its attempt. Each AudioRecord gets its own audio
 * source, which continues where its last read stopped.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * Voice input: the host's microphone hears a second of speech, then silence; the app's pipeline
 * finds the end of it and sends the recording to the recognizer stand-in, which answers with what
 * the speaker said.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest extends WithStandIn {

    @Before
    public void speak() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Each recording, 16 kHz, 16-bit little-endian: a loud 440 Hz tone for one second, then silence.
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> speakers = new HashMap<>();
        // computeIfAbsent gives each AudioRecord one source, so repeated reads of one recording
        // continue the signal while a new recording starts again from sample 0.
        ShadowAudioRecord.setSourceProvider(record -> speakers.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            int sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Two bytes per sample; a trailing odd byte in the request is skipped, and the
                // counter advances once per sample, so after 16000 samples (one second at 16 kHz)
                // the level is 0.
                for (int i = offset; i + 1 < offset + size; i += 2, sample++) {
                    // Peak 6000 of 32767, RMS about 6000 / √2 ≈ 4243; for example sample 9 gives
                    // 6000·sin(9·2π·440/16000) = 6000·sin(1.555) ≈ 5999.
                    int level = sample < 16000 ? (int) (6000 * Math.sin(sample * 2 * Math.PI * 440 / 16000)) : 0;
                    // Low byte first, then the high byte; the byte casts keep the low 8 bits, so a
                    // level of -1 is written as 0xFF, 0xFF.
                    data[i] = (byte) level;
                    data[i + 1] = (byte) (level >> 8);
                }
                // Reports the whole request as read, even when a trailing odd byte was left
                // unwritten.
                return size;
            }
        }));
    }

    @After
    public void stop() {
        // Removes this test's source provider so that later tests do not read the tone.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void spokenQuestionFillsTheQuestionAndIsAskedInTheChat() throws Exception {
        server.spoken.add("手机屏幕碎了怎么办");
        AskNewActivity ask = Robolectric.buildActivity(AskNewActivity.class).setup().get();
        ask.findViewById(R.id.ask_new_voice_layout).performClick();
        EditText question = (EditText) ask.findViewById(R.id.ask_new_edit);
        AskTest.waitFor(() -> question.getText().length() > 0);
        assertEquals("手机屏幕碎了怎么办", question.getText().toString());
        // The recognizer received a non-empty audio parameter.
        assertTrue(server.recognitions.get(0).get("audio").length() > 0);

        server.spoken.add("手机耗电快怎么办");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        View chat = main.fragments[0].getView();
        chat.findViewById(R.id.chat_mic_button).performLongClick();
        ListView messages = (ListView) chat.findViewById(R.id.chat_list);
        // Waits for the reply text in the chat list; the question the server got last must be the
        // spoken one.
        AskTest.waitFor(() -> AskTest.shown(messages).contains("省电管理"));
        assertEquals("手机耗电快怎么办", server.queries.get(server.queries.size() - 1));
    }
}
