/*
 * Drives a file-transfer detail screen: it fetches a preview URL for one file message and reacts
 * to download-status broadcasts for that file. The constructor checks its dependencies, binds
 * itself to the view, reads msgId and authorId from the launching intent, registers a local
 * broadcast receiver and prepares a dialog manager, the last three only when an activity is given.
 * start must run before broadcasts have any effect, because it creates the button presenter the
 * receiver forwards to; it also marks this file as the top download detail and subscribes to
 * network changes, and stop undoes both. getFileTransferDetail checks network and online state
 * before running the preview use case, guarded by a loading flag, and onDestroy unregisters the
 * receiver and dismisses dialogs.
 */
package com.taobao.message.filetransfer.filetransferdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.homeai.R;
import com.alibaba.mobileim.aop.custom.FileTransferCustomManager;
import com.alibaba.mobileim.aop.custom.IDialogCb;
import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.taobao.message.filetransfer.Injection;
import com.taobao.message.filetransfer.base.domain.model.request.RequestDownloadFile;
import com.taobao.message.filetransfer.base.domain.model.request.RequestGetPreviewUrl;
import com.taobao.message.filetransfer.base.domain.model.response.ResponseGetPreviewUrl;
import com.taobao.message.filetransfer.base.domain.usecase.UseCase;
import com.taobao.message.filetransfer.base.domain.usecase.UseCaseHandler;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.DownloadFile;
import com.taobao.message.filetransfer.base.domain.usecase.filetransferdetail.GetPreviewUrl;
import com.taobao.message.filetransfer.utils.FileTransferManager;
import com.taobao.message.filetransfer.utils.Utils;
import com.taobao.message.kit.network.NetworkManager;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.widget.CommonWidgetManager;
import com.taobao.message.uikit.widget.ICommonWidgetCustomizer;
import com.taobao.message.uikit.widget.OutsideUnclickableDialogManager;

import static com.alibaba.mobileim.filetransfer.utils.ActivityUtils.checkNotNull;

public class FileTransferDetailPresenter implements FileTransferDetailContract.Presenter {
    private FileTransferDetailContract.View mView;
    private FileTransferDetailContract.IFileTransferBtnPresenter mFileTransferBtnViewPresenter;
    private UseCaseHandler mUseCaseHandler;
    private GetPreviewUrl mGetPreviewUrl;
    private UserContext mUserContext;
    /**
     * The file message this screen shows; its fields fill the preview request and, through the
     * button presenter built from it in start, drive the broadcast filter.
     */
    private final FileTransferMsg mFileTransferMsg;
    private final String conversation;

    private String mPreviewUrl;
    private OutsideUnclickableDialogManager mOutsideUnclickableDialogManager = null;
    /**
     * Starts as an empty string but is overwritten with the intent extra, which is null when the
     * launching intent lacks a "msgId" extra.
     */
    private String msgId = "";
    private String authorId = null;
    private final Activity activity;
    private String account;

    /**
     * True while a preview request is in flight, so repeated calls cannot start a second request;
     * it is reset on each early return and in onSuccess and onError, but not by the other callback
     * states.
     */
    private boolean loading = false;

    public FileTransferDetailPresenter(@NonNull UseCaseHandler useCaseHandler,
                                       Activity activity,
                                       @NonNull FileTransferDetailContract.View view,
                                       @NonNull GetPreviewUrl getPreviewUrl,
                                       @NonNull UserContext userContext,
                                       @NonNull FileTransferMsg fileTransferMsg,
                                       String conversationId) {
        mUseCaseHandler = checkNotNull(useCaseHandler, "usecaseHandler cannot be null");
        mView = checkNotNull(view, "mView cannot be null!");
        mGetPreviewUrl = checkNotNull(getPreviewUrl, "mGetPreviewUrl cannot be null!");
        mView.setPresenter(this);

        mUserContext = userContext;
        mFileTransferMsg = checkNotNull(fileTransferMsg, "fileTransferMsg cannot be null!");

        // The user's long nick serves as the key for the online check, as the account in the
        // preview request and as the value the receiver compares with the message's long user id;
        // a null value makes start close the screen.
        account = mUserContext.getLongNick();
        if (activity != null) {
            // Registered here rather than in start, so broadcasts can arrive before start has run;
            // the receiver drops them until the button presenter exists, and only onDestroy
            // unregisters it.
            registerBroadcastReceiver(activity);
        }
        conversation = conversationId;
        this.activity = activity;

        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                msgId = intent.getStringExtra("msgId");
                authorId = intent.getStringExtra("authorId");
            }
        }

        if (activity != null) {
            // Created only with an activity; displayDialog returns early without one, so its
            // dialog callbacks never reach a null manager.
            mOutsideUnclickableDialogManager = new OutsideUnclickableDialogManager(activity);
            mOutsideUnclickableDialogManager.init();
        }

        addListeners();
    }

    @Override
    public void getFileTransferDetail() {
        // Both guards fail silently: a call during a pending request or without an activity does
        // nothing.
        if (!loading && activity != null) {
            loading = true;
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                mView.showNoNetWork();
                loading = false;
                return;
            }

            // A null account is treated the same as being offline.
            if (account == null ||
                    !FileTransferCustomManager.getInstance().getFileTransferCustomService().isOnline(account)) {
                mView.showNotOnLine();
                loading = false;
                return;
            }

            RequestGetPreviewUrl requestGetPreviewUrl = new RequestGetPreviewUrl(
                    mUserContext.getIdentifier(), account, mFileTransferMsg.getNodeId(), mFileTransferMsg.getParentId(),
                    mFileTransferMsg.getNodeName(), mFileTransferMsg.getNodeSize(),
                    mFileTransferMsg.getNodeType(), mFileTransferMsg.getMd5());
            GetPreviewUrl.RequestValues requestValues = new GetPreviewUrl.RequestValues(requestGetPreviewUrl);
            // onSuccess caches the URL and hands it to the view, onError shows the response's
            // error tip as a short toast, and the waiting, progress, cancel and paused states are
            // ignored.
            mUseCaseHandler.execute(mGetPreviewUrl, requestValues, 1, new UseCase.UseCaseCallback<GetPreviewUrl.ResponseValue>() {
                @Override
                public void onSuccess(GetPreviewUrl.ResponseValue responseValue) {
                    loading = false;
                    ResponseGetPreviewUrl responseGetPreviewUrl = responseValue.getResponse();
                    mPreviewUrl = responseGetPreviewUrl.getUrl();
                    mView.loadPreview(mPreviewUrl);
                }

                @Override
                public void onError(GetPreviewUrl.ResponseValue responseValue) {
                    Utils.showShort(Env.getApplication(), responseValue.getResponse().getErrorTip());
                    loading = false;
                }

                @Override
                public void onWaiting(GetPreviewUrl.ResponseValue responseValue) {

                }

                @Override
                public void onProgress(GetPreviewUrl.ResponseValue responseValue) {

                }

                @Override
                public void onCancel(GetPreviewUrl.ResponseValue responseValue) {

                }

                @Override
                public void onPaused(GetPreviewUrl.ResponseValue responseValue) {

                }
            });
        }
    }

    @Override
    public FileTransferMsg getFileTransferMsg() {
        return mFileTransferMsg;
    }

    @Override
    public void start() {

        // Missing account or conversation id closes the screen instead of showing it; finish is
        // called only when both the view and the activity exist.
        if (mFileTransferMsg == null || account == null || conversation == null) {
            if (mView != null && activity != null) {
                activity.finish();
            }
            return;
        }

        // The key is the long user id joined with the unique id, so "u1" and "42" give "u142";
        // stop clears it back to "".
        FileTransferManager.getInstance().setTopFileTransferDownloadDetail(mFileTransferMsg.getLongUserId() + mFileTransferMsg.getUnqId());

        // Each start builds a new button presenter, replacing the one the receiver and the scan
        // dialog callbacks used before.
        initFileTransferBtnViewPresenter(mFileTransferMsg, mView);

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

    private void initFileTransferBtnViewPresenter(FileTransferMsg fileTransferMsg, FileTransferDetailContract.View view) {
        mFileTransferBtnViewPresenter = new FileTransferDetailBtnPresenter(view, fileTransferMsg, mUserContext);
    }

    private Dialog scanDlg;

    /**
     * Maps the virus-scan result to a warning text: -1006, -1005, -1004 and -1003 each select
     * their own string resource, and any other value, including the -1 default the receiver uses
     * when the extra is missing, falls back to ft_other_text.
     */
    private void displayDialog(int scanResult, final FileTransferMsg fileTransferMsg) {

        if (activity == null) {
            MessageLog.e("@ft", "activity is null should't happen!");
            return;
        }

        String text = Env.getApplication().getString(R.string.ft_download_blank);
        String warnMsg;
        int id;
        // virus scan result codes
        switch (scanResult) {
            case -1006:
                id = R.string.ft_unknow_text;
                break;
            case -1005:
                id = R.string.ft_virus_text;
                break;
            case -1004:
                id = R.string.ft_warn_text;
                break;
            case -1003:
                id = R.string.ft_scanning_text;
                break;
            default:
                id = R.string.ft_other_text;
                break;
        }
        warnMsg = Env.getApplication().getString(id);
        String cancel = Env.getApplication().getString(R.string.aliyw_common_cancel);

        // Without a registered widget customizer no dialog is shown, and the file's entry in the
        // downloading set is left in place.
        ICommonWidgetCustomizer commonWidgetCustomizer = CommonWidgetManager.getInstance().getCustomizer();
        if (commonWidgetCustomizer != null) {
            IDialogCb cb = new IDialogCb() {
                @Override
                public void onConfirm(Dialog dialog) {
                    // Removes the file from the downloading set before reissuing the download
                    // through a fresh DownloadFile use case on the shared handler; unlike
                    // onCancel, the dialog itself is not dismissed here, only the manager's popup
                    // window.
                    mFileTransferBtnViewPresenter.getDownloadingSet().remove(fileTransferMsg.getUnqId());

                    RequestDownloadFile requestDownloadFile = new RequestDownloadFile(mUserContext,
                            fileTransferMsg, true);
                    DownloadFile.RequestValues requestValues = new DownloadFile.RequestValues(requestDownloadFile);
                    DownloadFile downloadFile = Injection.provideDownloadFile();
                    UseCaseHandler.getInstance().execute(downloadFile, requestValues, 1, new DownloadFileStaticCallback());
                    mOutsideUnclickableDialogManager.dismissmPopupWindow();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    mFileTransferBtnViewPresenter.getDownloadingSet().remove(fileTransferMsg.getUnqId());
                    dialog.dismiss();
                    mOutsideUnclickableDialogManager.dismissmPopupWindow();
                }
            };

            // Title is null, the positive button uses the download text and the negative one the
            // cancel text.
            scanDlg = commonWidgetCustomizer.createDialog(activity, null, warnMsg, text,
                    cancel, false, cb);
            mOutsideUnclickableDialogManager.showDialog(scanDlg);
        }
    }

    private BroadcastReceiver UIReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing integer extras default to -1.
            if ("action_update_ft_download_status".equals(intent.getAction())) {
                String unqId = intent.getStringExtra("ft_unqid");
                int percentage = intent.getIntExtra("ft_progress", -1);
                int status = intent.getIntExtra("ft_download_status", -1);
                int scanVirusResult = intent.getIntExtra("ft_scan_virus_status", -1);

                // Broadcasts that arrive before start has built the button presenter are dropped.
                if (mFileTransferBtnViewPresenter == null) {
                    return;
                }

                FileTransferMsg fileTransferMsg
                        = mFileTransferBtnViewPresenter.getFileTransferMsg();
                // Only updates for this exact file and for the current account pass; the
                // comparison uses the button presenter's message, which start builds from
                // mFileTransferMsg.
                if (!fileTransferMsg.getUnqId().equals(unqId)) {
                    return;
                }
                if (!account.equals(fileTransferMsg.getLongUserId())) {
                    return;
                }

                // status 7: the download waits for confirmation after the virus scan
                if (status == 7) {
                    displayDialog(scanVirusResult, fileTransferMsg);
                } else {
                    // Every other status, together with its percentage, goes to the button
                    // presenter to update the download controls.
                    mFileTransferBtnViewPresenter.updateBtnVisibilityStatus(status, percentage);
                }
            }
        }
    };

    private void registerBroadcastReceiver(Activity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_ft_download_status");

        LocalBroadcastManager.getInstance(activity).registerReceiver(UIReceiver, filter);
    }

    private void unregisterBroadcastReceiver(Activity activity) {
        if (UIReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(UIReceiver);
        }
    }

    private Dialog handleWithDrawDialog = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MessageLog.v("@ft", "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Result code 0 matches Activity.RESULT_CANCELED; when it carries type "withdrawed", the
        // message was withdrawn and the screen closes unless it is already finishing.
        switch (resultCode) {
            case 0:
                if (data != null) {
                    String type = data.getStringExtra("type");
                    if (type != null && type.equals("withdrawed")) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters under the same activity condition that registration needed, plus a view
        // check.
        if (mView != null && activity != null) {
            unregisterBroadcastReceiver(activity);
        }

        if (mOutsideUnclickableDialogManager != null) {
            // Dismisses both dialogs and the popup window, so nothing shown through the manager
            // stays open after the screen is destroyed.
            mOutsideUnclickableDialogManager.dismissDialog(scanDlg);
            mOutsideUnclickableDialogManager.dismissDialog(handleWithDrawDialog);
            mOutsideUnclickableDialogManager.dismissmPopupWindow();
        }

        removeListeners();
    }

    public void addListeners() {

    }

    @Override
    public String getAccount() {
        return null;
    }

    public void removeListeners() {

    }

    @Override
    public void result(int requestCode, int resultCode) {

    }

    /**
     * Initialized with the field declarations, so it is set before the constructor body and before
     * start subscribes the listener.
     */
    private NetworkManager mNetworkManager = NetworkManager.getInstance();

    public NetworkManager.INetworkChangeListener mNetWorkStateChangeListener = new NetworkManager.INetworkChangeListener() {
        @Override
        public void onNetworkChanged(boolean isConnected, int i) {
            // On a disconnect, reruns getFileTransferDetail, whose first check is network
            // availability; regaining the connection triggers nothing here.
            if (!isConnected) {
                getFileTransferDetail();
            }
        }
    };
}
