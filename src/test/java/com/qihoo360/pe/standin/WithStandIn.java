package com.qihoo360.pe.standin;

import org.junit.After;
import org.junit.Before;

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
        System.clearProperty("pe.server");
        server.stop();
    }
}
