package com.alibaba.security.biometrics.build;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.taobao.homeai.R;

/**
 * The liveness screen's start button below the mask's circle, with the agreement box above it:
 * the button is enabled only while the box is ticked, and a click tells the listener. The layout
 * gives it the session's length in seconds (5 for one action, else 10).
 */
public class StartButtonController {

    public interface StartButtonListener {
        void onStartButtonClick();
    }

    private final FaceLivenessLayout layout;
    private final WindowManager windowManager;
    private final StartButtonListener listener;
    private final int seconds;
    public LinearLayout panel;
    public CheckBox agreeBox;
    public Button button;

    public StartButtonController(FaceLivenessLayout layout, WindowManager windowManager, StartButtonListener listener, int seconds) {
        this.layout = layout;
        this.windowManager = windowManager;
        this.listener = listener;
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }

    public void init() {
        panel = new LinearLayout(layout.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        agreeBox = new CheckBox(layout.getContext());
        agreeBox.setId(R.id.face_liveness_agree);
        agreeBox.setText(R.string.face_liveness_agree);
        agreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                button.setEnabled(isChecked);
            }
        });
        button = new Button(layout.getContext());
        button.setId(R.id.face_liveness_start);
        button.setText(R.string.face_liveness_start);
        button.setEnabled(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStartButtonClick();
                }
            }
        });
        panel.addView(agreeBox);
        panel.addView(button);
        layout.addView(panel, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public void fitInScreen(Point center, int size) {
        if (panel != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = center.y + size / 2;
            panel.setLayoutParams(params);
        }
    }

    /** Shown again, with the box unticked. */
    public void stop() {
        if (panel != null) {
            agreeBox.setChecked(false);
            panel.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    public boolean isButtonEnabled() {
        return button != null && button.isEnabled();
    }

    public boolean isButtonChecked() {
        return agreeBox != null && agreeBox.isChecked();
    }

    public void setButtonText(String text) {
        if (button != null) {
            button.setText(text);
        }
    }

    public void destroy() {
        if (panel != null) {
            layout.removeView(panel);
            panel = null;
        }
    }
}
