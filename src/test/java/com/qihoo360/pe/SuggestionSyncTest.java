package com.qihoo360.pe;

import com.qihoo360.pe.entity.Suggestion;
import com.qihoo360.pe.standin.StandInServer;
import com.qihoo360.pe.ui.SplashActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BusinessResult;
import unnamed.DownloadUrls;
import unnamed.SuggestionIo;
import unnamed.SuggestionSyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The splash's suggestion sync (SuggestionSyncTask.compute: SearchApi.sendErrorLog with an empty
 * log) through the app's HTTP classes to the stand-in server, and the cache it writes.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionSyncTest {

    @Test
    public void fetchesTheServersSuggestions() throws Exception {
        StandInServer server = new StandInServer(0);
        server.start();
        System.setProperty("pe.server", server.baseUrl());
        try {
            // The splash's own task, as SplashActivity runs it (create only: the signature check
            // in onStart is not reached).
            SuggestionSyncTask task = new SuggestionSyncTask(
                    Robolectric.buildActivity(SplashActivity.class).create().get(), "");
            BusinessResult result = task.compute();
            assertTrue(result.getMsg(), result.isSuccess());
            // The result is kept in suggest.dat, where the chat's suggestion panels read it.
            task.onResult(result);
            List<Suggestion> suggestions = SuggestionIo.readSuggestions(DownloadUrls.storageDir + "suggest.dat");

            assertEquals(server.suggestions.size(), suggestions.size());
            for (int i = 0; i < suggestions.size(); i++) {
                JSONObject sent = server.suggestions.get(i);
                assertEquals(sent.getString("query"), suggestions.get(i).getQuery());
                assertEquals(sent.getInt("sType"), suggestions.get(i).getsType());
                assertEquals(sent.getInt("isTop"), suggestions.get(i).getIsTop());
            }
        } finally {
            System.clearProperty("pe.server");
            server.stop();
        }
    }
}
