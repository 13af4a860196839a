// Stand-in for the uikit's round feature (com.taobao.uikit.feature.features.RoundFeature): clips the image view it is added to, to a circle.
package com.taobao.uikit.feature.features;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class RoundFeature extends AbsFeature<ImageView> {

    /** Clips the host to a circle (a host taken off keeps its clip). */
    @Override
    public void setHost(ImageView host) {
        super.setHost(host);
        if (host == null) {
            return;
        }
        host.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        host.setClipToOutline(true);
    }
}
