package com.taobao.tao.sku.widget.maccolor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of the colour-number picker (written from its fragment's and presenter's calls):
 * a back icon and the title, with an arrow that shows whether the colour filter is open. A tap on
 * either tells the listener which one was tapped.
 */
public class MacColorSelectTitleBar extends LinearLayout {

    /** What was tapped. */
    public enum TitleBarIndex {
        BACKICON,
        TITLEVIEW
    }

    public interface OnTitleBarClickListener {
        void onTitleBarClick(TitleBarIndex index);
    }

    private final TextView backIcon;
    private final TextView titleView;
    private final TextView arrowView;
    private OnTitleBarClickListener listener;

    public MacColorSelectTitleBar(Context context) {
        this(context, null);
    }

    public MacColorSelectTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backIcon = new TextView(context);
        backIcon.setText("<");
        titleView = new TextView(context);
        arrowView = new TextView(context);
        addView(backIcon);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(arrowView);
        titleArrowChanged(false);
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(TitleBarIndex.BACKICON);
            }
        });
        OnClickListener titleClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(TitleBarIndex.TITLEVIEW);
            }
        };
        titleView.setOnClickListener(titleClick);
        arrowView.setOnClickListener(titleClick);
    }

    public void setTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The arrow points up while the filter is open, down while it is closed. */
    public void titleArrowChanged(boolean filterVisible) {
        arrowView.setText(filterVisible ? "\u25B2" : "\u25BC");
    }

    private void notifyClick(TitleBarIndex index) {
        if (listener != null) {
            listener.onTitleBarClick(index);
        }
    }
}
