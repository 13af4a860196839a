// Stand-in for the kaleido render view (com.taobao.android.kaleido.GRenderView): the view a pipeline
// draws into; here a plain view that keeps its fill mode.
package com.taobao.android.kaleido;

import android.content.Context;
import android.view.View;

public class GRenderView extends View {
    private int fillMode;

    public GRenderView(Context context, GRenderContext renderContext) {
        super(context);
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }
}
