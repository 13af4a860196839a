// Stand-in for the image label library's rotate listener (com.taobao.android.label.LabelRotateListener, outside code): told when a label turns to its other side.
package com.taobao.android.label;

public interface LabelRotateListener {
    void onLabelRotate(LabelData labelData);
}
