/*
 * Wraps a single inflated ImageView that shows an on or off icon; setStatus records the flag and
 * swaps the image, and isOn reports the recorded flag.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class SwitchLayout extends FrameLayout {

    /**
     * Tool-generated field
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Starts true, but no icon is set until setStatus is called, so until then the image is
     * whatever the layout defines.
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

    private void init(@NonNull Context context, @Nullable AttributeSet attrs){

        // Inflated with no parent and cast, so the root of layout_simple_switch must be an
        // ImageView.
        imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_simple_switch, null);
        addView(imageView);
    }

    public void setStatus(boolean status){
        mStatus = status;
        if (status){
            imageView.setImageResource(R.mipmap.ic_label_on);
        }else{
            imageView.setImageResource(R.mipmap.ic_label_off);
        }
    }

    public boolean isOn(){return mStatus;}
}
