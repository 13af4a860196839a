/*
 * Image view that shows one of seven volume drawables, chosen by an integer level.
 */
package com.taobao.message.ui.audiofloat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.homeai.R;

@SuppressLint("AppCompatCustomView")
public class MicView extends ImageView {

    private int[] resArray = {R.drawable.volume_0, R.drawable.volume_1, R.drawable.volume_2, R.drawable.volume_3,
            R.drawable.volume_4, R.drawable.volume_5, R.drawable.volume_6};
    /**
     * Holds the last clamped level; it starts at 0.5 before any update, which would index as 0.
     */
    private double volumRate;


    private void init() {
        volumRate = 0.5;
    }

    public MicView(Context context) {
        super(context);
        init();
    }

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 更新音量等级
     *
     * @param level 音量等级
     */
    public void updateVolumRate(int level) {
        // Clamps level to 0..6, the valid indexes of resArray; e.g. -3 shows volume_0 and 10 shows
        // volume_6.
        if (level < 0) {
            level = 0;
        }
        volumRate = level > resArray.length - 1 ? resArray.length - 1 : level;
        this.setImageResource(resArray[(int)volumRate]);
    }

    public void toggleRecord() {

    }
}
