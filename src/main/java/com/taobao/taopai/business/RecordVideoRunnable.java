package com.taobao.taopai.business;

/**
 * Runs stopAndComplete on whichever thread executes this runnable.
 */
public final class RecordVideoRunnable implements Runnable {
    private final TPRecordVideoActivity activity;

    public RecordVideoRunnable(TPRecordVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.stopAndComplete();
    }
}
