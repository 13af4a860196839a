package com.taobao.avplayer;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.taobao.avplayer.common.LifecycleListener;
import com.taobao.avplayer.common.TouchHookListener;

/**
 * The frame the player's video, still and controls sit in (written from its caller,
 * DWVideoInstance). Once the video has started (initGesture), a page's touch hook is asked first
 * of each touch.
 */
public class DWVideoContainer extends FrameLayout implements LifecycleListener {
    private TouchHookListener touchHook;
    private boolean gestureReady;

    public DWVideoContainer(DWContext context) {
        super(context.getActivity());
    }

    public void setHookRootViewTouchListener(TouchHookListener listener) {
        this.touchHook = listener;
    }

    public void initGesture() {
        gestureReady = true;
    }

    @Override
    public void onLifecycleChanged(DWLifecycleType type) {
        // The frame itself does not change with the video's part.
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureReady && touchHook != null && touchHook.onTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
