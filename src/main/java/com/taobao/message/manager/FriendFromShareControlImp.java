/*
 * Drives the flow for sending a friend request to a user found through shared content, from
 * fetching the sender's display name to showing a naming dialog or banner and submitting the
 * request. A caller starts with the four-argument showAddTaoFriendDialog, which issues a real-name
 * request; this class is also the listener, so onSuccess feeds the name back into
 * showAddTaoFriendDialog, then showGuideBanner, then showAddFriendDialog. Target data, the host
 * activity reference and the live dialog are kept in the shared AddFriendShareState singleton. The
 * mName and mAddDialogMessage fields belong to the current dialog and are reset on send, cancel or
 * dismiss.
 */
package com.taobao.message.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.taobao.util.g;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.login4android.api.Login;
import com.taobao.message.business.mtop.getRealName.ComTaobaoRedbullContactsGetrealnameRequest;
import com.taobao.message.business.mtop.getRealName.ComTaobaoRedbullContactsGetrealnameResponse;
import com.taobao.message.business.mtop.getRealName.ComTaobaoRedbullContactsGetrealnameResponseData;
import com.taobao.message.ctl.IProgressLayoutStatusChanger;
import com.taobao.message.customui.GuideBanner;
import com.taobao.message.datacenter.biz.FriendOpCenter;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.share.copy.ClipUtils;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.msgcenter.friend.FriendsOperationListener;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tb.AddFriendShareState;

/**
 * Add friend from share content.
 *
 */

public class FriendFromShareControlImp implements View.OnClickListener, IRemoteListener{
    /**
     * When this static hook is set, every method here forwards its arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static volatile transient IpChange $ipChange;
    private static final String TAG = "AddFromShareControl";
    private static final String SHARE_FRIEND_RECORD = "tb_share_friend";
    private static final String SHARE_FRIEND_LIST = "tb_share_friend_list";
    private static final String KEY_MSG_ID = "com.taobao.tao.msgcenter.detail.msgTypeId";
    private static final String ACTION_HAS_NEW_MESSAGE_MSG = "HAS_NEW_MESSAGE_MSG";
    /**
     * Banner from the most recent non-dialog showGuideBanner call; its click handler reads this
     * field, so a newer banner replaces the one that gets dismissed.
     */
    private GuideBanner mBanner = null;
    /**
     * Request type passed to startRequest for the real-name call; onSuccess and onError compare
     * against it to pick the real-name handling.
     */
    private static int GET_REAL_NAME_REQUEST = 104;
    /**
     * Bundles one pending request's target and progress callback; it travels as the remote
     * request's context and comes back in onSuccess or onError.
     */
    public class ContactUserInfoMeta{
        public String userId;
        public String userNick;
        public String realName;
        public boolean isUploadName;
        public IProgressLayoutStatusChanger changer;
    }

    /**
     * Holds the single instance, created when instance() first touches this holder class.
     */
    public static class SingletonHolder {
        private static FriendFromShareControlImp instance = new FriendFromShareControlImp();

        private SingletonHolder() {
        }
    }

    public static FriendFromShareControlImp instance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object instance = ipChange.ipc$dispatch("instance.()Lcom/taobao/message/manager/FriendFromShareControlImp;", new Object[0]);
            return (FriendFromShareControlImp) instance;
        }
        return SingletonHolder.instance;
    }

    /**
     * Message view and name field of the dialog last built by initDialog; both are null while no
     * dialog is active.
     */
    private TextView mAddDialogMessage = null;
    private EditText mName = null;
    /**
     * Receives the result of FriendOpCenter.addFriend; only command 100 in onSuccess is acted on,
     * posting a "sent" toast to the main looper because the callback thread isn't guaranteed to be
     * the UI thread, while failures are ignored.
     */
    private FriendsOperationListener mFriendsOperationListener = new FriendsOperationListener() {
        public volatile transient IpChange $ipChange;
        @Override
        public void onSuccess(int command, JSONObject json) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(ILorg/json/JSONObject;)V", new Object[]{this, new Integer(command), json});
                return;
            }
            switch (command) {
                case 100:
                    g mainHandler = new g(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        public volatile transient IpChange $ipChange;
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            TBToast.makeText(mContext, "已发送").show();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onFailure(int command, String errMsg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFailure.(ILjava/lang/String;)V", new Object[]{this, new Integer(command), errMsg});
                return;
            }
        }
    };

    /**
     * Application context, used for toasts and the input method service so they don't depend on
     * any single activity.
     */
    private Context mContext = Globals.getApplication();

    private FriendFromShareControlImp() {
    }

    /**
     * Entry point when the real name is not yet known: it packs the arguments into a
     * ContactUserInfoMeta and starts the asynchronous name lookup, whose reply arrives in
     * onSuccess or onError rather than being returned.
     */
    public void showAddTaoFriendDialog(String userId, String userNick, IProgressLayoutStatusChanger changer,
                                       boolean isUploadName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showAddTaoFriendDialog.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/ctl/IProgressLayoutStatusChanger;Z)V", new Object[]{this, userId, userNick, changer, new Boolean(isUploadName)});
            return;
        }
        ContactUserInfoMeta meta = new ContactUserInfoMeta();
        meta.userId = userId;
        meta.userNick = userNick;
        meta.changer = changer;
        meta.isUploadName = isUploadName;
        getRealNameRequest(meta);
    }

    /**
     * show add_friend dialog
     *
     * @param userId
     * @param userNick
     * @param realName
     * @param isUploadName false: userNick has been set null, don't upload userNick,
     *			      true: userNick not null, upload userNick.
     */
    public void showAddTaoFriendDialog(String userId, String userNick, String realName, boolean isUploadName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showAddTaoFriendDialog.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, userId, userNick, realName, new Boolean(isUploadName)});
            return;
        }
        // An empty real name means none is known yet, so the lookup is started with a progress
        // callback that does nothing; otherwise the dialog path of showGuideBanner runs directly.
        if (TextUtils.isEmpty(realName)) {
            showAddTaoFriendDialog(userId, userNick, new IProgressLayoutStatusChanger() {
                public volatile transient IpChange $ipChange;
                @Override
                public void onProgressShow() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onProgressShow.()V", new Object[]{this});
                        return;
                    }
                }

                @Override
                public void onProgressHide() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onProgressHide.()V", new Object[]{this});
                        return;
                    }
                }
            }, isUploadName);
        } else {
            showGuideBanner(userId, userNick, realName, null, null, null, true, isUploadName);
        }
    }

    /**
     * @param userId
     * @param userNick
     * @param realName
     * @param smsContent
     * @param subText
     * @param mainText
     * @param isAddFriendDialog true, show dialog; false, just show banner notice
     * @param isUploadName false: userNick has been set null, don't upload userNick,
     *      true: userNick not null, upload userNick.
     */
    public void showGuideBanner(String userId, String userNick, String realName, String subText, String mainText,
                                 String smsContent, boolean isAddFriendDialog, boolean isUploadName){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showGuideBanner.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZ)V", new Object[]{this, userId, userNick, realName, subText, mainText, smsContent, new Boolean(isAddFriendDialog), new Boolean(isUploadName)});
            return;
        }

        // All four values go into the shared state before branching, because the send handler
        // later reads the target from there, not from these arguments.
        AddFriendShareState.instance().setUserId(userId);
        AddFriendShareState.instance().setUserNick(userNick);
        AddFriendShareState.instance().setRealName(realName);
        AddFriendShareState.instance().setUploadName(isUploadName);
        // With isAddFriendDialog true the dialog is shown at once; otherwise a banner is shown
        // that opens the dialog when clicked.
        if (isAddFriendDialog) {
            showAddFriendDialog(true);
        } else {
            // No banner is shown without a target user id.
            if (AddFriendShareState.instance().getUserId() == null || TextUtils.isEmpty(AddFriendShareState.instance().getUserId())){
                return;
            }

            refreshTaoFriendRecommend();

            // If ClipUtils reports a known system property and float-window permission is not
            // granted, the banner needs a live activity, and without one mBanner stays null and
            // nothing is shown; in every other case the application context is used.
            if(!ClipUtils.getSystemProperty().equals("UNKNOWN")
                    && !ClipUtils.isMiuiFloatWindowOpAllowed(Globals.getApplication())){
                if(AddFriendShareState.instance().getActivityRef() == null){
                    mBanner = null;
                }else {
                    Activity activity = AddFriendShareState.instance().getActivityRef().get();
                    if (activity == null) {
                        LocalLog.e(TAG, "Activity is null, cannot create dialog for add tao friend.");
                        mBanner = null;
                    }else {
                        mBanner = new GuideBanner(activity);
                    }
                }
            }else {
                mBanner = new GuideBanner(Globals.getApplication());
            }

            // The click handler dismisses the banner, opens the dialog through the singleton and
            // logs the click; showing the banner is logged as a separate event.
            if (mBanner != null) {
                mBanner.initBanner(mainText, subText, smsContent, new View.OnClickListener() {
                    public volatile transient IpChange $ipChange;
                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }

                        mBanner.Dismiss();
                        instance().showAddFriendDialog(false);
                        TBS.Ext.commitEvent("Page_Extend", 19999, "ClickAddTaoyouBanner");
                    }
                });
                mBanner.show();
                TBS.Ext.commitEvent("Page_Extend", 19999, "ShowAddTaoyouBanner");
            }
        }
    }

    /**
     * Needs a live activity from AddFriendShareState; it sets resize-on-keyboard for that
     * activity, replaces any existing dialog with a fresh one, hides the keyboard and shows it.
     * The isFriendDialog argument is not passed on, because initDialog is always called with true.
     */
    public void showAddFriendDialog(boolean isFriendDialog){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showAddFriendDialog.(Z)V", new Object[]{this, new Boolean(isFriendDialog)});
            return;
        }
        if(AddFriendShareState.instance().getActivityRef() == null){
            return;
        }
        Activity activity = AddFriendShareState.instance().getActivityRef().get();
        if (activity == null) {
            LocalLog.e(TAG, "Activity is null, cannot create dialog for add tao friend.");
            return;
        }
        LocalLog.d(TAG, "current activity: " + activity.getClass().getSimpleName());
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // An existing dialog is dismissed before a new one is built so that two dialogs are never
        // on screen together.
        if (AddFriendShareState.instance().getDialog() == null) {
            initDialog(true);
        } else {
            AddFriendShareState.instance().getDialog().dismiss();
            initDialog(true);
        }
        // initDialog leaves the dialog unset when the activity reference is missing or cleared, so
        // this check prevents a null dialog from being shown.
        if (AddFriendShareState.instance().getDialog() == null) {
            LocalLog.d(TAG, "Init add friend from share content failed!");
            return;
        }
        cancelKeyboard();
        AddFriendShareState.instance().getDialog().show();
        TBS.Ext.commitEvent("Page_Extend", 19999, "ShowAuthInfoBox");
    }

    /**
     * Builds the dialog around the addfriend_dialog layout with a send and a cancel button and no
     * cancel on outside touch. Send validates the typed name, submits the request and then clears
     * both the fields and the shared state. Cancel and dismiss log a cancel event, release the
     * name field, clear the shared state and hide the keyboard.
     */
    private Dialog buildDialog(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object dialog = ipChange.ipc$dispatch("buildDialog.(Landroid/content/Context;)Landroid/app/Dialog;", new Object[]{this, context});
            return (Dialog) dialog;
        }
        TBMaterialDialog materialDialog = new TBMaterialDialog.Builder(context)
                .backgroundColor(-1)
                .customView(View.inflate(Globals.getApplication(), R.layout.addfriend_dialog, null), false)
                .positiveText("发送").positiveType(TBButtonType.NORMAL)
                .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                    public volatile transient IpChange $ipChange;
                    @Override
                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, which});
                            return;
                        }
                        cancelKeyboard();

                        // A name that is missing or whose trimmed length is outside 2 to 16 keeps
                        // the dialog state as it is and only shows a toast, so the user can
                        // correct it.
                        if (mName == null || !isValidName(mName.getText().toString().trim())) {
                            TBToast.makeText(mContext, "只能填写2~16个字").show();
                        } else {
                            // The target is copied from the shared state here, since the clear()
                            // call further down wipes that state after sending.
                            FriendFromShareControlImp.ContactUserInfoMeta meta = new FriendFromShareControlImp.ContactUserInfoMeta();
                            meta.userId = AddFriendShareState.instance().getUserId();
                            meta.userNick = AddFriendShareState.instance().getUserNick();
                            meta.realName = AddFriendShareState.instance().getRealName();
                            sendTaoFriendRequest(meta);
                            TBS.Ext.commitEvent("Page_Extend", 19999, "SendAuthInfoBox");
                            // The references are dropped only after sendTaoFriendRequest, because
                            // that method reads the name straight from mName.
                            mAddDialogMessage = null;
                            mName.setCursorVisible(false);
                            mName = null;
                            AddFriendShareState.instance().clear();
                        }
                    }
                })
                .negativeText("取消").negativeType(TBButtonType.NORMAL)
                .onNegative(new TBMaterialDialog.SingleButtonCallback() {
                    public volatile transient IpChange $ipChange;
                    @Override
                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, which});
                            return;
                        }
                        // cancel
                        TBS.Ext.commitEvent("Page_Extend", 19999, "CancelAuthInfoBox");
                        // mName may already be null if send has run, hence the check before it is
                        // touched.
                        mAddDialogMessage = null;
                        if (mName != null) {
                            mName.setCursorVisible(false);
                            mName = null;
                        }
                        AddFriendShareState.instance().clear();
                        cancelKeyboard();
                    }
                }).dismissListener(new DialogInterface.OnDismissListener() {
                    public volatile transient IpChange $ipChange;
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                            return;
                        }
                        // cancel
                        TBS.Ext.commitEvent("Page_Extend", 19999, "CancelAuthInfoBox");
                        mAddDialogMessage = null;
                        if (mName != null) {
                            mName.setCursorVisible(false);
                            mName = null;
                        }
                        AddFriendShareState.instance().clear();
                        cancelKeyboard();
                    }
                }).build();
        materialDialog.setCanceledOnTouchOutside(false);

        return materialDialog;
    }

    /**
     * Picks the dialog's context: with a known system property, float-window permission gives an
     * application-context dialog of TYPE_SYSTEM_ALERT, otherwise the activity. With an unknown
     * property, isFriendDialog chooses between the activity and that system-alert dialog. It then
     * binds the views and fills in the name field.
     */
    private void initDialog(boolean isFriendDialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initDialog.(Z)V", new Object[]{this, new Boolean(isFriendDialog)});
            return;
        }

        if(AddFriendShareState.instance().getActivityRef() == null){
            return;
        }
        Activity activity = AddFriendShareState.instance().getActivityRef().get();
        if (activity == null) {
            LocalLog.e(TAG, "Activity is null, cannot create dialog for add tao friend.");
            return ;
        }

        if(!ClipUtils.getSystemProperty().equals("UNKNOWN")){
            if(!ClipUtils.isMiuiFloatWindowOpAllowed(Globals.getApplication())){
                AddFriendShareState.instance().setDialog(buildDialog(activity));
            }else {
                AddFriendShareState.instance().setDialog(buildDialog(Globals.getApplication()));
                (AddFriendShareState.instance().getDialog().getWindow()).setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//系统提示类型,重要
            }
        }else {
            if (isFriendDialog){
                AddFriendShareState.instance().setDialog(buildDialog(activity));
            }else {
                AddFriendShareState.instance().setDialog(buildDialog(Globals.getApplication()));
                (AddFriendShareState.instance().getDialog().getWindow()).setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//系统提示类型,重要
            }
        }

        Window window = AddFriendShareState.instance().getDialog().getWindow();
        // Keeps the keyboard hidden on window creation; showEditKeyboard then opens it explicitly
        // after a short delay.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View dialogView = window.getDecorView();
        // Both views are looked up in the decor view, so they only exist for a dialog built from
        // the addfriend_dialog layout.
        mAddDialogMessage = (TextView) dialogView.findViewById(R.id.custom_content);
        mName = (EditText) dialogView.findViewById(R.id.custom_edittext);

        // Opaque ARGB value used as the tint of the edit field's background.
        int editColor = 0xFFF6840A;
        ColorStateList cl = ColorStateList.valueOf(editColor);
        ViewCompat.setBackgroundTintList(mName, cl);

        // The field is pre-filled with the known real name, or with the login nick when that is
        // empty; the cursor is placed at the end.
        String current_area_name = "";
        if (!TextUtils.isEmpty(AddFriendShareState.instance().getRealName())){
            current_area_name = AddFriendShareState.instance().getRealName();
        }else {
            current_area_name = Login.getNick();
        }
        mName.setText(current_area_name);
        mName.setSelection(current_area_name.length());
        showEditKeyboard();
        // Only afterTextChanged does work: it cuts the text back once the trimmed length goes over
        // MAX_WORDS_NAME.
        mName.addTextChangedListener(new TextWatcher() {
            public volatile transient IpChange $ipChange;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    return;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                    return;
                }
                int len = s.length();
                int llen = s.toString().trim().length();
                // The cut starts at MAX_WORDS_NAME plus the count of trimmed spaces, assuming the
                // cursor is at the end. For example, 20 characters with 2 outer spaces give a
                // trimmed length of 18, so delete(18, 20) runs and the trimmed length falls to 16.
                // Deleting fires the watcher again, but it then finds no overflow.
                if (llen > MAX_WORDS_NAME) {
                    //光标在最后面
                    s.delete(MAX_WORDS_NAME + len - llen, len);
                    TBToast.makeText(mContext, "只能填写2~16个字").show();
                }
            }
        });
    }

    /**
     * Gives the name field a visible cursor and focus, then toggles the soft keyboard after 100 ms
     * so it opens after the dialog window exists.
     */
    private void showEditKeyboard(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showEditKeyboard.()V", new Object[]{this});
            return;
        }

        if(mName == null){
            return;
        }
        mName.setCursorVisible(true);
        mName.setFocusable(true);
        mName.setFocusableInTouchMode(true);
        mName.requestFocus();
        // new Handler() binds to the calling thread's looper, so this method must be called on a
        // thread that has one, in practice the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public volatile transient IpChange $ipChange;
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                // The delayed task checks again because the dialog may have been sent or dismissed
                // within the 100 ms, which nulls mName.
                if (mName != null) {
                    InputMethodManager imm = (InputMethodManager) mName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 100L);
    }

    /**
     * Bounds on the trimmed name length, applied both by the text watcher and by the checks before
     * sending.
     */
    private static int MAX_WORDS_NAME = 16;
    private static int MIN_WORDS_NAME = 2;

    /**
     * Click callback from View.OnClickListener; it does nothing beyond the hook dispatch.
     */
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
    }

    /**
     * True only for a non-empty name of 2 to 16 characters; for example "ab" passes, while "a" and
     * a 17-character name fail.
     */
    private static boolean isValidName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object paramBoolean = ipChange.ipc$dispatch("isValidName.(Ljava/lang/String;)Z", new Object[]{name});
            return (Boolean) paramBoolean;
        }
        if (TextUtils.isEmpty(name) || name.length() > MAX_WORDS_NAME || name.length() < MIN_WORDS_NAME) {
            return false;
        }
        return true;
    }

    /**
     * Handles the real-name reply: it takes the returned real name, or the login nick when that is
     * empty, and re-enters showAddTaoFriendDialog with the target carried in the request context.
     * Progress is hidden only after that call has returned.
     */
    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, data, context});
            return;
        }
        if (requestType == GET_REAL_NAME_REQUEST) {
            ComTaobaoRedbullContactsGetrealnameResponseData outData =
                    ((ComTaobaoRedbullContactsGetrealnameResponseData) (data.getData()));
            String name = "";

            if (!TextUtils.isEmpty(outData.getRealName())) {
                name = outData.getRealName();
            } else {
                name = Login.getNick();
            }

            // The context is the ContactUserInfoMeta given to reqContext in getRealNameRequest;
            // anything else leaves the reply unused.
            if(context instanceof ContactUserInfoMeta ) {
                ContactUserInfoMeta meta = (ContactUserInfoMeta)(context);
                showAddTaoFriendDialog(meta.userId, meta.userNick, name, meta.isUploadName);
                if(meta.changer != null) {
                    meta.changer.onProgressHide();
                }
            }
        }
    }

    /**
     * Shows a toast chosen by the failure type for every request type, then hides the progress
     * indicator when the failed call was the real-name request.
     */
    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, context});
            return;
        }


        if (response == null) {
            TBToast.makeText(Globals.getApplication(), "加载失败").show();
        } else {
            // System, expiry, 41X and API-lock results get their own toast; three known return
            // codes (same user, already friends, rate control) show the server's message; anything
            // else is reported as a network error.
            if (response.isSystemError() || response.isExpiredRequest() ||
                    response.is41XResult() || response.isApiLockedResult()) {
                TBToast.makeText(Globals.getApplication(), "").show();
            } else if (response.getRetCode().equals("USER_ID_EQUALS_FRIEND_ID")
                    || response.getRetCode().equals("BEEN_FRIEND")
                    || response.getRetCode().equals("TIREDNESS_CONTROL_OVER")) {
                TBToast.makeText(Globals.getApplication(), response.getRetMsg()).show();
            } else {
                TBToast.makeText(Globals.getApplication(), "网络错误，请检查您的网络连接").show();
            }
        }
        if (requestType == GET_REAL_NAME_REQUEST) {
            if(context instanceof ContactUserInfoMeta ) {
                ContactUserInfoMeta meta = (ContactUserInfoMeta) (context);
                if(meta.changer != null){
                    meta.changer.onProgressHide();
                }
            }
        }
    }

    /**
     * Reads the name from the live edit field rather than from meta, checks it against the 2 to 16
     * character bounds, and sends the request through FriendOpCenter with the target id from the
     * shared state. The target's nick is passed only when the upload flag is set and is null
     * otherwise. The reply goes to mFriendsOperationListener.
     */
    private void sendTaoFriendRequest(FriendFromShareControlImp.ContactUserInfoMeta meta) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendTaoFriendRequest.(Lcom/taobao/message/manager/FriendFromShareControlImp$ContactUserInfoMeta;)V", new Object[]{this, meta});
            return;
        }
        String name = "";
        if (mName == null){
            name = "";
        } else {
            name = mName.getText().toString().trim();
        }

        // The bounds are checked again here because the method reads mName afresh, and an empty
        // name also covers the case of a missing field.
        if (TextUtils.isEmpty(name) || name.length() > MAX_WORDS_NAME|| name.length() < MIN_WORDS_NAME) {
            TBToast.makeText(mContext, "只能填写2~16个字").show();
            return;
        }

        String userId = AddFriendShareState.instance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            String userNick = null;
            if (AddFriendShareState.instance().isUploadName()){
                userNick = AddFriendShareState.instance().getUserNick();
            }
            FriendOpCenter.addFriend(name, AddFriendShareState.instance().getUserId(),
                    userNick, mFriendsOperationListener);
        } else {
            TBToast.makeText(Globals.getApplication(), "好友账号为空，请求失败").show();
        }
    }

    /**
     * Shows progress when a callback is given, then starts the real-name request with this object
     * as listener and the meta as context, so the reply can find its target again.
     */
    private void getRealNameRequest(FriendFromShareControlImp.ContactUserInfoMeta requestContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getRealNameRequest.(Lcom/taobao/message/manager/FriendFromShareControlImp$ContactUserInfoMeta;)V", new Object[]{this, requestContext});
            return;
        }
        if(requestContext != null && requestContext.changer != null) {
            requestContext.changer.onProgressShow();
        }
        ComTaobaoRedbullContactsGetrealnameRequest request =
                new ComTaobaoRedbullContactsGetrealnameRequest();
        // Registering this instance routes the result to onSuccess or onError below.
        RemoteBusiness business = CMRemoteBusiness.build(mContext, request, Env.getTTID()).registeListener(this);
        business.setBizId(37);
        business.reqContext(requestContext);
        business.startRequest(GET_REAL_NAME_REQUEST, ComTaobaoRedbullContactsGetrealnameResponse.class);
    }

    /**
     * Sends a local broadcast to refresh the message-center list; only receivers in this app
     * process get it.
     */
    public void refreshTaoFriendRecommend(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshTaoFriendRecommend.()V", new Object[]{this});
            return;
        }
        Intent intent = new Intent("action_msg_center_refresh_list");
        LocalBroadcastManager.getInstance(Globals.getApplication()).sendBroadcast(intent);
    }

    /**
     * Hides the soft keyboard from the dialog's window and returns the result of
     * hideSoftInputFromWindow. Any exception, such as a missing dialog, and a window with no decor
     * view yet both give false.
     */
    private boolean cancelKeyboard() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object obj = ipChange.ipc$dispatch("cancelKeyboard.()Z", new Object[]{this});
            return (Boolean) obj;
        }
        try {
            Window window = AddFriendShareState.instance().getDialog().getWindow();
            View v = window.peekDecorView();
            if (v != null) {
                InputMethodManager imm =
                        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Parses a JSON array string into a list of the string form of each element; bad JSON throws
     * JSONException to the caller.
     */
    private ArrayList<String> jsonStringToArray(String jsonArrayStr)throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object shareList = ipChange.ipc$dispatch("jsonStringToArray.(Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{this, jsonArrayStr});
            return (ArrayList<String>) shareList;
        }
        ArrayList<String> shareList = new ArrayList<String>();

        JSONArray jsonArray = new JSONArray(jsonArrayStr);
        for (int i = 0; i < jsonArray.length(); i++) {
            shareList.add(jsonArray.getString(i));
        }
        return shareList;
    }

    /**
     * Turns the list into JSON array text; the reverse of jsonStringToArray.
     */
    private String stringArrayToJson(ArrayList<String> lst){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object stringArray = ipChange.ipc$dispatch("stringArrayToJson.(Ljava/util/ArrayList;)Ljava/lang/String;", new Object[]{this, lst});
            return (String) stringArray;
        }
        JSONArray jsonArray =new JSONArray(lst);
        return jsonArray.toString();
    }
}
