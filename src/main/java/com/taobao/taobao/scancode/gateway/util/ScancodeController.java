/*
 * Coordinates code scanning for camera preview frames and album images. Each preview frame can
 * feed up to three decoders: a default decode task reported back through the current ScanFlow, a
 * lottery DecodeTask whose result returns through handleResult, and an IntelliDetectManger
 * detector. A flow must be registered by name before it can become current, and frames are ignored
 * until a current flow exists. Shared flags limit how many tasks of each kind are in flight and
 * block frame decoding while an album decode runs. A success stops the preview and passes the
 * result to the current flow's handler; if the handler accepts it, the preview restarts and a
 * one-second cool-down begins.
 */
package com.taobao.taobao.scancode.gateway.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.lottery.SimpleResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.etao.feimagesearch.intelli.IntelliDetectManger;
import com.taobao.android.nav.Nav;
import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;
import com.taobao.taobao.scancode.huoyan.util.TaskExecutor;
import com.taobao.taobao.scancode.huoyan.util.TaskExecutorBuilder;
import com.taobao.taobao.scancode.lottery.DecodeTask;
import com.taobao.taobao.scancode.lottery.ScanResultListener;
import com.taobao.taobao.scancode.v2.result.MaType;

import java.util.HashMap;

import app.media.AppLogger;
import app.media.DecodeFeatures;

/**
 * Implements PreviewCallbacks by forwarding to the wrapped preview controller, and
 * ScanResultListener to receive lottery decode results.
 */
@Keep
public final class ScancodeController implements PreviewCallbacks, ScanResultListener {

    private static final String TAG = "ScanController";

    /**
     * Crop region handed, together with viewfinderHuoyanViewWidth, to every lottery DecodeTask; it
     * stays null until a caller assigns it.
     */
    public Rect cameraPreviewRect = null;
    public Rect viewfinderRect = null;
    public int viewfinderHuoyanViewWidth = 0;
    View mRootView;
    volatile boolean isDefault = false;
    MaType[] maTypes = null;
    AlbumDecodeFlow mAlbumDecodeFlow;
    /**
     * Once true, handleResult returns early without processing and handleDecodeFailed skips the
     * flow's error handler; only setDecodeSuccess clears it.
     */
    private boolean hasLotteryDecodeSuccess = false;
    /**
     * Set when a lottery task is submitted and cleared in handleResult or when submission throws,
     * so at most one lottery task is outstanding.
     */
    private boolean isLotteryDecodeRunning = false;
    /**
     * Detection runs only after this is true and a manager is set; volatile makes a write from
     * another thread visible to the frame path.
     */
    private volatile boolean mDetectMangerPrepared = false;
    private ScanResultListener lotteryResultListener;
    private boolean enableLottery, openDM, openITF, enableDmDouble;
    private IntelliDetectManger mDetectManger;
    /**
     * Executor for lottery tasks, built lazily on first use and kept apart from taskExec.
     */
    private TaskExecutor mTaskExec;
    private PreviewCallbacks currentPreviewController;
    private ScanFlow currentPreviewDecodeFlow;

    /**
     * Runs the default and album decode tasks.
     */
    private TaskExecutor taskExec = new TaskExecutorBuilder().build();
    private static final int maxTaskCount = 10;

    /**
     * Static count of outstanding default tasks, raised in onPreExecute and lowered in
     * onPostExecute; the constructor resets it because static state outlives earlier instances.
     */
    static int taskCount = 0;
    public boolean isFragmentStarted = false;
    /**
     * Flows keyed by name; registering another flow under an existing name replaces the earlier
     * one.
     */
    private HashMap<String, ScanFlow> decodeFlowsHashMap = new HashMap<>();

    /**
     * Static and so shared by all instances; true from album submission until its onPostExecute,
     * during which preview frames and further album decodes are ignored.
     */
    static volatile boolean isAlbumDecodeRunning = false;
    static volatile boolean isDefaultDecodeRunning = false;

    public ScancodeController(PreviewCallbacks previewController) {
        currentPreviewController = previewController;
        isDefaultDecodeRunning = false;
        taskCount = 0;
    }

    public void setDetectMangerPrepared() {
        mDetectMangerPrepared = true;
    }

    public void setIntelliDetectManger(IntelliDetectManger manager) {
        mDetectManger = manager;
    }

    public void removeIntelliDetectManger() {
        mDetectManger = null;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public void setTaskCount(int taskCount) {
        ScancodeController.taskCount = taskCount;
    }

    public void setmAlbumDecodeFlow(AlbumDecodeFlow mAlbumDecodeFlow) {
        this.mAlbumDecodeFlow = mAlbumDecodeFlow;
    }

    private HashMap<String, ScanFlow> getDecodeFlowsHashMap() {
        return decodeFlowsHashMap;
    }

    public ScanFlow getCurrentPreviewDecodeFlow() {
        return currentPreviewDecodeFlow;
    }

    /**
     * Returns false for a null flow or one with an empty name; otherwise stores or replaces it and
     * returns true.
     */
    public synchronized boolean registerDecodeResultProcesser(ScanFlow decodeResultProcesser) {
        if (decodeResultProcesser == null || TextUtils.isEmpty(decodeResultProcesser.getName())) { return false; }

        this.getDecodeFlowsHashMap().put(decodeResultProcesser.getName(), decodeResultProcesser);
        return true;
    }

    /**
     * Only the name is checked against the map, so a different object carrying a registered name
     * is accepted and becomes current. Clearing isDefaultDecodeRunning lets the next frame start a
     * default decode for the new flow.
     */
    public synchronized boolean setCurrentPreviewDecodeFlow(ScanFlow decodeFlow) {
        if (decodeFlow == null || TextUtils.isEmpty(decodeFlow.getName())) { return false; }

        if (!this.getDecodeFlowsHashMap().containsKey(decodeFlow.getName())) {
            return false;
        }

        this.currentPreviewDecodeFlow = decodeFlow;
        isDefaultDecodeRunning = false;
        return true;
    }

    public synchronized void setDefault(boolean b) {
        isDefault = b;
    }

    public synchronized void setMaTypes(MaType[] maTypes) {
        this.maTypes = maTypes;
    }

    public void onPreviewFrame(byte[] data, int width, int height, int rotation) {
        android.taobao.util.TaoLogger.debug(TAG, "onPreviewFrame");
        // 如果从相册取图开始了，在这种情况下，直接返回，不再往下走了
        if (isAlbumDecodeRunning) { return; }

        if (currentPreviewDecodeFlow == null || TextUtils.isEmpty(currentPreviewDecodeFlow.getName())) { return; }

        // Per frame the default decode comes first, then lottery unless switched off, then the
        // detector only when detection is allowed and the feature toggle is on.
        performDecodeDefault(data, width, height, rotation);

        if (!ScanFeatureSwitch.isLotteryDisabled()) {
            performDecodeLotteryMa(data, width, height, rotation);
        }

        if (!ScanFeatureSwitch.isDetectDisabled() && DecodeFeatures.Toggle.isOn()) {
            performDeocodeFromDetectManger(data, width, height);
        }
    }

    /**
     * Runs only with a prepared, non-null manager; the output size follows the root view on every
     * frame, and exceptions are printed and swallowed so the frame path continues.
     */
    private void performDeocodeFromDetectManger(byte[] frame, int width, int height) {
        if (mDetectManger != null) {
            android.taobao.util.TaoLogger.debug(TAG, "mDetectMangerPrepared:" + mDetectMangerPrepared + ", mDetectManger:" + (mDetectManger == null ? "null" : "not null"));
            if (mDetectMangerPrepared && mDetectManger != null) {
                try {
                    android.taobao.util.TaoLogger.debug(TAG, "start TaoCaptureComponent ...");
                    if (mRootView != null) {
                        mDetectManger.setOutputSize(mRootView.getWidth(), mRootView.getHeight());
                    }
                    mDetectManger.detectFrame(frame, false, width, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void performDecodeDefault(final byte[] data, final int width, final int height, final int rotation) {
        try {
            // 一次任务成功后，1S内禁止再执行下次任务
            if (!canDecode()) {
                AppLogger.log("q1: cool-down time");
                return;
            }
            // Only one default decode runs at a time. The flag is cleared by handleDecodeFailed,
            // handleDecodeSuccess, a frame skipped for the task limit or the catch below.
            if (!isDefaultDecodeRunning) {
                isDefaultDecodeRunning = true;
                final KakaLibImageWrapper frame = new KakaLibImageWrapper(data, width, height, rotation);

                if (getCurrentPreviewDecodeFlow() == null) { return; }

                // Captured in a final so completion reports to the flow that was current at
                // submission, even if the current flow changes meanwhile.
                final ScanFlow currentFlow = getCurrentPreviewDecodeFlow();

                // With 10 tasks outstanding this frame is dropped and the flag cleared, so a later
                // frame can try again.
                if (taskCount < maxTaskCount) {
                    taskExec.execute(new DefaultDecodeTask(frame, currentFlow) {

                        @Override protected void onPreExecute() {
                            super.onPreExecute();
                            ++taskCount;
                        }

                        @Override protected void onPostExecute(Object o) {
                            --taskCount;
                            // A task signals failure by returning an Exception; any other value,
                            // null included, takes the success path, where
                            // handleDecodeCommonSuccess ignores null.
                            if (o instanceof Exception) {
                                handleDecodeFailed(this, currentFlow, ((Exception) o));
                            } else {
                                handleDecodeSuccess(this, currentFlow, o, frame);
                            }
                        }
                    }, new Void[0]);
                } else {
                    isDefaultDecodeRunning = false;
                    android.taobao.util.TaoLogger.debug("ScanController", "taskCount >= maxCount");
                }
            }
        } catch (Exception e) {
            isDefaultDecodeRunning = false;
            android.taobao.util.TaoLogger.debug("ScanController", "onPreviewFrame e:" + e.getLocalizedMessage());
        }
    }

    /**
     * Does nothing while an album decode runs or without an album flow. The preview is stopped
     * before the flag is set, and the flag blocks preview-frame decoding until the task completes.
     */
    public void performDecodeFromPath(final String path, int orien, final String appId, final Context activity) {
        if (isAlbumDecodeRunning) { return; }
        if (mAlbumDecodeFlow == null) { return; }
        stopPreview();
        isAlbumDecodeRunning = true;

        taskExec.execute(new AlbumDecodeTask(path, appId, activity, orien) {
            protected void onPostExecute(Object o) {
                isAlbumDecodeRunning = false;
                // A null result is treated as failure with no exception.
                if (o == null) {
                    handleDecodeFailed(this, mAlbumDecodeFlow, null);
                } else {
                    Bitmap bitmap = null;
                    // A BitmapResultWrapper is unpacked: its link becomes the result and its
                    // bitmap goes into the image wrapper; other results keep a null bitmap.
                    if (o instanceof BitmapResultWrapper) {
                        bitmap = ((BitmapResultWrapper) o).bitmap;
                        o = ((BitmapResultWrapper) o).link;
                    }
                    FromAlbumImageWrapper imageWrapper = new FromAlbumImageWrapper(bitmap, path, null);
                    handleDecodeSuccess(this, mAlbumDecodeFlow, o, imageWrapper);
                }
            }
        }, new Void[0]);
    }

    /**
     * Opens a web image editor with the picture path, source, and orientation as query parameters;
     * returns without navigating when there is no root view or context.
     */
    public void imageSearchDecodeAlbum(String path, int orientation){
        if (mRootView == null || mRootView.getContext() == null) {
            return;
        }
        Uri.Builder builder = Uri.parse("http://h5.m.mall.example/tusou/image_editor/index.html").buildUpon();
        builder.appendQueryParameter("pssource", "sys");
        builder.appendQueryParameter("picurl", path);
        builder.appendQueryParameter("photofrom", "album");
        builder.appendQueryParameter("orientation", String.valueOf(orientation));
        Nav.from(mRootView.getContext()).toUri(builder.build());
    }

    /**
     * ScanFlow在toast或跳转后需要重启扫码
     * 请务必调用handler.handleError(e)方法，对此次识别请求进行处理
     */
    final void handleDecodeFailed(AsyncTask<Void, Exception, Object> task, final ScanFlow flow, Exception... e) {
        // Cleared first so the next frame can decode whatever the handler does.
        isDefaultDecodeRunning = false;
        // The varargs array may be null or empty, giving a null exception.
        Exception exc = e != null && e.length > 0 ? e[0] : null;
        if(task != null && !task.isCancelled()){
            // The error reaches the handler only for a live task while the fragment is started and
            // no lottery success is recorded; a false return restarts the preview here.
            if (flow != null && flow.getHandler() != null && !hasLotteryDecodeSuccess && isFragmentStarted) {
                if( !flow.getHandler().handleError(exc)){
                    startPreview();
                }
            }
        }
    }

    /**
     * ScanFlow在toast或跳转后需要重启扫码
     * 请务必调用handler.handle(result)方法，对此次识别请求进行处理
     */
    final <T> void handleDecodeSuccess(AsyncTask<Void, Exception, Object> task, final ScanFlow flow, T result, KakaLibImageWrapper frame) {
        isDefaultDecodeRunning = false;
        // handleDecodeCommonSuccess dispatches to the current preview flow's handler, so flow
        // serves here only as a non-null check.
        if(task != null && !task.isCancelled()) {
            if (flow != null) {
                handleDecodeCommonSuccess(result, true);
            }
        }
    }

    @Override
    public void startPreview() {
        if (currentPreviewController != null) {
            currentPreviewController.startPreview();
        }
    }

    @Override
    public void stopPreview() {
        if (currentPreviewController != null) {
            currentPreviewController.stopPreview();
        }
    }

    /**
     * Passing false re-enables lottery result handling and error reporting after a lottery
     * success.
     */
    public void setDecodeSuccess(boolean isSuccess) {
        hasLotteryDecodeSuccess = isSuccess;
    }

    /**
     * 设置是否开启本地扫描
     * @param enable 是否开启本地扫描
     */
    public void setEnableLottery(boolean enable, boolean enableDm, boolean scanITF, boolean enableDmDouble) {
        // enable gates lottery decoding; the other three values are applied as decode options to
        // each DecodeTask.
        this.enableLottery = enable;
        this.enableDmDouble = enableDmDouble;
        openDM = enableDm;
        openITF = scanITF;
    }

    public void performDecodeLotteryMa(byte[] data, int width, int height, int rotation) {
        if (!enableLottery || isLotteryDecodeRunning) { return; }
        isLotteryDecodeRunning = true;
        try {
            DecodeTask task = new DecodeTask(this, data, width, height, rotation);
            task.setCropRegion(cameraPreviewRect, viewfinderHuoyanViewWidth);
            task.setMaDecodeOptions(openDM, openITF);
            task.setDoubleEncode(enableDmDouble);
            if (mTaskExec == null) {
                mTaskExec = new TaskExecutorBuilder().build();
            }
            mTaskExec.execute(task, new Void[0]);
        } catch (Throwable t) {
            isLotteryDecodeRunning = false;
            android.taobao.util.TaoLogger.debug("scancode", t.getMessage());
        }
    }

    /**
     * Null results are ignored. The default and album paths pass true and stop the preview first;
     * the lottery path passes false. A true return from the handler restarts the preview and
     * starts the cool-down; handler Throwables are swallowed.
     */
    public <T> void handleDecodeCommonSuccess(T result, boolean backgroundScan) {
        if (result == null) {
            return;
        }
        try {
            if (backgroundScan) {
            stopPreview();
            }
            if (isFragmentStarted) {
                ResultHandler handler = getCurrentPreviewDecodeFlow().getHandler();
                if(handler!=null&&handler.handle(result, null)){
                    startPreview();
                    updateDecodeSuccessTimeStamp();
                }
            }
        } catch (Throwable ignored) {
            //从业务抛出的异常，不能影响扫码的正常运行
        }
    }

    @Override public boolean handleResult(SimpleResult sr) {
        // Cleared first so the next frame may submit another lottery task.
        isLotteryDecodeRunning = false;
        if (hasLotteryDecodeSuccess) {
            return true;
        }
        // For type 3 the method returns true whatever the text; the result is dispatched and
        // marked successful only when the text is non-null and not 24 characters long. For
        // example, a 24-character text is swallowed without dispatch.
        if (sr != null && sr.getType() == 3) {
            if (sr.getText() != null && sr.getText().length() != 24) {
                hasLotteryDecodeSuccess = true;
                handleDecodeCommonSuccess(sr, false);
            }
            return true;
        }
        // 用户没有停止扫描的情况下
        if(lotteryResultListener != null && isFragmentStarted) {
            // The listener's return value becomes the success flag, so true here ends handling
            // with a false return.
            hasLotteryDecodeSuccess = lotteryResultListener.handleResult(sr);
        }
        // If no listener claimed the result, any non-null text is dispatched and marked as a
        // success.
        if (!hasLotteryDecodeSuccess) {
            if (sr != null && sr.getText() != null) {
                hasLotteryDecodeSuccess = true;
                handleDecodeCommonSuccess(sr, false);
            }
            return true;
        }

        return false;
    }

    public void setLotteryResultListener(ScanResultListener listener) {
        lotteryResultListener = listener;
    }

    /**
     * Starts at zero, so canDecode is true until the first handled success.
     */
    private long previousDecodeSuccessTimeStamp;

    public boolean canDecode() {
        // The gap must exceed 1000 ms: after a success at 5000, a frame at 6000 is refused and one
        // at 6001 is allowed.
        return System.currentTimeMillis() - previousDecodeSuccessTimeStamp > 1000;
    }

    public void updateDecodeSuccessTimeStamp() {
        this.previousDecodeSuccessTimeStamp = System.currentTimeMillis();
    }
}
