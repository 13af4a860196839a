// Stand-in for com.alipay.canvas.renderdetect.RenderDetector, a class that the first commit uses and holds in no file of its package, written from its callers: checks whether a canvas view rendered, keeping a frame per drawing command to compare.
package com.alipay.canvas.renderdetect;

import android.view.View;

public class RenderDetector {

    public RenderDetectFrame prepareCompare(View view, String command) {
        return new RenderDetectFrame(view, command);
    }
}
