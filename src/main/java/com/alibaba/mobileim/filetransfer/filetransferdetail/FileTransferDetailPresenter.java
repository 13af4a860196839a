/*
 * Drives a file-transfer detail screen: it asks a use-case handler for a preview URL of one
 * transferred file and hands the URL to the view, and it reacts to local download-status
 * broadcasts for that same file. The constructor wires the view to this presenter, reads msgId and
 * authorId from the launching intent and registers the broadcast receiver. start() marks the file
 * as the one on top and creates the button presenter that the receiver depends on; stop() clears
 * that mark, and onDestroy() unregisters the receiver and dismisses dialogs. An intermediate
 * virus-scan status opens a dialog where the user either restarts the download or drops it.
 */
package com.alibaba.mobileim.filetransfer.filetransferdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.aop.custom.FileTransferCustomManager;
import com.alibaba.mobileim.aop.custom.IDialogCb;
import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.filetransfer.Injection;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.model.request.RequestGetPreviewUrl;
import com.alibaba.mobileim.filetransfer.base.domain.model.response.ResponseGetPreviewUrl;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCase;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.UseCaseHandler;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.DownloadFile;
import com.alibaba.mobileim.filetransfer.base.domain.usecase.filetransferdetail.GetPreviewUrl;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;
import com.alibaba.mobileim.filetransfer.utils.FileTransferManager;
import com.alibaba.mobileim.filetransfer.utils.Utils;
import com.taobao.homeai.R;
import com.taobao.message.kit.network.NetworkManager;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.uikit.widget.OutsideUnclickableDialogManager;

public class FileTransferDetailPresenter implements FileTransferDetailContract.Presenter {
    private UseCaseHandler mUseCaseHandler;
    private FileTransferDetailContract.View mView;
    private GetPreviewUrl mGetPreviewUrl;
    /**
     * The message this screen is about, fixed for the presenter's lifetime; it feeds the preview
     * request, the top-download key and the button presenter.
     */
    private final FileTransferMsg mFileTransferMsg;
    private final String conversation;
    private final Activity activity;
    private String account;
    /**
     * Created only when an activity is supplied; displayDialog builds its dialog only in that
     * case, so the dialog callbacks can use this manager without a null check.
     */
    private OutsideUnclickableDialogManager mOutsideUnclickableDialogManager = null;
    /**
     * Keeps "" only when there is no activity or intent; otherwise getStringExtra overwrites it,
     * with null if the extra is absent.
     */
    private String msgId = "";
    private String authorId = null;

    /**
     * Field initializers such as UIReceiver, mNetworkManager and loading have already run before
     * this body, so the receiver registered here exists. uc must be non-null, since its long user
     * id is read directly and becomes the account used for requests and for matching broadcasts.
     */
    public FileTransferDetailPresenter(UseCaseHandler useCaseHandler, Activity activity,
                                       FileTransferDetailContract.View view,
                                       GetPreviewUrl getPreviewUrl, UserContext uc, FileTransferMsg fileTransferMsg,
                                       String conversation) {
        this.mUseCaseHandler = ActivityUtils.checkNotNull(useCaseHandler, "usecaseHandler cannot be null");
        this.mView = ActivityUtils.checkNotNull(view, "mView cannot be null!");
        this.mGetPreviewUrl = ActivityUtils.checkNotNull(getPreviewUrl, "mGetPreviewUrl cannot be null!");
        mView.setPresenter(this);
        this.mUserContext = uc;
        this.mFileTransferMsg = ActivityUtils.checkNotNull(fileTransferMsg, "fileTransferMsg cannot be null!");
        this.account = mUserContext.getLongUserId();
        // Registration uses the parameter because this.activity is assigned only a few steps
        // later.
        if (activity != null) {
            registerBroadcastReceiver(activity);
        }
        this.conversation = conversation;
        this.activity = activity;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                msgId = intent.getStringExtra("msgId");
                authorId = intent.getStringExtra("authorId");
            }
        }
        if (activity != null) {
            mOutsideUnclickableDialogManager = new OutsideUnclickableDialogManager(activity);
            mOutsideUnclickableDialogManager.init();
        }
        addListeners();

    }

    private FileTransferDetailContract.IFileTransferBtnPresenter mFileTransferBtnViewPresenter;
    /**
     * Action the receiver filters on; a sender must broadcast exactly this string through the
     * local broadcast manager for updates to arrive.
     */
    private static final String ACTION_UPDATE_UI = "action_update_ft_download_status";
    /**
     * URL from the latest successful preview request; each success overwrites it.
     */
    private String mPreviewUrl;

    @Override
    public void result(int requestCode, int resultCode) {
    }

    @Override
    public String getAccount() {
        return null;
    }

    @Override
    public void getFileTransferDetail() {
        // loading acts as a single-flight guard: a call while a request is pending returns at
        // once, and the no-network, offline, success and error paths below each reset it.
        if (loading || activity == null) {
            return;
        }
        loading = true;

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            mView.showNoNetWork();
            loading = false;
        } else {
            // Requires a known account that the custom service reports as online; otherwise the
            // view shows the not-online state and no request is sent.
            if (account != null && FileTransferCustomManager.getInstance().getFileTransferCustomService().isOnline(account)) {
                RequestGetPreviewUrl request = new RequestGetPreviewUrl(account, mFileTransferMsg.getNodeId(),
                    mFileTransferMsg.getParentId(), mFileTransferMsg.getNodeName(), mFileTransferMsg.getNodeSize(),
                    mFileTransferMsg.getNodeType(), mFileTransferMsg.getMd5());

                GetPreviewUrl.RequestValues values = new GetPreviewUrl.RequestValues(request);
                // Only onSuccess and onError clear loading; the waiting, progress, cancel and
                // pause callbacks leave the flag as it is.
                mUseCaseHandler.execute(mGetPreviewUrl, values, 1, new UseCase.UseCaseCallback<GetPreviewUrl.ResponseValue>() {
                    @Override
                    public void onSuccess(GetPreviewUrl.ResponseValue response) {
                        loading = false;

                        ResponseGetPreviewUrl responseGetPreviewUrl = response.getResponse();
                        mPreviewUrl = responseGetPreviewUrl.getUrl();
                        mView.loadPreview(mPreviewUrl);
                    }

                    @Override
                    public void onError(GetPreviewUrl.ResponseValue errorResponse) {
                        ResponseGetPreviewUrl responseGetPreviewUrl = errorResponse.getResponse();
                        // The error tip from the response is shown as a short toast through the
                        // application context, not the activity.
                        Utils.showShort(Env.getApplication(), responseGetPreviewUrl.getErrorTip());
                        loading = false;
                    }

                    @Override
                    public void onWaiting(GetPreviewUrl.ResponseValue waitingResponse) {

                    }

                    @Override
                    public void onProgress(GetPreviewUrl.ResponseValue progressValue) {

                    }

                    @Override
                    public void onCancel(GetPreviewUrl.ResponseValue cancelValue) {

                    }

                    @Override
                    public void onPaused(GetPreviewUrl.ResponseValue pauseValue) {

                    }
                });
            } else {
                mView.showNotOnLine();
                loading = false;
            }
        }
    }

    @Override
    public FileTransferMsg getFileTransferMsg() {
        return mFileTransferMsg;
    }

    @Override
    public void start() {
        // A missing message, account or conversation closes the screen instead of starting; the
        // activity is finished only when both view and activity exist.
        if (mFileTransferMsg == null || account == null || conversation == null) {
            if (mView != null && activity != null) {
                activity.finish();
            }
            return;
        }

        // The key is the message's long user id concatenated with its unique id, for example "u1"
        // and "42" give "u142"; stop() resets it.
        FileTransferManager.getInstance().setTopFileTransferDownloadDetail(mFileTransferMsg.getLongUserId() + mFileTransferMsg.getUnqId());
        // The button presenter is created here rather than in the constructor, so until start()
        // runs the receiver finds it null and ignores every broadcast.
        initFileTransferBtnViewPresenter(mFileTransferMsg, mView);
        // Added here and removed in stop(), so the listener is active only between those two
        // calls.
        if (mNetworkManager != null) {
            mNetworkManager.addNetworkChangeListener(mNetWorkStateChangeListener);
        }
    }

    @Override
    public void stop() {
        if (mFileTransferMsg != null) {
            FileTransferManager.getInstance().setTopFileTransferDownloadDetail("");
        }

        if (mNetworkManager != null) {
            mNetworkManager.removeNetworkChangeListener(mNetWorkStateChangeListener);
        }
    }

    private void initFileTransferBtnViewPresenter(FileTransferMsg fileTransferMsg, FileTransferDetailContract.View mView) {
        mFileTransferBtnViewPresenter = new FileTransferDetailBtnPresenter(mView, fileTransferMsg, account);

    }

    private Dialog scanDlg;

    /**
     * Picks the message text from the scan result code: -1006, -1004, -1005 and -1003 each select
     * their own string, and any other value keeps ft_other_text. Title and button texts are fixed.
     */
    private void displayDialog(int result, final FileTransferMsg fileTransferMsg) {
        if (activity != null) {
            String newText;
            int titleStrId = R.string.ft_download_blank;
            int confiremStrId = R.string.aliyw_common_cancel;
            int scanTextStrId = R.string.ft_other_text;
            switch (result) {
                case -1006:
                    scanTextStrId = R.string.ft_unknow_text;
                    break;
                case -1004:
                    scanTextStrId = R.string.ft_warn_text;
                    break;
                case -1005:
                    scanTextStrId = R.string.ft_virus_text;
                    break;
                case -1003:
                    scanTextStrId = R.string.ft_scanning_text;
                    break;
                default:
                    break;
            }

            newText = Env.getApplication().getString(scanTextStrId);

            scanDlg = FileTransferCustomManager.getInstance()
                .getFileTransferCustomService()
                .createScanDialog(activity, false,
                    Env.getApplication().getString(titleStrId),
                    Env.getApplication().getString(confiremStrId), newText, new IDialogCb() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Either choice removes the file's unique id from the button
                            // presenter's downloading set before anything else happens.
                            mFileTransferBtnViewPresenter.getDownloadingSet().
                                remove(fileTransferMsg.getUnqId());

                            // 跳过病毒查杀点击下载按钮
                            RequestDownloadFile request = new RequestDownloadFile(account, fileTransferMsg, true);
                            DownloadFile.RequestValues values = new DownloadFile.RequestValues(request);
                            DownloadFile mDownloadFile = Injection.provideDownloadFile();
                            // The restart runs on the shared handler instance with a fresh
                            // DownloadFile from Injection and a DownloadFileStaticCallback, not on
                            // mUseCaseHandler.
                            UseCaseHandler.getInstance().execute(mDownloadFile, values, 1, new DownloadFileStaticCallback());

                            mOutsideUnclickableDialogManager.dismissmPopupWindow();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            mFileTransferBtnViewPresenter.getDownloadingSet().
                                remove(fileTransferMsg.getUnqId());
                            dialog.dismiss();
                            mOutsideUnclickableDialogManager.dismissmPopupWindow();
                            // 点击取消
                        }
                    });
            // scanDlg keeps the reference so onDestroy can dismiss the dialog if it is still open.
            mOutsideUnclickableDialogManager.showDialog(scanDlg);
        } else {
            MessageLog.e("@ft", "activity is null should't happen!");
        }
    }

    private NetworkManager mNetworkManager = NetworkManager.getInstance();
    /**
     * Only a loss of connectivity triggers a refetch, which then takes the no-network branch and
     * shows the no-network view unless a request is already loading; regained connectivity does
     * nothing here.
     */
    public NetworkManager.INetworkChangeListener mNetWorkStateChangeListener = new NetworkManager.INetworkChangeListener() {
        @Override
        public void onNetworkChanged(boolean networkAvailable, int networkType) {
            if (!networkAvailable) {
                getFileTransferDetail();
            }
        }
    };

    private void registerBroadcastReceiver(Activity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_UI);
        LocalBroadcastManager.getInstance(activity).registerReceiver(UIReceiver, filter);
    }

    private void unregisterBroadcastReceiver(Activity activity) {
        // UIReceiver is set by its field initializer, so this check passes whenever the field was
        // not reassigned.
        if (UIReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(UIReceiver);
        }
    }

    private BroadcastReceiver UIReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each extra falls back to -1 when missing, so a broadcast without a status goes to
            // the button presenter as -1.
            if (ACTION_UPDATE_UI.equals(intent.getAction())) {
                String unqid = intent.getStringExtra("ft_unqid");
                int progress = intent.getIntExtra("ft_progress", -1);
                int status = intent.getIntExtra("ft_download_status", -1);
                int scan_status = intent.getIntExtra("ft_scan_virus_status", -1);
                if (mFileTransferBtnViewPresenter != null) {
                    FileTransferMsg fileTransferMsg = mFileTransferBtnViewPresenter.getFileTransferMsg();
                    // Both the unique id and the account must match, so an update for unqid "7"
                    // while this screen shows "8" is dropped. account is non-null here because
                    // start() returns early without creating the button presenter when it is null.
                    if (fileTransferMsg.getUnqId().equals(unqid) && account.equals(fileTransferMsg.getLongUserId())) {
                        // 收到病毒查杀中间结果，弹出一个dialog 由用户决定是否继续下载
                        if (status == FileTransferDownloadStatus.SCAN_VIRUS_MIDDLE_STATUS) {
                            displayDialog(scan_status, fileTransferMsg);
                        } else {
                            // Any other status goes to the button presenter together with its
                            // progress, for example DOWNLOADING (4) with progress 40.
                            mFileTransferBtnViewPresenter.updateBtnVisibilityStatus(status, progress);
                        }
                    }
                }
            }
        }
    };

    private Dialog handleWithDrawDialog = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MessageLog.v("@ft", "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Only a cancelled result whose data has type "withdrawed" has an effect: it closes this
        // screen.
        if (resultCode == Activity.RESULT_OK) {
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                String type = data.getStringExtra("type");
                if (type != null && type.equals("withdrawed")) {
                    // The isFinishing check keeps a screen that is already closing from being
                    // finished a second time.
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }

    private boolean loading = false;

    @Override
    public void onDestroy() {
        // Unregistering needs the activity, matching the constructor, which registers only when an
        // activity is given.
        if (mView != null && activity != null) {
            unregisterBroadcastReceiver(activity);
        }
        if (mOutsideUnclickableDialogManager != null) {
            // Dismisses the scan dialog, the withdraw dialog field and the popup window that the
            // manager may still show, so none outlives the screen.
            mOutsideUnclickableDialogManager.dismissDialog(scanDlg);
            mOutsideUnclickableDialogManager.dismissDialog(handleWithDrawDialog);
            mOutsideUnclickableDialogManager.dismissmPopupWindow();
        }
        removeListeners();
    }

    private UserContext mUserContext;

    public void addListeners() {
    }

    public void removeListeners() {
    }

    /**
     * Builds the text from the sender's short nick followed by the withdraw-preview description
     * string; message and its sender must be non-null.
     */
    private String getShowText(Message message) {
        String showText = AccountUtils.getShortNick((message.getSender().getTargetId()))
            + Env.getApplication().getResources().getString(R.string.aliwx_ft_withdraw_preview_desc);
        return showText;
    }

}
