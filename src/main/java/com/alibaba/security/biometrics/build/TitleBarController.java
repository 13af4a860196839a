package com.alibaba.security.biometrics.build;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.taobao.homeai.R;

/**
 * The liveness screen's title bar at the top: a back button and the sound switch (which can be
 * hidden); it tells its listener of a back click and of the sound being switched.
 */
public class TitleBarController {

    public interface TitleBarListener {
        void onBackClick();

        void onSoundChanged(boolean initSound);
    }

    private final FaceLivenessLayout layout;
    private final WindowManager windowManager;
    private final TitleBarListener listener;
    public LinearLayout bar;
    public TextView backButton;
    public CheckBox soundSwitch;
    private boolean settingSound;

    public TitleBarController(FaceLivenessLayout layout, WindowManager windowManager, TitleBarListener listener) {
        this.layout = layout;
        this.windowManager = windowManager;
        this.listener = listener;
    }

    public void init() {
        bar = new LinearLayout(layout.getContext());
        bar.setId(R.id.face_liveness_title_bar);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new TextView(layout.getContext());
        backButton.setId(R.id.face_liveness_back);
        backButton.setText(R.string.face_liveness_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        bar.addView(backButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        soundSwitch = new CheckBox(layout.getContext());
        soundSwitch.setId(R.id.face_liveness_sound);
        soundSwitch.setText(R.string.face_liveness_sound);
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!settingSound && listener != null) {
                    listener.onSoundChanged(isChecked);
                }
            }
        });
        bar.addView(soundSwitch);
        layout.addView(bar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public void fitInScreen(Point center, int size) {
        if (bar != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            bar.setLayoutParams(params);
        }
    }

    public void show() {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    public void stop() {
        hide();
    }

    public void showSoundSwitch() {
        if (soundSwitch != null) {
            soundSwitch.setVisibility(View.VISIBLE);
        }
    }

    public void hideSoundSwitch() {
        if (soundSwitch != null) {
            soundSwitch.setVisibility(View.GONE);
        }
    }

    /** Sets the switch without telling the listener. */
    public void setSoundEnable(boolean enable) {
        if (soundSwitch != null) {
            settingSound = true;
            soundSwitch.setChecked(enable);
            settingSound = false;
        }
    }

    public void destroy() {
        if (bar != null) {
            layout.removeView(bar);
            bar = null;
        }
    }
}
