/*
 * Runnable that performs a PopMiscInfoFileBase file load on whatever thread executes it.
 */
package com.alibaba.poplayer.info;

public class LoadFilesTask implements Runnable {
    private final PopMiscInfoFileBase helper;

    public LoadFilesTask(PopMiscInfoFileBase helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        PopMiscInfoFileBase.runLoad(this.helper);
    }
}
