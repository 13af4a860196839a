// Stand-in for the face biometrics SDK's title bar (com.alibaba.security.biometrics.logic.view.widget.TitleBarWidget): its close listener and its sound switch with the listener told of each change.
package com.alibaba.security.biometrics.logic.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TitleBarWidget extends FrameLayout {
    public interface OnSoundChangedListener {
        void onSoundChanged(boolean soundOn);
    }

    private View.OnClickListener onCloseListener;
    private OnSoundChangedListener soundListener;
    private boolean soundOn = true;

    public TitleBarWidget(Context context) {
        super(context);
    }

    public void setSoundEnable(boolean enable) {
        setSelected(enable);
    }

    public static View.OnClickListener getOnCloseListener(TitleBarWidget widget) {
        return widget.onCloseListener;
    }

    public static OnSoundChangedListener getSoundListener(TitleBarWidget widget) {
        return widget.soundListener;
    }

    public static boolean isSoundOn(TitleBarWidget widget) {
        return widget.soundOn;
    }

    public static void setSoundOn(TitleBarWidget widget, boolean soundOn) {
        widget.soundOn = soundOn;
    }
}
