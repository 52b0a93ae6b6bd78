package com.qihoo360.mobilesafe.service;

class RefreshScreenBrightActivity$1 implements Runnable {
    final /* synthetic */ RefreshScreenBrightActivity this$0;

    RefreshScreenBrightActivity$1(RefreshScreenBrightActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Ends the host activity. onCreate posts this with a 100 ms delay.
     */
    public void run() {
        this.this$0.finish();
    }
}
