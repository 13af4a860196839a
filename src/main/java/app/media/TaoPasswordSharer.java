/*
 * Sends the current global share content as a password-style share to one of four screen items,
 * and does nothing for any other item or when no content is set. shareToTarget maps the item to a
 * target label and a TaoPasswordShareType. prepareAndShare then fills a BasePublishController from
 * the content and text config and branches by type. Copy requests go through TaoPasswordService
 * password generation. SMS requests use password generation when there is no template, and
 * background URL shortening when there is one. Every other type is handed to a TaoPasswordDialog,
 * whose PasswordActionListener feeds password text and cache events back.
 */
package app.media;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.share.core.services.ShareServices;
import com.taobao.share.globalmodel.ShareGlobalModel;
import com.taobao.share.globalmodel.ShareTextConfig;
import com.taobao.share.globalmodel.TBShareContent;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.share.taopassword.busniess.model.TaoPasswordResult;
import com.taobao.share.taopassword.constants.TPAction;
import com.taobao.share.taopassword.constants.TPTargetType;
import com.taobao.share.taopassword.genpassword.model.BasePublishController;
import com.taobao.share.taopassword.genpassword.model.TaoPasswordShareType;
import com.taobao.tao.dialog.TaoPasswordDialog;
import com.ut.share.ShareResponse;
import com.ut.share.ShareServiceApi;
import com.ut.share.business.ShareTargetType;
import com.ut.share.data.ShareData;
import com.ut.share.inter.ShareListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only instance field is shareCallback, which every copy request started by this object
 * shares.
 */
public class TaoPasswordSharer implements ShareDispatcher {
    //realize share method,for tao password types
    @Override
    public void shareToTarget(String screenItem, Map<String, String> extraParams) {
        // The share content is read from the ShareGlobalModel singleton; with none set, the call
        // returns without sharing.
        TBShareContent shareContent = ShareGlobalModel.getInstance().getShareContent();
        if (null == shareContent) {
            return;
        }
        // target stays null for any screen item other than the four below, and the isEmpty check
        // turns that into an early return, so a non-empty target here always comes with a non-null
        // type.
        String target = null;
        TaoPasswordShareType type = null;
        if (ShareTargetType.Share2QQ.getValue().equals(screenItem)) {
            target = "TaoPassword-QQ";
            type = TaoPasswordShareType.ShareTypeQQ;
        } else if (ShareTargetType.Share2Weixin.getValue().equals(screenItem)) {
            target = "TaoPassword-WeiXin";
            type = TaoPasswordShareType.ShareTypeWeixin;
        } else if (ShareTargetType.Share2Copy.getValue().equals(screenItem)) {
            // For the copy item, target "Copy" becomes model.target "copy" in prepareAndShare, and
            // the copy type selects copyPassword.
            target = "Copy";
            type = TaoPasswordShareType.ShareTypeCopy;
        } else if (ShareTargetType.Share2SMS.getValue().equals(screenItem)) {
            target = "taopassword-sms";
            type = TaoPasswordShareType.ShareTypeSMS;
        }
        if (TextUtils.isEmpty(target)) {
            return;
        }
        prepareAndShare(shareContent, type, target);
    }

    private void prepareAndShare(TBShareContent shareContent, TaoPasswordShareType type, String target) {
        // With prefix "P" and description "D", the text becomes "P D"; a missing config or an
        // empty prefix leaves the description unchanged.
        String shareText = shareContent.description;
        ShareTextConfig shareConfig = ShareGlobalModel.getInstance().getTextConfig();
        if (null != shareConfig && !TextUtils.isEmpty(shareConfig.prefix)) {
            shareText = shareConfig.prefix + " " + shareText;
        }
        BasePublishController model = new BasePublishController();
        model.businessId = shareContent.businessId;
        model.text = shareText;
        // The URL passes through ShareServiceApi.urlBackFlow with the business id and the target
        // label in its original case, before the target is lowercased below.
        model.url = ShareServiceApi.urlBackFlow(shareContent.businessId, target, shareContent.url);
        model.imageUrl = shareContent.imageUrl;
        model.shareScene = shareContent.shareScene;
        model.extraParams = shareContent.extraParams;

        model.title = shareContent.title;
        if (!TextUtils.isEmpty(target)) {
            model.target = target.toLowerCase();
        } else {
            model.target = "other";
        }

        // pop url
        model.popType = shareContent.popType.name;
        model.popUrl = shareContent.popUrl;

        // backToClient is changed only when the content disables it; otherwise the controller
        // keeps its own value.
        if (shareContent.disableBackToClient) {
            model.backToClient = 0;
        }

        // Types are compared by getValue. Copy and SMS return early, so only the other two types
        // from shareToTarget reach the dialog.
        if (TaoPasswordShareType.ShareTypeCopy.getValue().equals(type.getValue())) {
            model.type = "copy";
            copyPassword(model);
            return;
        }
        if (TaoPasswordShareType.ShareTypeSMS.getValue().equals(type.getValue())) {
            model.type = "sms";
            shareViaSms(model, shareContent, type);
            return;
        }
        shareWithDialog(model, shareContent, type);
    }

    /**
     * Copy flow: asks TaoPasswordService to generate a password for the model, and in the callback
     * builds the text locally when the service returns none. Exceptions thrown while starting
     * generation are printed and swallowed.
     */
    public void copyPassword(final BasePublishController model) {
        // The flag passed to track is true on this copy path and false on the SMS path.
        TaoPasswordStats.track(true);
        try {
            TaoPasswordResultCallback tpcb = new TaoPasswordResultCallback() {
                @Override
                public void onResult(TaoPasswordSender sender, TaoPasswordResult passwordGenerateModel) {
                    // A null result ends the flow silently: nothing is sent and shareCallback is
                    // never reached.
                    if (passwordGenerateModel == null) {
                        return;
                    }
                    String pd = passwordGenerateModel.password;
                    // Fallback text: with text "Hi" and url "u", this builds "Hi u", or just "u"
                    // when the text is empty, before ShareServices.buildPasswordText formats it.
                    // The URL is cached through TaoPasswordService only in this fallback case.
                    if (TextUtils.isEmpty(pd)) {
                        String shareShareText = model.text;
                        pd = TextUtils.isEmpty(shareShareText) ?
                                model.url :
                                shareShareText.concat(" ").concat(model.url);
                        pd = ShareServices.buildPasswordText(pd);
                        TaoPasswordService.cachePassword(AppContextHolder
                                .get().getApplicationContext(), model.url);
                    }
                    // The sender supplied to the callback is told to send with TPTargetType.COPY,
                    // and outcomes come back through shareCallback.
                    sender.send(AppContextHolder.get().getApplicationContext(), TPTargetType.COPY, pd, shareCallback);
                }
            };

            // The app environment's TTID is passed along with the COPY action; the result arrives
            // in tpcb.
            TaoPasswordService.getInstance().generatePassword(AppContextHolder.get().getApplicationContext(), model, TPAction.COPY, tpcb,
                    ShareBizAdapter.getInstance().getAppEnv().getTTID());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result listener shared by copy requests. onCopyResult reports a copy share through
     * notifyShared whatever isSuccess holds, onCopyFailed shows a short toast, and
     * onPasswordCached stores the password in the app environment.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onCopyResult(boolean isSuccess) {
            ShareServices.notifyShared(ShareTargetType.Share2Copy.getValue());
        }

        @Override
        public void onCopyFailed(String msg) {
            Toast.makeText(AppContextHolder.get().getApplicationContext(), "\u590d\u5236\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPasswordCached(String pd) {
            ShareBizAdapter.getInstance().getAppEnv().putCacheTaopassword(pd);
        }
    };

    /**
     * Dialog flow for the remaining types: the dialog is set up with the model and a listener. The
     * listener's callbacks are driven by the dialog and call back into the same dialog instance to
     * show a failure or send the share.
     */
    private void shareWithDialog(final BasePublishController model, final TBShareContent shareContent, final TaoPasswordShareType type
    ) {
        final TaoPasswordDialog taoPasswordDialog = new TaoPasswordDialog();
        PasswordActionListener pal = new PasswordActionListener() {
            @Override
            public void onUrlShortened(String url) {
                url = shortenUrl(shareContent.url);
                TaoPasswordService.cachePassword(
                        AppContextHolder.get().getApplicationContext(),
                        url);

                // After caching, the shortened URL is shown through the dialog's showFailure.
                taoPasswordDialog.showFailure(url);
            }

            @Override
            public void onShareTypeSelected(TaoPasswordShareType type) {
                // Only the two chat types notify a share type; any other value, including copy and
                // SMS, passes through the switch without action.
                switch (type) {
                    case ShareTypeWeixin:
                        ShareServices.notifyShareType(ShareTargetType.Share2Weixin);
                        break;
                    case ShareTypeQQ:
                        ShareServices.notifyShareType(ShareTargetType.Share2QQ);
                        break;
                }
            }

            @Override
            public void onPasswordCached(String pd) {
                // An empty password is ignored, so notifyPasswordReady and the cache write happen
                // only for a non-empty one.
                if (TextUtils.isEmpty(pd)) {
                    return;
                }

                ShareServices.notifyPasswordReady();
                ShareBizAdapter.getInstance().getAppEnv().putCacheTaopassword(pd);
            }

            @Override
            public void onPasswordText(String password) {
                // Builds the text the same way as the copy fallback ("text url", or just the URL
                // when the text is empty), stores it on the model and sends it through the dialog.
                String passwordStr = model.text;
                passwordStr = TextUtils.isEmpty(passwordStr) ?
                        model.url :
                        passwordStr.concat(" ").concat(model.url);
                passwordStr = ShareServices.buildPasswordText(passwordStr);
                model.setPassword(passwordStr);
                taoPasswordDialog.sendShare(passwordStr);
            }
        };
        // setup is the last step and receives the listener, so the listener's references to the
        // dialog and model are in place before any callback can fire.
        taoPasswordDialog.setup(AppContextHolder.get().getApplicationContext(), type, model, pal);
    }

    /**
     * SMS flow: with no smsTemplate, the message is a generated password. With a template, the
     * model URL is shortened on a background thread and put in place of "{url}". Both paths end in
     * sendSms, and exceptions thrown while starting are printed and swallowed.
     */
    public void shareViaSms(final BasePublishController model, final TBShareContent shareContent, final TaoPasswordShareType type) {
        TaoPasswordStats.track(false);
        try {
            if (TextUtils.isEmpty(shareContent.smsTemplate)) {
                TaoPasswordResultCallback tpcb = new TaoPasswordResultCallback() {
                    @Override
                    public void onResult(TaoPasswordSender sender, TaoPasswordResult passwordGenerateModel) {
                        if (passwordGenerateModel == null) {
                            return;
                        }
                        String pd = passwordGenerateModel.password;
                        if (TextUtils.isEmpty(pd)) {
                            // The fallback prefers the model text and uses the URL only when the
                            // text is empty; unlike the copy path, it neither joins them nor calls
                            // buildPasswordText.
                            pd = !TextUtils.isEmpty(model.text) ? model.text : model.url;
                        }
                        sendSms(pd, shareContent);
                    }
                };

                TaoPasswordService.getInstance().generatePassword(AppContextHolder.get().getApplicationContext(), model, TPAction.SMS, tpcb,
                        ShareBizAdapter.getInstance().getAppEnv().getTTID());
                return;
            }

            // The AsyncTask moves the shortening call off the calling thread; onPostExecute runs
            // on the main thread, where the SMS is then sent.
            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return shortenInBackground();
                }

                @Override
                protected void onPostExecute(String url) {
                    onShortened(url);
                }

                protected String shortenInBackground(Void... params) {
                    String url = model.url;
                    UrlShortener shortener = new UrlShortener();
                    return shortener.shortenURL(url);
                }

                protected void onShortened(String url) {
                    String smsText = shareContent.smsTemplate;
                    // Template "See {url}" with short URL "s" gives "See s"; String.replace swaps
                    // every occurrence.
                    smsText = smsText.replace("{url}", url);
                    sendSms(smsText, shareContent);
                }
            };
            // AsyncTask requires execute to be called from the main thread.
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送短信
     */
    private void sendSms(String content, TBShareContent shareContent) {
        // A fresh ShareData carries the text. Recipients are added only when phoneNumberList is
        // non-empty, joined with ";" under the "phoneNumbers" key.
        ShareData shareData = new ShareData();
        shareData.setText(content);
        if (null != shareContent.phoneNumberList && shareContent.phoneNumberList.size() > 0) {
            // Both branches write the same phoneNumbers entry; the else branch writes it into the
            // map that ShareData already returns.
            if (null == shareData.getUserInfo()) {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("phoneNumbers", joinWithSeparator(shareContent.phoneNumberList, ";"));
                shareData.setUserInfo(paramsMap);
            } else {
                shareData.getUserInfo().put("phoneNumbers", joinWithSeparator(shareContent.phoneNumberList, ";"));
            }
        }

        // The response listener is empty, so the SMS outcome is not reported back from here.
        ShareServices.share(AppContextHolder.get().getApplicationContext(), ShareTargetType.Share2SMS.getValue(), shareData, new ShareListener() {
            @Override
            public void onResponse(ShareResponse response) {
            }
        });
    }

    /**
     * 短域名
     */
    private String shortenUrl(String url) {
        // Delegates to the TaoPasswordService singleton; the dialog listener's onUrlShortened
        // calls it.
        return TaoPasswordService.getInstance().shortenUrl(url);
    }

    /**
     * 用分隔符拼接列表，列表为空时返回 null
     */
    public static String joinWithSeparator(List<String> list, String separator) {
        // Example: ["a","b"] with ";" builds "a;b;", and substring drops the last character to
        // give "a;b". A single item is returned as is, and a null or empty list gives null.
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                return list.get(0);
            }
            String result = "";
            for (String item : list) {
                result += item + separator;
            }
            return result.substring(0, result.length() - 1);
        } else {
            return null;
        }
    }

    /**
     * Callbacks driven by TaoPasswordDialog during the dialog flow; shareWithDialog builds the
     * implementation passed to setup.
     */
    public interface PasswordActionListener {
        void onShareTypeSelected(TaoPasswordShareType type);

        void onUrlShortened(String url);

        void onPasswordCached(String pd);

        void onPasswordText(String password);
    }
}
