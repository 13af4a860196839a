// Stand-in for the UI kit's circular progress (com.taobao.uikit.extend.component.TBCircularProgress): a platform spinner with a line of text under it.
package com.taobao.uikit.extend.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TBCircularProgress extends LinearLayout {
    private final TextView text;

    public TBCircularProgress(Context context) {
        this(context, null);
    }

    public TBCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        text = new TextView(context);
        addView(text);
    }

    public void setProgressText(String progressText) {
        text.setText(progressText);
    }
}
