/*
 * Wraps a generated share password in a full-screen popup. setup checks the content and asks
 * TaoPasswordService for a password. The result callback then shows either the normal alert or,
 * when the "downgradeChannel" config names the share type, an image-share downgrade alert. Every
 * show method, cancel and dismissPopup work through one popupWindow field. The alert's confirm
 * button records an event, sets the share channel and sends the password through the handler kept
 * from the callback. copyCallback then closes the window. setup must run first, because the show
 * methods rely on context, shareType and passwordContent.
 */
package com.taobao.tao.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.share.globalmodel.TBShareContent;
import com.taobao.share.taopassword.busniess.model.TaoPasswordResult;
import com.taobao.share.taopassword.constants.TPAction;
import com.taobao.share.taopassword.constants.TPTargetType;
import com.taobao.share.taopassword.genpassword.model.TaoPasswordContent;
import com.taobao.share.taopassword.genpassword.model.TaoPasswordShareType;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.share.business.ShareTargetType;

import java.util.Properties;

import app.media.ShareValidator;
import app.media.TaoPasswordService;
import app.media.TaoPasswordStats;
import app.media.ShareCallback;
import app.media.TaoPasswordResultCallback;
import app.media.TaoPasswordSender;
import app.media.TaoPasswordSharer;
import app.media.ShareConfig;

/**
 * 淘口令
 * <p/>
 * 流程：
 * 1.选择生成淘口令渠道 (QQ 还是 微信)
 * 2. 客户端接受网络返回新的淘口令信息，（1）如果成功，回调成功接口，等待下一步动作（调起分享）（2）如果失败，回调失败接口
 */
public class TaoPasswordDialog {
    /**
     * 分享的实际内容
     */
    private TaoPasswordContent passwordContent;
    /**
     * Shared by the three show methods, cancel and dismissPopup. Each show method assigns a new
     * window here, so cancel and dismissPopup act on whichever window was built last.
     */
    private PopupWindow popupWindow;
    private Context context;

    /**
     * setup replaces null with ShareTypeOther, so the switches in getTargetType, cancel, share and
     * showFailure get a non-null value once setup has run.
     */
    private TaoPasswordShareType shareType;
    /**
     * Stored from the result callback; sendShare does nothing while it is still null.
     */
    private TaoPasswordSender shareHandler;
    private TaoPasswordSharer.PasswordActionListener listener;

    /**
     * Receives the service response. A null result reports "NO RESULT" and an empty password
     * reports result.errorMsg, both through onUrlShortened; in both cases no window is shown.
     */
    private TaoPasswordResultCallback shareCallback = new TaoPasswordResultCallback() {
        @Override
        public void onResult(TaoPasswordSender handler, TaoPasswordResult result) {

            // Assigned before the result is checked, so even a failed response replaces the stored
            // handler.
            shareHandler = handler;
            if (result == null) {
                if (listener != null) listener.onUrlShortened("NO RESULT");
            } else {
                shareResult = result;
                if (TextUtils.isEmpty(shareResult.password)) {
                    if (listener != null) listener.onUrlShortened(result.errorMsg);
                } else {
                    // This is a substring test on the config text. A config such as "weixin,qq"
                    // matches any share type whose lowercased value appears anywhere in it.
                    String downgradeChannel = ShareConfig.getConfig("downgradeChannel", "");
                    if (shareType != null && (downgradeChannel.contains(shareType.getValue().toLowerCase()))) { // 降级处理
                        showDowngradeAlert(result.password);
                    } else {
                        showAlert(result.password);
                    }
                }
            }
        }

    };

    private TaoPasswordResult shareResult;

    /**
     * Entry point. A null context or content returns silently without calling the listener; empty
     * text or url is reported through onUrlShortened and no request is made.
     */
    public void setup(Context context, TaoPasswordShareType shareType, TaoPasswordContent passwordContent, TaoPasswordSharer.PasswordActionListener listener) {

        if (context == null || passwordContent == null) return;
        if (TextUtils.isEmpty(passwordContent.text) || TextUtils.isEmpty(passwordContent.url)) { // 内容、链接不能为空
            if (listener != null) {
                listener.onUrlShortened("内容 or 链接 为空");
            }
            return;
        }
        // Content without a source type is sent as "other"; this changes the caller's object in
        // place.
        if (TextUtils.isEmpty(passwordContent.sourceType)) {
            passwordContent.sourceType = "other";
        }
        this.context = context;

        this.shareType = shareType;
        if (shareType == null) {
            this.shareType = TaoPasswordShareType.ShareTypeOther;
        }
        this.passwordContent = passwordContent;
        this.listener = listener;

        // Stats are switched on before the request goes out, so they are active by the time the
        // callback runs.
        TaoPasswordStats.setActive(true);
        dispatchShare(passwordContent);
    }

    private void dispatchShare(TaoPasswordContent passwordContent) {
        // Any exception here is passed to the listener through onUrlShortened, since the callback
        // then never runs.
        try {
            TaoPasswordService.getInstance().requestPassword(context, passwordContent, TPAction.OTHER, shareCallback, com.taobao.share.multiapp.ShareBizAdapter.getInstance().getAppEnv().getTTID());
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onUrlShortened(e.getMessage());
        }
    }

    /**
     * 淘口令被封时 降级成图片分享提示
     *
     * @param password 淘口令
     */
    @SuppressLint("Infateparams")
    public void showDowngradeAlert(String password) {

        // An empty password returns before the previous window is touched, so any popup already
        // showing stays open.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Each call closes any earlier window and builds a new one, so the password, tip and
        // button texts are always current.
        if (popupWindow != null) popupWindow.dismiss();
        // After this line the null check below always holds, so the window is rebuilt on every
        // call.
        popupWindow = null;
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.share_taopassword_downgrade_alert, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    com.taobao.share.globalmodel.ShareGlobals.getInstance().setShowing(false);
                }
            });
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);

            ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.half_transparent));
            popupWindow.setBackgroundDrawable(dw);

            // Without content the picture view is hidden instead of loading an image.
            TUrlImageView img = (TUrlImageView) view.findViewById(R.id.img);
            if (passwordContent != null) {
                img.setImageUrl(passwordContent.picUrl);
            } else {
                img.setVisibility(View.GONE);
            }

            TextView shareTip = (TextView) view.findViewById(R.id.tao_password_tip);
            final TextView shareAction = (TextView) view.findViewById(R.id.tao_password_action);
            // These WeChat texts and green colour are the defaults; the QQ branch overrides them,
            // and the Weixin branch keeps them unless config supplies copy.
            String tip = "晕，淘口令被封啦，快用图片分享吧";
            String action = "发送图片给微信好友";
            String color = "#04D610";
            if (shareType == TaoPasswordShareType.ShareTypeQQ) {
                tip = "晕，淘口令被封啦，快用图片分享吧";
                action = "发送图片给QQ好友";
                color = "#3CB0EC";
                // Config copy has the form "tip|action", split on a literal pipe. For example,
                // "A|B" gives tip A and action B. A value without a pipe yields one part, so the
                // defaults stay; parts after the second are ignored.
                if (!TextUtils.isEmpty(ShareConfig.getConfig("downgradeQQCopy", ""))) {
                    String[] q = ShareConfig.getConfig("downgradeQQCopy", "").split("\\|");
                    if (q != null && q.length >= 2) {
                        tip = q[0];
                        action = q[1];
                    }
                }
            } else if (shareType == TaoPasswordShareType.ShareTypeWeixin) {
                if (!TextUtils.isEmpty(ShareConfig.getConfig("downgradeWeixinCopy", ""))) {
                    String[] q = ShareConfig.getConfig("downgradeWeixinCopy", "").split("\\|");
                    if (q != null && q.length >= 2) {
                        tip = q[0];
                        action = q[1];
                    }
                }
            } else {
                // Types other than QQ and Weixin keep the tip but get an empty action text.
                action = "";
            }
            shareTip.setText(tip);

            shareAction.setTextColor(Color.parseColor(color));
            shareAction.setText(action);
            shareAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every type except Weixin is logged as the qq channel with the QQAnti id.
                    String channel = shareType == TaoPasswordShareType.ShareTypeWeixin ? "weixin" : "qq";
                    // Reads shareResult, which the callback sets before it shows this alert.
                    String url = shareResult.content.bizId != null ? shareResult.content.bizId : "";
                    String downId = shareType == TaoPasswordShareType.ShareTypeWeixin ? "WeChatAnti" : "QQAnti";
                    TBShareContent tbShareContent = com.taobao.share.globalmodel.ShareGlobals.getInstance().getShareContent();
                    // Sends an event with the bizId and the anti id, plus one argument of the form
                    // "app=weixin&" followed by the global content's UT args, or nothing when
                    // there is no global content.
                    TBS.Ext.commitEvent("Page_QRCode", 5002, url, downId, null, new String[]{"app=" + channel + "&" + (tbShareContent != null ? tbShareContent.originUTArgs() : "")});
                    // Dismissing fires the listener above, which clears the global showing flag.
                    popupWindow.dismiss();
                }
            });

            ImageView iv_cancel = (ImageView) view.findViewById(R.id.tao_password_cancel);
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        // Without a root view nothing is shown; the next call builds a new window.
        View rootWindow = com.taobao.share.globalmodel.ShareGlobals.getInstance().getRootView();
        if (rootWindow == null) {
            return;
        }
        try {
            // A BadTokenException, thrown for example when the root view's window is no longer
            // attached, is printed and the popup stays hidden.
            popupWindow.showAtLocation(rootWindow, Gravity.CENTER, 0, 0);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    public void showAlert(final String password) {
        // Same guard as the downgrade alert: an empty password leaves any current window in place.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (popupWindow != null) popupWindow.dismiss();
        popupWindow = null;
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.share_taopassword_alert, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    com.taobao.share.globalmodel.ShareGlobals.getInstance().setShowing(false);
                }
            });
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);

            ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.half_transparent));
            popupWindow.setBackgroundDrawable(dw);

            // The password itself is shown as the title text.
            TextView et = (TextView) view.findViewById(R.id.taopassword_alert_title);
            et.setText(password);

            Button ele_cancel = (Button) view.findViewById(R.id.share_taopassword_cancel);
            ele_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel logs a CancelTaoPassword event and closes this window.
                    cancel();
                }
            });

            Button ele_go = (Button) view.findViewById(R.id.share_taopassword_go);
            ele_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // share sends shareResult.password, not this captured parameter; the two match
                    // when the result callback called this method.
                    share(password);
                }
            });

            // Optional labels come from extendParams under "leftButtonText" and "rightButtonText";
            // an empty or missing value keeps the layout's label.
            if (passwordContent.extendParams != null) {
                String leftButtonText = passwordContent.extendParams.get("leftButtonText");
                if (!TextUtils.isEmpty(leftButtonText)) {
                    ele_cancel.setText(leftButtonText);
                }
                String rightButtonText = passwordContent.extendParams.get("rightButtonText");
                if (!TextUtils.isEmpty(rightButtonText)) {
                    ele_go.setText(rightButtonText);
                }
            }

        }

        View rootWindow = com.taobao.share.globalmodel.ShareGlobals.getInstance().getRootView();
        if (rootWindow == null) {
            return;
        }
        try {
            popupWindow.showAtLocation(rootWindow, Gravity.CENTER, 0, 0);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the share type onto the password target: QQ to QQFRIEND, Weixin to WEIXIN, and anything
     * else to OTHER. sendShare passes the result to the handler.
     */
    public TPTargetType getTargetType() {
        TPTargetType targetType;
        switch (shareType) {
            case ShareTypeQQ:
                targetType = TPTargetType.QQFRIEND;
                break;
            case ShareTypeWeixin:
                targetType = TPTargetType.WEIXIN;
                break;
            case ShareTypeOther:
            default:
                targetType = TPTargetType.OTHER;
                break;
        }
        return targetType;
    }

    /**
     * Like the alerts, this always builds a new window and replaces the field. cancel and
     * dismissPopup then act on this window.
     */
    public void showFailure(final String password) {

        // Without a context from setup nothing is built or shown.
        if (context == null) return;
        View view = LayoutInflater.from(context).inflate(R.layout.share_taopassword_fail, null);

        TextView failText = (TextView) view.findViewById(R.id.taopassword_fail_text);
        // Text from ShareValidator replaces the layout's default message only when it is
        // non-empty.
        String text = ShareValidator.getFailText();
        if (!TextUtils.isEmpty(text)) {
            failText.setText(text);
        }

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                com.taobao.share.globalmodel.ShareGlobals.getInstance().setShowing(false);
            }
        });
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.half_transparent));
        popupWindow.setBackgroundDrawable(dw);

        view.findViewById(R.id.cancle_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        view.findViewById(R.id.go_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Type value here is "QQ" in capitals, while cancel and share log "qq".
                Properties p = new Properties();
                switch (shareType) {
                    case ShareTypeQQ:
                        p.put("Type", "QQ");
                        break;
                    case ShareTypeWeixin:
                        p.put("Type", "weixin");
                        break;
                    case ShareTypeOther:
                    default:
                        break;
                }
                TBS.Ext.commitEvent("ShareWithTaoPassword", p);

                // The go button passes the password to the listener; it does not dismiss the
                // window itself.
                if (listener != null) {
                    listener.onPasswordText(password);
                }
            }
        });

        View rootWindow = com.taobao.share.globalmodel.ShareGlobals.getInstance().getRootView();
        if (rootWindow == null) {
            return;
        }
        try {
            popupWindow.showAtLocation(rootWindow, Gravity.CENTER, 0, 0);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消按钮
     */
    private void cancel() {
        // For ShareTypeOther the event is committed with no Type property.
        Properties p = new Properties();
        switch (shareType) {
            case ShareTypeQQ:
                p.put("Type", "qq");
                break;
            case ShareTypeWeixin:
                p.put("Type", "weixin");
                break;
            case ShareTypeOther:
            default:
                break;
        }
        TBS.Ext.commitEvent("CancelTaoPassword", p);
        // Acts on the window built last; its dismiss listener clears the global showing flag.
        popupWindow.dismiss();
    }

    /**
     * 分享到
     */
    private void share(String text) {

        // Starts from Share2Other; only the QQ and Weixin cases replace it.
        String platformName = ShareTargetType.Share2Other.getValue();
        Properties p = new Properties();
        switch (shareType) {
            case ShareTypeQQ:
                p.put("Type", "qq");
                platformName = ShareTargetType.Share2QQ.getValue();
                break;
            case ShareTypeWeixin:
                p.put("Type", "weixin");
                platformName = ShareTargetType.Share2Weixin.getValue();
                break;
            case ShareTypeOther:
            default:
                break;
        }
        TBS.Ext.commitEvent("ShareWithTaoPassword", p);

        // The channel is set before the listener hears about the choice and before the send, so
        // both see the new channel.
        com.taobao.share.core.services.ShareChannelService.setChannel(platformName);
        if (listener != null) {
            listener.onShareTypeSelected(shareType);
        }
        // Sends the password from the stored result, whatever text was passed in.
        sendShare(shareResult.password);
    }

    /**
     * 等下一步 (调起分享渠道回调接口)
     */
    public void sendShare(String text) {
        // The handler receives copyCallback, which closes the popup when the share finishes.
        if (shareHandler != null) {
            shareHandler.send(context, getTargetType(), text, copyCallback);
        }
    }

    /**
     * Passed to the handler by sendShare. A finished share closes the window whether or not it
     * succeeded; a cached password goes on to the listener.
     */
    public ShareCallback copyCallback = new ShareCallback() {
        @Override
        public void onShareResult(boolean shareSuccess) {
            dismissPopup();
        }

        @Override
        public void onEmptyContent(String c) {
            // Empty copied content is only logged; the window stays open.
            TLog.loge("TaoPasswordTips", "复制的内容为空!!!");
        }

        @Override
        public void onPasswordCached(String password) {
            if (listener != null) listener.onPasswordCached(password);
        }
    };

    /**
     * 最外层弹框
     */
    private void dismissPopup() {
        // Needs a window built by one of the show methods; the isShowing check avoids dismissing a
        // window that is already closed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
