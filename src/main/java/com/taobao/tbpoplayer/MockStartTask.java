package com.taobao.tbpoplayer;

import android.app.Application;

/**
 * Run a while after setup when a kept mock is on: warns that the pop-up layer is mocked.
 */
public class MockStartTask implements Runnable {

    private final Application application;

    public MockStartTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        TBPopLayer.showMockWarning(application);
    }
}
