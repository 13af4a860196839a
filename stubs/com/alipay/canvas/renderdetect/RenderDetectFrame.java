// Stand-in for com.alipay.canvas.renderdetect.RenderDetectFrame, a class that the first commit uses and holds in no file of its package, written from its callers: a frame a render detector keeps to compare what a canvas view drew for a command.
package com.alipay.canvas.renderdetect;

import android.view.View;

public class RenderDetectFrame {
    public final View view;
    public final String command;

    public RenderDetectFrame(View view, String command) {
        this.view = view;
        this.command = command;
    }
}
