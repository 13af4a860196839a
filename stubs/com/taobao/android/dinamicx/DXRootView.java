// Stand-in for the DinamicX engine's root view (com.taobao.android.dinamicx.DXRootView): the frame a template is drawn in, its list position and its widget tree.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXRootView extends FrameLayout {
    String templateName;
    int position;
    private final DXWidgetNode flattenWidgetNode = new DXWidgetNode();

    public DXRootView(Context context) {
        super(context);
    }

    public int getPosition() {
        return position;
    }

    public DXWidgetNode getFlattenWidgetNode() {
        return flattenWidgetNode;
    }
}
