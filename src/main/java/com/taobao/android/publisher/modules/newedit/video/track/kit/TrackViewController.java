/*
 * Contract for a timeline track view. A caller sets the media source and editability and pushes
 * playback progress. Range, scale, click and value changes come back through the four nested
 * listener interfaces, and release ends the view's use.
 */
package com.taobao.android.publisher.modules.newedit.video.track.kit;

import android.view.View;

public interface TrackViewController {

    View getView();

    void setProgress(float progress);

    void setRangeListener(RangeListener rl);

    void setScaleListener(ScaleListener sl);

    void setClickListener(ClickListener cl);

    void setValueListener(ValueListener vl);

    void setSource(String uri);

    void setEditable(boolean editable);

    void release();

    interface RangeListener {
        void onRangeChanged(float start, float end);
    }

    interface ScaleListener {
        void onScaled(float scale);
    }

    interface ClickListener {
        void onClick();
    }

    interface ValueListener {
        void onValueChanged(float p);
    }
}
