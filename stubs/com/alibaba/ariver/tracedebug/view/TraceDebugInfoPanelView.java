// Stand-in for the mini-app trace debugger's info panel (com.alibaba.ariver.tracedebug.view.TraceDebugInfoPanelView): a line of text telling the session's state (connecting, connected, connect failed).
package com.alibaba.ariver.tracedebug.view;

import android.content.Context;
import android.widget.TextView;

public class TraceDebugInfoPanelView extends TextView {

    public TraceDebugInfoPanelView(Context context) {
        super(context);
    }

    public void setStateConnecting(int textRes) {
        setText(textRes);
    }

    public void setStateConnected(int textRes) {
        setText(textRes);
    }

    public void setStateConnectFailed(int textRes) {
        setText(textRes);
    }
}
