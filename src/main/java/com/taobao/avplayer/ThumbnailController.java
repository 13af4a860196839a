package com.taobao.avplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.taobao.avplayer.common.LifecycleListener;

/**
 * The still over the video before it plays and after it ends (written from its caller,
 * DWVideoInstance): hidden while the video is in its middle part, and while the interactive
 * layers are turned off.
 */
public class ThumbnailController implements LifecycleListener {
    private final ImageView view;
    private DWLifecycleType lifecycle = DWLifecycleType.BEFORE;
    private boolean interactiveVisible = true;

    public ThumbnailController(DWContext context) {
        view = new ImageView(context.getActivity());
        view.setBackgroundColor(Color.BLACK);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public View getView() {
        return view;
    }

    @Override
    public void onLifecycleChanged(DWLifecycleType type) {
        lifecycle = type;
        refresh();
    }

    public void setInteractiveVisible(boolean visible) {
        interactiveVisible = visible;
        refresh();
    }

    /** Shows or hides the still for the video's part now. */
    public void refresh() {
        boolean playing = lifecycle == DWLifecycleType.MID_BEGIN || lifecycle == DWLifecycleType.MID;
        view.setVisibility(!playing && interactiveVisible ? View.VISIBLE : View.GONE);
    }

    public void destroy() {
        view.setImageDrawable(null);
    }
}
