package com.taobao.taobao.scancode.gateway.util;

import android.os.AsyncTask;

import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;

/**
 * Decodes one preview frame with the current flow off the main thread: its answer is the code
 * read (null for none), or the Exception the flow threw.
 */
public class DefaultDecodeTask extends AsyncTask<Void, Exception, Object> {
    private final KakaLibImageWrapper frame;
    private final ScanFlow flow;

    public DefaultDecodeTask(KakaLibImageWrapper frame, ScanFlow flow) {
        this.frame = frame;
        this.flow = flow;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return flow.decode(frame);
        } catch (Exception e) {
            return e;
        }
    }
}
