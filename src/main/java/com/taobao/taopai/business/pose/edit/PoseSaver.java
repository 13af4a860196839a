/*
 * Extends the default saver, keeping the Handler given at construction and an output path that
 * setOutputPath can replace later.
 */
package com.taobao.taopai.business.pose.edit;

import android.os.Handler;

import com.taobao.ugcvision.alipuzzle.save.DefaultSaver;

public class PoseSaver extends DefaultSaver {
    private Handler handler;
    private String outputPath;

    public PoseSaver(Handler handler) {
        this.handler = handler;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }
}
