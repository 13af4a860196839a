// Stand-in for the face biometrics SDK's guide panel (com.alibaba.security.biometrics.logic.view.widget.GuideWidget): its verify button, the countdown shown on it and the handler that ticks it.
package com.alibaba.security.biometrics.logic.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

public class GuideWidget extends FrameLayout {
    public interface Callback {
        void a();
    }

    private final Button verifyButton;
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());
    private int countdown;

    public GuideWidget(Context context) {
        super(context);
        verifyButton = new Button(context);
        addView(verifyButton);
    }

    public static void decreaseCountdown(GuideWidget widget) {
        widget.countdown--;
    }

    public static int getCountdown(GuideWidget widget) {
        return widget.countdown;
    }

    public static Button getVerifyButton(GuideWidget widget) {
        return widget.verifyButton;
    }

    public static Handler getCountdownHandler(GuideWidget widget) {
        return widget.countdownHandler;
    }
}
