/*
 * Shows an on/off switch as one inflated image inside a frame and keeps a boolean state that
 * callers set and read back. setStatus stores the flag and swaps the image between the on and off
 * drawables. isOn only returns the stored flag, so the image reflects the state only once
 * setStatus has been called.
 */
package com.taobao.homeai.homepage.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.homeai.R;

public class SwitchLayout extends FrameLayout{
    /**
     * Starts as true, but the constructor does not set the image from it.
     */
    private boolean mStatus = true;
    private ImageView imageView;

    public SwitchLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwitchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflated with a null parent, so the XML root's layout params are dropped and addView
        // gives the image default frame layout params.
        imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_simple_switch, null);
        addView(imageView);
    }

    public void setStatus(boolean status) {
        mStatus = status;
        imageView.setImageResource(status ? R.mipmap.ic_label_on : R.mipmap.ic_label_off);
    }

    public boolean isOn() {
        return mStatus;
    }


}
