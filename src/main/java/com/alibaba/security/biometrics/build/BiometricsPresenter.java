/*
 * Presenter for the face-verification screen that keeps one BiometricsFlow, builds it in init and
 * forwards lifecycle, permission, view-binding and state calls to it. Each forward checks for a
 * missing flow, so calls made before init do nothing or return fallback values. Call init before
 * bindView, or bindView returns without wiring anything. onPause and onResume share the paused
 * flag, which lets onResume skip resuming the flow after a pause when the flow is in certain
 * statuses.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.activity.BaseAlBioActivity;
import com.alibaba.security.biometrics.component.AudioSettingComponent;
import com.alibaba.security.biometrics.logic.view.ALBiometricsActivityParentView;
import com.alibaba.security.biometrics.logic.view.ALBiometricsDialogParentView;
import com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView;
import com.alibaba.security.biometrics.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.build.EventTracker;
import com.alibaba.security.biometrics.theme.ALBiometricsConfig;

/**
 *
 * 人脸业务逻辑处理类
 *
 */
@PresenterAnnotation
public class BiometricsPresenter extends ActivityPresenter<RecorderProxy, AbsBiometricsParentView, BiometricsFlow>
                                    implements BiometricsCallbacks {

    /**
     * The flow that does the real work; it stays null until init runs, and the null checks below
     * depend on that.
     */
    public BiometricsFlow delegate;
    public ALBiometricsParams params;
    public ALBiometricsConfig config;
    public ALBiometricsEventListener eventListener;
    /**
     * Only read and written through isInterrupted and setInterrupted; the presenter itself never
     * checks it.
     */
    public boolean interrupted;
    /**
     * Set by onPause and cleared only on the early-return branch of onResume.
     */
    public boolean paused;

    /**
     * 关闭按钮的监听器
     */
    public View.OnClickListener closeListener = new ExitClickListener(this);

    @Override
    public boolean onBackPressed(BaseAlBioActivity activity) {
        if (delegate != null) {
            delegate.onBackPressed();
        }
        return false;
    }

    /**
     * Returns true only on the retry-limit and paused branches, where the flow's own onResume is
     * not called.
     */
    @Override
    public boolean onResume(BaseAlBioActivity activity) {
        if (delegate == null) {
            return false;
        }
        // A non-null delegate means init has run, so params has already been assigned here.
        if (params.reachBusinessRetryLimit) {
            notifyError(-10405, "onResume ERROR_USER_RETRY_LIMITED");
            return true;
        }
        // Resuming after a pause while the status is anything other than 0, 6, 7 or 8 (for example
        // 3) clears paused, records event "10029" and returns without resuming the flow. With
        // status 6 the code falls through to delegate.onResume.
        if (paused
                && delegate.getStatus() != 0
                && delegate.getStatus() != 6
                && delegate.getStatus() != 7
                && delegate.getStatus() != 8) {
            paused = false;
            EventTracker.getInstance().track("10029", null);
            return true;
        }
        delegate.onResume();
        // Applies the stored mute setting again on each normal resume, so the flow's audio follows
        // AudioSettingComponent.
        setAudioEnabled(!ServiceLocator.getComponent(AudioSettingComponent.class).isMuted());
        return false;
    }

    @Override
    public boolean onPause(BaseAlBioActivity activity) {
        paused = true;
        if (delegate != null) {
            delegate.onPause();
        }
        return false;
    }

    public void onStop() {
        if (delegate != null) {
            delegate.onStop();
        }
    }

    public void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (delegate != null) {
            delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    @Override
    public boolean init(BaseAlBioActivity activity, ALBiometricsParams params, ALBiometricsConfig config, ALBiometricsEventListener eventListener) {
        this.eventListener = eventListener;
        this.config = config;
        this.params = params;
        // The flow is created from activity and params only; the listener is attached right after
        // and config stays on the presenter.
        this.delegate = new BiometricsFlow(activity, params);
        delegate.setEventListener(eventListener);
        return false;
    }

    @Override
    public void bindView(BaseAlBioActivity activity, AbsBiometricsParentView view) {
        if (delegate == null) {
            return;
        }
        delegate.bindView(view);
        // The flow receives button clicks, but the close button goes to closeListener so the exit
        // decision can read config.
        view.setOnButtonClickListener(delegate);
        view.setOnCloseListener(closeListener);
        // The second argument is the inverse of params.camera2Open.
        view.bindFlow(delegate, !params.camera2Open);
        // setOnDetectActionResultListener is reached through casts to the two concrete parent
        // views; any other AbsBiometricsParentView subclass gets no action-result listener.
        if (view instanceof ALBiometricsActivityParentView) {
            ((ALBiometricsActivityParentView)view).setOnDetectActionResultListener(delegate);
        } else if (view instanceof ALBiometricsDialogParentView) {
            ((ALBiometricsDialogParentView)view).setOnDetectActionResultListener(delegate);
        }
    }

    public int getState() {
        if (delegate != null) {
            return delegate.getState();
        }
        // Fallbacks used when init has not run: state 0, status -1 and result code -99999.
        return 0;
    }

    public int getStatus() {
        if (delegate != null) {
            return delegate.getStatus();
        }
        return -1;
    }

    public int getResultCode() {
        if (delegate != null) {
            return delegate.getResultCode();
        }
        return -99999;
    }

    public void setAudioEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setAudioEnabled(enabled);
        }
    }

    public void setEventListener(ALBiometricsEventListener listener) {
        if (delegate != null) {
            delegate.setEventListener(listener);
        }
    }

    public void notifyError(int code, String message) {
        if (delegate != null) {
            delegate.notifyError(code, message);
        }
    }

    public void setCameraPreview(boolean visible) {
        if (delegate != null) {
            delegate.setCameraPreview(visible);
        }
    }

}
