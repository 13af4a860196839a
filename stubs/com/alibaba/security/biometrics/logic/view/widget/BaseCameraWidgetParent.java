// Stand-in for the face biometrics SDK's camera widget base (com.alibaba.security.biometrics.logic.view.widget.BaseCameraWidgetParent): a frame holding the two camera preview views and the surface they draw on.
package com.alibaba.security.biometrics.logic.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public abstract class BaseCameraWidgetParent extends FrameLayout {
    public Surface surface;
    public TextureView primarySurfaceView;
    public TextureView secondarySurfaceView;

    public BaseCameraWidgetParent(Context context) {
        this(context, null);
    }

    public BaseCameraWidgetParent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCameraWidgetParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primarySurfaceView = new TextureView(context);
        secondarySurfaceView = new TextureView(context);
        addView(primarySurfaceView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(secondarySurfaceView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract void setCameraPreviewSize(int length, int width, boolean flipCamera, boolean sonFlipCamera);
}
