// Stand-in for the DinamicX engine's widget builder (com.taobao.android.dinamicx.widget.t): builds the node of one widget type.
package com.taobao.android.dinamicx.widget;

public interface t {
    DXWidgetNode build(Object tag);
}
