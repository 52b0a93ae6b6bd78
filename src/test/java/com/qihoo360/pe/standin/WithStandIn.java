package com.qihoo360.pe.standin;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests against the stand-in server share: the server, started on a free port before
 * each test with the app pointed at it (the pe.server setting), and stopped after it.
 */
public abstract class WithStandIn {
    protected StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        server = new StandInServer(0);
        server.start();
        System.setProperty("pe.server", server.baseUrl());
    }

    @After
    public void stopStandIn() {
        // Screens lay out what is pending, so a late reply that closes one of their windows in
        // the next test finds no frame of this one waiting.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        System.clearProperty("pe.server");
        server.stop();
    }
}
