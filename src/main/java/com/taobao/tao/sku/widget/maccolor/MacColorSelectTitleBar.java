package com.taobao.tao.sku.widget.maccolor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * The colour picker's title bar: a back icon and the shown series' title, whose arrow points up
 * while the series filter is open. A tap on either tells the listener which was tapped.
 */
public class MacColorSelectTitleBar extends RelativeLayout implements View.OnClickListener {

    /** The parts of the bar a tap can land on. */
    public enum TitleBarIndex {
        TITLEVIEW,
        BACKICON
    }

    public interface OnTitleBarClickListener {
        void onTitleBarClick(TitleBarIndex index);
    }

    private TextView titleView;
    private ImageView arrowView;
    private OnTitleBarClickListener listener;

    public MacColorSelectTitleBar(Context context) {
        this(context, null);
    }

    public MacColorSelectTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MacColorSelectTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.taosku_mac_color_title_bar, this, true);
        titleView = (TextView) findViewById(R.id.tv_mac_color_title);
        arrowView = (ImageView) findViewById(R.id.iv_mac_color_title_arrow);
        findViewById(R.id.iv_mac_color_back).setOnClickListener(this);
        findViewById(R.id.ll_mac_color_title).setOnClickListener(this);
    }

    public void setTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The arrow points up while the filter shows, down otherwise. */
    public void titleArrowChanged(boolean filterVisible) {
        arrowView.setRotation(filterVisible ? 180f : 0f);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.iv_mac_color_back) {
            listener.onTitleBarClick(TitleBarIndex.BACKICON);
        } else {
            listener.onTitleBarClick(TitleBarIndex.TITLEVIEW);
        }
    }
}
