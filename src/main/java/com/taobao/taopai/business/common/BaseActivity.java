/*
 * Base for the recording flow's activities: it reads the entry parameters, sets up a session and
 * tracker, and decides how a finished recording leaves the activity. onCreate reads the parameters
 * from a serialized extra or the intent data, checks device support, and builds the session from
 * them before subclasses run their hooks. goNext picks one of three exits: return a result bundle
 * directly, upload and then return, or hand over to the subclass's goToNormalNext. Upload results
 * pass through the shared ControllerHolder controller, and finishSession runs when no next
 * workflow step takes them. Subclasses customise the flow through the empty hooks at the end and
 * the shared mTaopaiParams and session fields.
 */
package com.taobao.taopai.business.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.upload.VideoPublisher;
import com.taobao.taopai.business.module.upload.VideoUploader;
import com.taobao.taopai.business.session.DefaultTrackerFactory;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.session.SessionResultUtil;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.share.model.ShareVideoInfoBuilder;
import com.taobao.taopai.business.ut.VideoExportTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.business.util.TaopaiUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.WindowInsetsUtils;
import com.taobao.taopai.tracking.AbstractTrackingLogger;
import com.taobao.taopai.tracking.TrackingLogger;

import app.media.CustomizerManager;
import app.media.Logger7;
import app.media.TaopaiLog;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends ShareBaseActivity {
    private static final String TAG = "taopai-BaseActivity";
    /**
     * Default request code for child activities started through startActivityWithTPParam;
     * onActivityResult relays OK results that carry it.
     */
    public static final int ACTIVITY_RESUT_FORWRAD_RQ_CODE = 110;
    /**
     * Null when device support fails during parsing, or when the intent has neither the serialized
     * extra nor data; onCreate stops early in both cases.
     */
    public TaopaiParams mTaopaiParams;
    public Context mContext;

    public AbstractTrackingLogger mTixelMission;

    //是否可以使用回传我的页结果
    public boolean returnValid;

    public SessionComponents bootstrap;
    public Session session;


    private VideoUploader uploadClient;

    public AbstractTrackingLogger getTixelMission() {
        return mTixelMission;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The parameters are parsed before super.onCreate because the tracker factory, the session
        // and beforeSuperCreate all read mTaopaiParams.
        Intent intent = getIntent();
        initTaopaiParams(intent);

        uploadClient = new VideoUploader(this);
        bootstrap = SessionFactory.create(this, savedInstanceState);
        bootstrap.setTrackerFactory(new DefaultTrackerFactory(mTaopaiParams));
        session = bootstrap.getSession();
        mTixelMission = bootstrap.createTracker(session);

        beforeSuperCreate(savedInstanceState);
        Logger7.logError(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The supported flag is false only when taoPaiSupported ran in initTaopaiParams and
        // failed; that call has already swapped in the error layout, so onCreate stops without
        // further setup.
        if (!supported) {
            return;
        }

        // This is null when the intent has neither the serialized extra nor data.
        if (mTaopaiParams == null) {
            ToastUtil.showToast(this, getString(R.string.taopai_not_support_phone));
            finish();
            return;
        }

        // 给CustomizerManager中注入里参数
        CustomizerManager.getInstance().applyParams(mTaopaiParams);

        // fixReturnPage runs before isParamsAvailable so subclasses validate the adjusted
        // parameters.
        mTaopaiParams.fixReturnPage();
        if (!isParamsAvailable(intent)) {
            ToastUtil.showToast(this, "参数异常！");
            finishPage(false);
            return;
        }

        //把传进来的uri参数注入session
        if (!TextUtils.isEmpty(mTaopaiParams.uri)) {
            final Uri uri = Uri.parse(mTaopaiParams.uri);
            Map<String, String> map = new HashMap<>();
            for (String key : uri.getQueryParameterNames()) {
                map.put(key, uri.getQueryParameter(key));
            }
            session.setParams(map);
        }

        // The theme is applied before init so that views created by subclasses pick it up.
        setTheme(mTaopaiParams.theme);

        init();

        // The JS bridge's call goes to the same goNext path as the activity's own "next" action.
        jsCallback = new JsCallback() {

            @Override
            public void call() {
                BaseActivity.this.goNext();
            }
        };
    }

    /**
     * The serialized "taopai_enter_param" extra wins; the intent data is parsed only when that
     * extra is missing and data exists. Only the data branch checks device support, and the
     * serialized branch marks the device as supported without a check.
     */
    private void initTaopaiParams(Intent intent) {
        Intent realIntent = intent;
        //没有序列化参数时从data中解析
        if (intent.getSerializableExtra("taopai_enter_param") == null && intent.getData() != null) {
            if(!taoPaiSupported()){
                return ;
            }
            mTaopaiParams = TaopaiParams.from(intent.getData());
            WindowInsetsUtils.disableRestrictedFeatures(mTaopaiParams);
        } else {
            mTaopaiParams = (TaopaiParams) realIntent.getSerializableExtra("taopai_enter_param");
            WindowInsetsUtils.disableRestrictedFeatures(mTaopaiParams);
            supported = true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is forwarded only when no live controller took it over, either because the
        // holder is released or because no workflow runs.
        boolean resend = ControllerHolder.isReleased() || !ControllerHolder.getController(this).hasWorkflow();

        // When a child started with code 110 or 2001 returns OK with data, its result becomes this
        // activity's result and the activity finishes. The chain of activities then unwinds back
        // to the original caller. OK results without data leave the activity open.
        if (resend && resultCode == Activity.RESULT_OK
                && (requestCode == ACTIVITY_RESUT_FORWRAD_RQ_CODE || requestCode == 2001)) {
            if(data!=null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (session != null) {
            session.prepare();
        }
    }

    @Override
    public void onPause() {
        if (session != null) {
            session.start();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (session != null) {
            session.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The session is closed after super.onDestroy, as the last step in the activity's life.
        if (session != null) {
            session.close();
        }
    }

    public final void finishPage() {
        finishPage(false);
    }

    /**
     * A result is set only when forward is true, the flow returns to the "my page" screen, and
     * goNext has set returnValid. In every other case the activity closes without a result. A null
     * from createResult gives an empty result intent that is still validated and returned.
     */
    public void finishPage(boolean forward) {

        if (forward && isReturnPage() && returnValid) {
            Bundle bundle = createResult();
            Intent result = new Intent();
            if (bundle != null) {
                result.putExtras(bundle);
            }
            SessionResultUtil.validateResult(result, VideoExportTracker.TRACKER);
            setResult(RESULT_OK, result);
        }
        super.finish();
    }

    /**
     * Used when an upload ends and no controller step takes the bundle. The bundle becomes the OK
     * result after SessionResultUtil validates it against the export tracker.
     */
    public void finishSession(Bundle bundle) {
        Intent result = new Intent();
        result.putExtras(bundle);
        SessionResultUtil.validateResult(result, VideoExportTracker.TRACKER);
        setResult(RESULT_OK, result);
        super.finish();
    }

    /**
     * 下一步
     *
     * @return 是否结果回传到"我的页"
     */
    public boolean goNext() {
        // The branch is chosen from isReturnPage and syncUpload. Return page without sync upload
        // returns at once. Return page with sync upload uploads first and finishes from the upload
        // callbacks. Anything else is left to the subclass's goToNormalNext.
        if (isReturnPage() && !mTaopaiParams.syncUpload) {
            //结果回传我的
            returnValid = true;
            finishPage(true);

        } else if (isReturnPage() && mTaopaiParams.syncUpload) {
            returnValid = true;
            //当前界面同步上传并且还传递给我的页，需要走上传。
            syncUpload();
        } else {
            //结果直接返回业务
            goToNormalNext();
        }
        return isReturnPage();
    }

    /**
     * 是否结果回传到"我的页"
     */
    public final boolean isReturnPage() {

        if (mTaopaiParams == null){
            return false;
        }
        // Null-safe wrapper: with no parameters the flow is treated as not returning to "my page".
        return mTaopaiParams.isReturnPage(this);
    }

    public final boolean isReturnPage(Activity activity) {

        if (mTaopaiParams == null){
            return false;
        }
        return mTaopaiParams.isReturnPage(activity);
    }

    public VideoUploader getUploadClient() {
        return uploadClient;
    }

    public void startActivityWithTPParam(Intent intent) {
        startActivityWithTPParam(intent, ACTIVITY_RESUT_FORWRAD_RQ_CODE);
    }

    /**
     * The extra uses the same key that initTaopaiParams reads first, so a child extending this
     * class gets the same parameter object without parsing a URI.
     */
    public void startActivityWithTPParam(Intent intent, int requestCode) {
        intent.putExtra("taopai_enter_param", mTaopaiParams);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Stores the result in the supported flag as a side effect. checkSupport returns 0 when
     * recording is supported; any other code shows the share-result layout as an error page whose
     * confirm button finishes the activity.
     */
    public boolean taoPaiSupported() {
        int ret = TaopaiUtil.checkSupport();
        supported = ret == 0;

        if (!supported) {

            setContentView(R.layout.taopai_activity_share_result);
            initToolbar(R.id.toolbar_taopai_share_result, R.id.toolbar_taopai_share_result_title, "视频录制");
            findViewById(R.id.btn_taopai_share_result_confirm_share_result).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                }
            });

            String errorTip;
            // Code 3 gives the "update" message only when the host package is
            // "com.taobao.qianniu"; otherwise it falls through to the generic open-failure text,
            // like any other unmatched code.
            if (ret == 1) {
                errorTip = getResources().getString(R.string.taopai_qn_recorder_low_sdk);
            } else if (ret == 2) {
                errorTip = getResources().getString(R.string.taopai_qn_recorder_not_support_phone);
            } else if (ret == 3 && TextUtils.equals(getApplication().getPackageName(), "com.taobao.qianniu")) {
                errorTip = getResources().getString(R.string.taopai_qn_recorder_update_qn);
            } else {
                errorTip = getResources().getString(R.string.taopai_recorder_open_fail);
            }

            ((TextView) findViewById(R.id.taopai_share_result_review_tip)).setText(errorTip);
        }

        // Pre-Lollipop systems are reported to tracking whether or not checkSupport passed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            TPUTUtil.trackUnsupportedSystem(Build.VERSION.SDK_INT);
        }

        return supported;
    }

    public void syncUpload() {

        // Without a caller-supplied share info, the title and content are both set to a marker
        // string built from bizType, e.g. "from sync_publish,bizType=foo".
        String defaultContent = "from sync_publish,bizType=" + mTaopaiParams.bizType;
        syncUpload(new ShareVideoInfoBuilder()
                .fromParams(mTaopaiParams)
                .setTitle(defaultContent)
                .setContent(defaultContent)
                .build());
    }

    public void syncUpload(ShareVideoInfo shareVideoInfo) {
        syncUpload(shareVideoInfo, false);
    }

    public void syncUpload(ShareVideoInfo shareVideoInfo, boolean updateCover) {
        syncUpload(shareVideoInfo, updateCover, null);
    }

    /**
     * A null logger is allowed; each listener callback checks it before logging. With syncPublish,
     * the uploader's Single reports to PublishObserver. Otherwise a progress indicator is shown,
     * VideoPublisher uploads the video and cover, and ShareResultHandler receives the result.
     */
    public void syncUpload(ShareVideoInfo shareVideoInfo, boolean updateCover, TrackingLogger logger) {
        shareVideoInfo.uploadCover = updateCover;

        if (mTaopaiParams.syncPublish) {
            uploadClient
                    .uploadObservable(shareVideoInfo, logger)
                    .subscribe(new PublishObserver(this));

        } else {
            showProgress();
            VideoPublisher.uploadVideo(shareVideoInfo, new VideoPublisher.VideoUploadListener() {
                @Override
                public void onVideoUploadStart() {
                    if (logger != null) {
                        logger.logError(shareVideoInfo.mLocalVideoPath);
                    }
                }

                @Override
                public void onVideoUploadComplete(String bizId, String url) {
                    if (logger != null) {
                        logger.logEventWithArgs(shareVideoInfo.mLocalVideoPath, url, bizId);
                    }
                }

                @Override
                public void onVideoUploadError(Throwable throwable) {
                    if (logger != null) {
                        logger.logErrorThrowable(throwable);
                    }
                }

                @Override
                public void onCoverUploadStart() {
                    if (logger != null) {
                        logger.logWarn(shareVideoInfo.mLocalVideoCoverPath);
                    }
                }

                @Override
                public void onCoverUploadComplete(String id) {
                    if (logger != null) {
                        logger.logEvent(shareVideoInfo.mLocalVideoCoverPath, id);
                    }
                }

                @Override
                public void onCoverUploadError(Throwable throwable) {
                    if (logger != null) {
                        logger.logWarnThrowable(throwable);
                    }
                }

                // Progress updates are received but not used.
                @Override
                public void onVideoProgress(int progress) {

                }

                @Override
                public void onCoverProgress(int progress) {

                }
            }).subscribe(new ShareResultHandler(this));
        }
    }

    /**
     * Hides the progress shown by the non-publish branch of syncUpload. It then builds a result
     * bundle from the parameters, session, share info and error, and offers it to the controller,
     * finishing with that bundle if no next step runs.
     */
    void onSyncUploadResponse(ShareVideoInfo shareVideoInfo, Throwable throwable) {

        dismissProgress();
        Bundle bundle = new SessionResultUtil.SessionIntentBuilder().applyParams(mTaopaiParams).applySession(session)
                .applyShareInfo(shareVideoInfo).setError(throwable).getBundle();

        if (!ControllerHolder.getController(this).runNext(bundle)) {
            finishSession(bundle);
        }
    }

    /**
     * Inner class, so it reads the enclosing activity's mTaopaiParams and session when the upload
     * result arrives, not when it is created.
     */
    public class PublishObserver implements SingleObserver<ShareVideoInfo> {

        public Activity activity;

        public PublishObserver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onSuccess(ShareVideoInfo shareVideoInfo) {
            handleShareInfo(shareVideoInfo);

        }

        @Override
        public void onError(Throwable e) {
            // An error bundle carries a message but no share info. It follows the same routing as
            // a success.
            Bundle bundle = new SessionResultUtil.SessionIntentBuilder().applyParams(mTaopaiParams)
                    .applySession(session).setMessage("publish error").getBundle();

            //是否是老的录制逻辑控制
            if (!TextUtils.isEmpty(mTaopaiParams.bizScene)&& TaopaiOrangeConfig.isOldRecord(mTaopaiParams.bizScene)) {
                finishSession(bundle);

            } else if (!ControllerHolder.getController(activity).runNext(bundle)) {
                finishSession(bundle);

            }

            TaopaiLog.logInfo("onError: ");
        }

        public void handleShareInfo(ShareVideoInfo shareVideoInfo) {
            TaopaiLog.logInfo("onNext: ");
            // A success bundle merges the parameters, session and uploaded share info. The
            // controller's next step takes it if one runs; otherwise the activity finishes with
            // it.
            Bundle bundle = new SessionResultUtil.SessionIntentBuilder().applyParams(mTaopaiParams)
                    .applySession(session).applyShareInfo(shareVideoInfo).getBundle();

            //是否是老的录制逻辑结果业务处理
            if (!TextUtils.isEmpty(mTaopaiParams.bizScene)&& TaopaiOrangeConfig.isOldRecord(mTaopaiParams.bizScene)) {

                finishSession(bundle);

            } else if (!ControllerHolder.getController(activity).runNext(bundle)) {
                finishSession(bundle);

            }

            TaopaiLog.logInfo("onCompleted: ");
        }
    }


    //在super.onCreate之前调用
    public void beforeSuperCreate(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Hook for subclasses; returning false makes onCreate show an error toast and close the page
     * without a result.
     */
    public boolean isParamsAvailable(Intent intent) {
        return true;
    }

    @Deprecated
    public void init() {
    }

    public void goToNormalNext() {
    }

    /**
     * Hook for subclasses: the bundle that finishPage(true) attaches to the result; the default
     * null means no extras.
     */
    public Bundle createResult() {
        return null;
    }
}
