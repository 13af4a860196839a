/*
 * Supplies the text editor's FrameLayout layer and receives the cut-finished callback.
 */
package com.taobao.taopai.business.edit;

import android.widget.FrameLayout;

public interface TextEditorHost {
    FrameLayout getTextEditorLayer();

    void onCutFinish();
}
