/*
 * Runnable that writes one PopMiscInfoFileBase object, chosen by file type 2 or 3, to its file on
 * the executing thread.
 */
package com.alibaba.poplayer.info;

public class SaveFilesTask implements Runnable {
    private final PopMiscInfoFileBase helper;
    private final int type;

    public SaveFilesTask(PopMiscInfoFileBase helper, int fileType) {
        this.helper = helper;
        this.type = fileType;
    }

    @Override
    public void run() {
        PopMiscInfoFileBase.runSave(this.helper, this.type);
    }
}
