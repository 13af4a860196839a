package com.taobao.taobao.scancode.gateway.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.taobao.scan.camera.CameraManager;
import com.taobao.taobao.scancode.gateway.object.ScanTypeConfig;
import com.taobao.taobao.scancode.gateway.object.ScanViewType;

/**
 * The scan page's viewfinder (CaptureViewController adds it): the square a code is read in, the
 * line above it (the scan's description; an activity's scan opens its details from it), and the
 * torch button, shown in the dark or while the torch is on.
 */
public class ScanViewFragmentV2 extends Fragment {
    private boolean scanActivity;
    private ScanTypeConfig scancodeMode;
    private ScanViewType currentScanViewType;
    private CameraManager cameraManager;
    private String description;
    private View.OnClickListener viewfinderTopClickedListener;
    private String viewFinderBackground;

    private View viewfinderMain;
    private TextView viewfinderTop;
    private View torch;

    public void setScanActivity(boolean scanActivity) {
        this.scanActivity = scanActivity;
    }

    public void setScancodeMode(ScanTypeConfig scancodeMode) {
        this.scancodeMode = scancodeMode;
    }

    public void setCurrentScanViewType(ScanViewType currentScanViewType) {
        this.currentScanViewType = currentScanViewType;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setDescription(String description) {
        this.description = description;
        bindTop();
    }

    public void setViewfinderTopClickedListener(View.OnClickListener listener) {
        this.viewfinderTopClickedListener = listener;
        bindTop();
    }

    public void setViewFinderBackground(String url) {
        this.viewFinderBackground = url;
        bindBackground();
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.scancode_viewfinder_v2, container, false);
        viewfinderMain = root.findViewById(R.id.viewfinder_main);
        viewfinderTop = (TextView) root.findViewById(R.id.viewfinder_top);
        torch = root.findViewById(R.id.btn_torch);
        torch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraManager != null) {
                    cameraManager.setTorch(!cameraManager.isTorchOn());
                    torch.setSelected(cameraManager.isTorchOn());
                }
            }
        });
        bindTop();
        bindBackground();
        return root;
    }

    public View getViewfinderMain() {
        return viewfinderMain;
    }

    public boolean getTorchStatus() {
        return cameraManager != null && cameraManager.isTorchOn();
    }

    public void changeTorchVisible(boolean visible) {
        if (torch != null) {
            torch.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void hide() {
        if (getView() != null) {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    public void show() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    /** The line above the square: the scan's description, or the default tip for its kind of code. */
    private void bindTop() {
        if (viewfinderTop == null) {
            return;
        }
        if (!TextUtils.isEmpty(description)) {
            viewfinderTop.setText(description);
        } else {
            viewfinderTop.setText(currentScanViewType == ScanViewType.FRIEND ? R.string.scancode_tips_friend : R.string.scancode_tips_default);
        }
        viewfinderTop.setOnClickListener(scanActivity ? viewfinderTopClickedListener : null);
    }

    private void bindBackground() {
        if (viewfinderMain instanceof ImageView && !TextUtils.isEmpty(viewFinderBackground)) {
            Phenix.instance().load(viewFinderBackground).into((ImageView) viewfinderMain);
        }
    }
}
