// Stand-in for the face biometrics SDK's base of the check's screen views (com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView): holds the camera preview widget (a SurfaceView for the camera-1 preview, else the widget's TextureView) whose surface events go to the check's flow, the buttons' listeners, and whether the preview has started.
package com.alibaba.security.biometrics.logic.view;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.security.biometrics.build.BiometricsFlow;
import com.alibaba.security.biometrics.build.SurfaceCallbackAdapter;
import com.alibaba.security.biometrics.build.TextureListenerAdapter;
import com.alibaba.security.biometrics.logic.view.widget.dialog.CameraDialogWidgetParent;

public abstract class AbsBiometricsParentView extends FrameLayout {
    public View.OnClickListener buttonClickListener;
    public View.OnClickListener closeListener;
    public CameraDialogWidgetParent cameraWidget;
    public SurfaceView surfaceView;
    public boolean previewStarted;

    public AbsBiometricsParentView(Context context) {
        super(context);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        buttonClickListener = listener;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public void bindFlow(BiometricsFlow flow, boolean useSurfaceView) {
        cameraWidget = new CameraDialogWidgetParent(getContext());
        addView(cameraWidget);
        if (useSurfaceView) {
            surfaceView = new SurfaceView(getContext());
            cameraWidget.addView(surfaceView);
            surfaceView.getHolder().addCallback(new SurfaceCallbackAdapter(cameraWidget, flow));
        } else {
            cameraWidget.primarySurfaceView.setSurfaceTextureListener(new TextureListenerAdapter(cameraWidget, flow));
        }
    }

    public void onSuccess() {
        previewStarted = true;
    }
}
