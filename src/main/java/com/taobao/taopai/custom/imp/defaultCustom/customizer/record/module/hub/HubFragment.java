/*
 * Drives the default capture screen. onViewCreated wires back-key handling, registers a cutout
 * insets listener on the window's decor view and builds the RecordPresenter from the module's
 * params, recorder and session. Each insets pass stores a notch height that a posted task uses to
 * push the top toolbar down, and that also goes into the ratio offsets sent to the session. Pause
 * stops the presenter, destroy releases its recorder, and activity results pass through to it.
 */
package com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.NotchUtils;
import com.taobao.taopai.business.util.WindowInsetsUtils;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;

import app.media.CustomModuleSender;
import app.media.JoinBuilder;
import app.media.RecordPresenter;

public class HubFragment extends MediaCaptureToolFragment<HubModule> {
    private RecordPresenter mRecordBinding;
    private View mView;
    /**
     * Notch height in pixels from the latest insets pass; it is 0 when no notch is handled.
     */
    private int cutOutHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_default_hub, container, false);
    }

    @Override
    public void onViewCreated(final View topLayout, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(topLayout, savedInstanceState);
        mView = topLayout;
        // 管控按键事件
        initKeyEvent(topLayout);

        LinearLayout dragLayout = topLayout.findViewById(R.id.taopai_recorder_video_topfunction_layout);

        WindowInsetsUtils.applyInsetsListener(getActivity().getWindow().getDecorView(), new CutoutInsetsListener(this));

        // Runs later through the view's queue and reads whatever cutOutHeight holds then. Half of
        // it is added, so an 80 px notch adds 40 px to the top margin, and 0 leaves the layout
        // unchanged.
        dragLayout.post(new Runnable() {
            @Override
            public void run() {
                if (cutOutHeight != 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dragLayout.getLayoutParams();
                    layoutParams.topMargin += cutOutHeight/2;
                    dragLayout.setLayoutParams(layoutParams);
                }
            }
        });

        // The key listener and onActivityResult use this without a null check, so it must be set
        // before either fires.
        mRecordBinding = new RecordPresenter(topLayout, this, mModule.taopaiParams, mModule.recorder, mModule.sessionInfo);
    }

    WindowInsetsUtils.InsetsHolder applyCutoutInsets(View v, WindowInsetsUtils.InsetsHolder insetsHolder) {
        // With no notch the window is made full screen.
        if (!NotchUtils.hasNotch(getActivity(), insetsHolder.getInsets())) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Reset on each pass so that a later pass without a notch clears an earlier height. HUAWEI
        // devices keep 0 even when they have a notch.
        cutOutHeight = 0;
        if (NotchUtils.hasNotch(getActivity().getApplicationContext(), insetsHolder.getInsets()) && !android.os.Build.MANUFACTURER.equals("HUAWEI")) {
            // 对刘海屏进行特殊处理
            cutOutHeight = NotchUtils.getNotchHeight(getActivity().getApplicationContext(), insetsHolder.getInsets());
        }

        // Each offset is its dimension plus the notch height, so a 100 px dimension with a 40 px
        // notch gives 140. A new sender delivers the three offsets to the session.
        int[] ratio = new int[]{cutOutHeight + getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4), cutOutHeight + getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_1_1), cutOutHeight + getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_16_9)};
        CustomModuleSender moduleSender = new CustomModuleSender(mModule.sessionInfo);
        moduleSender.setBindRatio(ratio);

        return insetsHolder;
    }

    private void initKeyEvent(View topLayout) {
        topLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the release of back and consumes it; the press and every other key
                // return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    mRecordBinding.onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onComplete(JoinBuilder builder) {
    }

    @Override
    public void onStateUpdated(String key, Object value) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRecordBinding.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mView != null) {
            // Focus is requested 200 ms after resume so the view can receive the back key; onPause
            // removes it again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.setFocusableInTouchMode(true);
                    mView.requestFocus();
                }
            }, 200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mView != null) {
            mView.setFocusableInTouchMode(false);
            mView.clearFocus();
        }

        if (mRecordBinding != null) {
            mRecordBinding.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecordBinding != null) {
            mRecordBinding.releaseRecorder();
        }
    }
}
