// Stand-in for the DinamicX engine's image widget (com.taobao.android.dinamicx.widget.g): c is told when its image has loaded.
package com.taobao.android.dinamicx.widget;

public class g extends DXWidgetNode {
    public interface c {
        boolean a(Object result);
    }
}
