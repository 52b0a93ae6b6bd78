package com.qihoo360.pe;

import com.qihoo360.pe.entity.Suggestion;
import com.qihoo360.pe.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BusinessResult;
import unnamed.SearchApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The splash's suggestion sync (SuggestionSyncTask.compute: SearchApi.sendErrorLog with an empty
 * log) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionSyncTest {

    @Test
    public void fetchesTheServersSuggestions() throws Exception {
        StandInServer server = new StandInServer(0);
        server.start();
        System.setProperty("pe.server", server.baseUrl());
        try {
            List<Suggestion> suggestions = new ArrayList<Suggestion>();
            BusinessResult result = new SearchApi().sendErrorLog(suggestions, "");

            assertTrue(result.getMsg(), result.isSuccess());
            assertEquals(server.suggestions.size(), suggestions.size());
            for (int i = 0; i < suggestions.size(); i++) {
                JSONObject sent = server.suggestions.get(i);
                assertEquals(sent.getString("query"), suggestions.get(i).getQuery());
                assertEquals(sent.getString("link"), suggestions.get(i).getSid());
                assertEquals(sent.getInt("sType"), suggestions.get(i).getsType());
                assertEquals(sent.getInt("isTop"), suggestions.get(i).getIsTop());
            }
        } finally {
            System.clearProperty("pe.server");
            server.stop();
        }
    }
}
