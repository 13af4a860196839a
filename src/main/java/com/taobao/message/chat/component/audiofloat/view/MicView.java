/*
 * Image view that shows one of seven volume drawables chosen by an integer level.
 */
package com.taobao.message.chat.component.audiofloat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.homeai.R;

@SuppressLint("AppCompatCustomView")
public class MicView extends ImageView {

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
     * The array index is the level shown, and the array length sets the upper clamp in
     * updateVolumRate.
     */
    private int resArray[] = {R.drawable.volume_0,R.drawable.volume_1,
            R.drawable.volume_2, R.drawable.volume_3,
            R.drawable.volume_4, R.drawable.volume_5,
            R.drawable.volume_6};

    private double volumRate;

    private void init() {
        volumRate = 0.5;
    }



    public void updateVolumRate(int rate){
        if (rate < 0){
            rate = 0;
        }

        // Levels are clamped to 0..6, the valid indices: -3 shows volume_0, 4 shows volume_4, and
        // 9 shows volume_6.
        volumRate = rate > resArray.length-1 ? resArray.length-1 : rate;

        setImageResource(resArray[(int)volumRate]);
    }


    public void toggleRecord() {
    }
}
