// Stand-in for the mini-app trace debugger's state view (com.alibaba.ariver.tracedebug.view.TraceDebugStateView): the state's text and an exit button that runs the listener it is given.
package com.alibaba.ariver.tracedebug.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TraceDebugStateView extends LinearLayout {
    private final TextView stateText;
    private final Button exitButton;

    public TraceDebugStateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        stateText = new TextView(context);
        exitButton = new Button(context);
        exitButton.setText(android.R.string.cancel);
        addView(stateText);
        addView(exitButton);
    }

    public void setStateText(int textRes) {
        stateText.setText(textRes);
    }

    public void setExitListener(OnClickListener listener) {
        exitButton.setOnClickListener(listener);
    }
}
