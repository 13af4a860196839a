/*
 * Turns the current global share content into a password-style share for one of four targets (QQ,
 * Weixin, copy, SMS) and sends it down the matching path. share maps the target string to a
 * TaoPasswordShareType and a type tag. shareByType then builds a PasswordModel from the content
 * and the account nickname and branches to copying, SMS or a dialog. Copy and SMS ask
 * PasswordService to generate a password asynchronously and fall back to locally built text when
 * none comes back, while the dialog path reacts to MtopShareCallback events. The callback field
 * receives the outcome of each copy send.
 */
package app.core;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.share.core.main.mtop.MtopShareCallback;
import com.taobao.share.core.services.ShareServices;
import com.taobao.share.globalmodel.ShareAccountInfo;
import com.taobao.share.globalmodel.ShareGlobalModel;
import com.taobao.share.globalmodel.TBShareContent;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.share.taopassword.busniess.model.PasswordResult;
import com.taobao.share.taopassword.constants.TPAction;
import com.taobao.share.taopassword.constants.TPTargetType;
import com.taobao.share.taopassword.genpassword.model.PasswordModel;
import com.taobao.share.taopassword.genpassword.model.TaoPasswordShareType;
import com.taobao.tao.dialog.TaoPasswordDialog;
import com.ut.share.ShareResponse;
import com.ut.share.ShareServiceApi;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareTargetType;
import com.ut.share.data.ShareData;
import com.ut.share.view.ShareListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaoPasswordShare implements ShareHandler {

    /**
     * Passed to the sender only in copyPassword. On success it records the copied text as the
     * latest password, on failure it shows a short toast, and on completion it reports a copy
     * share whether or not the copy succeeded.
     */
    private ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuccess(String s) {
            ShareBusiness.getInstance().updateLatestTaopassword(AppContextHolder.getApplication(), s);
        }

        @Override
        public void onFailure(String s) {
            Toast.makeText(AppContextHolder.getApplication().getApplicationContext(), "复制失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(boolean isSuccessful) {
            ShareServices.reportShare(ShareTargetType.Share2Copy.getValue());
        }
    };

    /**
     * Reads the share content from ShareGlobalModel, not from params, which are unused here.
     * Nothing happens when no content is set. Example: a shareType equal to Share2Weixin's value
     * gives type "TaoPassword-WeiXin" and ShareTypeWeixin.
     */
    @Override
    public void share(String shareType, Map<String, String> params) {
        TBShareContent shareContent = ShareGlobalModel.getInstance().getShareContent();
        if (shareContent == null) {
            return;
        }
        TaoPasswordShareType taoPasswordShareType = null;
        String type = null;
        if (ShareTargetType.Share2QQ.getValue().equals(shareType)) {
            type = "TaoPassword-QQ";
            taoPasswordShareType = TaoPasswordShareType.ShareTypeQQ;
        } else if (ShareTargetType.Share2Weixin.getValue().equals(shareType)) {
            type = "TaoPassword-WeiXin";
            taoPasswordShareType = TaoPasswordShareType.ShareTypeWeixin;
        } else if(ShareTargetType.Share2Copy.getValue().equals(shareType)) {
            type = "Copy";
            taoPasswordShareType = TaoPasswordShareType.ShareTypeCopy;
        } else if (ShareTargetType.Share2SMS.getValue().equals(shareType)) {
            type = "com.taobao.share.taopassword-sms";
            taoPasswordShareType = TaoPasswordShareType.ShareTypeSMS;
        }
        // An unmatched target leaves type null, so the call is skipped and other targets do
        // nothing.
        if(!TextUtils.isEmpty(type)) {
            shareByType(shareContent, taoPasswordShareType, type);
        }
    }

    private void shareByType(final TBShareContent shareContent, final TaoPasswordShareType shareType, final String type) {
        // Prefixes the description with the nickname when one exists, e.g. nickname "ann" and
        // description "shoes" give "ann shoes".
        String text = shareContent.description;
        ShareAccountInfo shareAccountInfo = ShareGlobalModel.getInstance().getShareAccount();
        if (shareAccountInfo != null && !TextUtils.isEmpty(shareAccountInfo.nickname)) {
            text = shareAccountInfo.nickname + " " + text;
        }
        final PasswordModel model = new PasswordModel();
        model.businessId = shareContent.businessId;
        model.text = text;
        // The url is passed through urlBackFlow with the business id and type tag, so the shared
        // link is tied to the channel it was shared on.
        model.url = ShareServiceApi.urlBackFlow(shareContent.businessId, type, shareContent.url);
        model.imageUrl = shareContent.imageUrl;
        model.shareScene = shareContent.shareScene;
        model.extraParams = shareContent.extraParams;
        model.title = shareContent.title;
        // targetName is the lowercased type, e.g. "TaoPassword-QQ" becomes "taopassword-qq". The
        // "other" value applies only if type is empty, which share never passes.
        if (!TextUtils.isEmpty(type)) {
            model.targetName = type.toLowerCase();
        } else {
            model.targetName = "other";
        }
        // popType is dereferenced here, so it must be non-null before any branch runs.
        model.popTypeName = shareContent.popType.name;
        model.popUrl = shareContent.popUrl;

        // backToClient is set to 0 only when disabled; otherwise the model keeps whatever value it
        // starts with.
        if (shareContent.disableBackToClient) {
            model.backToClient = 0;
        }

        // Compares by getValue. Copy and SMS each set a channel name and take their own path; QQ
        // and Weixin both go to the dialog with channel left unset.
        if(TaoPasswordShareType.ShareTypeCopy.getValue().equals(shareType.getValue())) {
            model.channel = "copy";
            copyPassword(model);
        } else if(TaoPasswordShareType.ShareTypeSMS.getValue().equals(shareType.getValue())) {
            model.channel = "sms";
            sendSmsPassword(model, shareContent, shareType);
        } else {
            shareViaDialog(model, shareContent, shareType);
        }
    }

    /**
     * Records the attempt with PasswordTracker, then requests a COPY password for the current app
     * environment. The result arrives in onResult, which sends it to the copy target through the
     * shared callback field. An exception while starting generation is printed and swallowed, and
     * in that case no callback runs.
     */
    public void copyPassword(final PasswordModel model) {
        PasswordTracker.track(true);
        try {
            PasswordCallback callback = new PasswordCallback() {
                @Override
                public void onResult(PasswordSender sender, PasswordResult result) {
                    // A null result ends the flow with no copy and no share report.
                    if (result == null) {
                        return;
                    }
                    String password = result.password;
                    // When the service returns no password, one is built locally from "text url",
                    // or from url alone when text is empty, and the url is saved. Example: text
                    // "ann shoes" and url "u" give buildPasswordText("ann shoes u").
                    if (TextUtils.isEmpty(password)) {
                        String fallbackText = model.text;
                        if(TextUtils.isEmpty(fallbackText)) {
                            fallbackText = model.url;
                        } else {
                            fallbackText = fallbackText.concat(" ").concat(model.url);
                        }
                        password = ShareServices.buildPasswordText(fallbackText);
                        PasswordService.savePassword(AppContextHolder.getApplication().getApplicationContext(), model.url);
                    }
                    sender.send(AppContextHolder.getApplication().getApplicationContext(), TPTargetType.COPY, password, TaoPasswordShare.this.callback);
                }
            };
            PasswordService.getInstance().generate(AppContextHolder.getApplication().getApplicationContext(), model, TPAction.COPY, callback, ShareBizAdapter.getInstance().getAppEnv().getEnvironment());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareViaDialog(final PasswordModel model, final TBShareContent shareContent, TaoPasswordShareType shareType) {
        // The dialog drives this flow by calling back into the handler below. It is final so those
        // callbacks can reach the same instance.
        final TaoPasswordDialog dialog = new TaoPasswordDialog();
        MtopShareCallback callback = new MtopShareCallback() {
            @Override
            public void onPasswordGenerated(String password) {
                // Builds its own clipboard string from the content's original url rather than from
                // the back-flow url or the argument. It saves that string and shows it as a
                // failure tip.
                String clipboard = generatePassword(shareContent.url);

                PasswordService.savePassword(AppContextHolder.getApplication().getApplicationContext(), clipboard);
                dialog.showFailureTip(clipboard);
            }

            @Override
            public void onPasswordUpdated(String password) {
                // Only a non-empty update clears share state and is stored as the latest password.
                if (!TextUtils.isEmpty(password)) {
                    ShareServices.clearShareState();
                    ShareBusiness.getInstance().updateLatestTaopassword(AppContextHolder.getApplication(), password);
                }
            }

            @Override
            public void onShareTypeChanged(TaoPasswordShareType shareType) {
                // Reports only QQ and Weixin; any other type falls through the switch.
                switch (shareType) {
                    case ShareTypeQQ:
                        ShareServices.reportShareTarget(ShareTargetType.Share2QQ);
                        break;
                    case ShareTypeWeixin:
                        ShareServices.reportShareTarget(ShareTargetType.Share2Weixin);
                        break;
                }
            }

            @Override
            public void onPasswordShared(String shareType) {
                // Builds the text the same way as the copy fallback, stores it on the model and
                // hands it to the dialog, so the model keeps the last text shared.
                String fallbackText = model.text;
                if(TextUtils.isEmpty(fallbackText)) {
                    fallbackText = model.url;
                } else {
                    fallbackText = fallbackText.concat(" ").concat(model.url);
                }
                String shareChannel = ShareServices.buildPasswordText(fallbackText);
                model.setPassword(shareChannel);
                dialog.handleShare(shareChannel);
            }
        };
        dialog.show(AppContextHolder.getApplication().getApplicationContext(), shareType, model, callback);
    }

    /**
     * Tracks the attempt with false, where copy uses true. With an SMS template, the back-flow url
     * is shortened off the main thread and filled into the template; without one, PasswordService
     * is asked for an SMS password.
     */
    public void sendSmsPassword(final PasswordModel model, final TBShareContent shareContent, TaoPasswordShareType shareType) {
        PasswordTracker.track(false);
        try {
            if(!TextUtils.isEmpty(shareContent.smsTemplate)) {
                // AsyncTask runs generateShortUrl on a background thread and then onPostExecute on
                // the main thread, so the shortening call stays off the UI thread.
                new AsyncTask() {

                    @Override
                    public Object doInBackground(Object[] params) {
                        return generateShortUrl((Void[]) params);
                    }

                    @Override
                    public void onPostExecute(Object o) {
                        sendSms((String) o);
                    }

                    public String generateShortUrl(Void... params) {
                        UrlShortener shortener = new UrlShortener();
                        return shortener.shortenURL(model.url);
                    }


                    public void sendSms(String shortUrl) {
                        // Replaces every "{url}" in the template, e.g. "Buy at {url}" with short
                        // url "s" gives "Buy at s".
                        shareBySms(shareContent.smsTemplate.replace("{url}", shortUrl), shareContent);
                    }

                }.execute(new Void[0]);
            } else {
                PasswordCallback callback = new PasswordCallback() {
                    @Override
                    public void onResult(PasswordSender sender, PasswordResult result) {
                        if(result == null) {
                            return;
                        }
                        String password = result.password;
                        // This fallback differs from the copy path: it uses text alone, or url
                        // only when text is empty, without buildPasswordText and without saving.
                        if (TextUtils.isEmpty(password)) {
                            if(TextUtils.isEmpty(model.text)) {
                                password = model.url;
                            } else {
                                password = model.text;
                            }
                        }
                        shareBySms(password, shareContent);
                    }
                };
                PasswordService.getInstance().generate(AppContextHolder.getApplication().getApplicationContext(), model, TPAction.SMS, callback, ShareBizAdapter.getInstance().getAppEnv().getEnvironment());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareBySms(String smsContent, TBShareContent shareContent) {
        // Puts the message in a new ShareData and sends it to the SMS target. The listener does
        // nothing, so the result of the send is not acted on.
        ShareData shareData = new ShareData();
        shareData.setText(smsContent);
        if(shareContent.phoneNumberList != null && shareContent.phoneNumberList.size() > 0) {
            // Handles both a missing and an existing user-info map, so the "phoneNumbers" key is
            // set either way.
            if(shareData.getUserInfo() == null) {
                Map<String, String> userInfo = new HashMap<>();
                userInfo.put("phoneNumbers", joinPhoneNumbers(shareContent.phoneNumberList, ";"));
                shareData.setUserInfo(userInfo);
            } else {
                shareData.getUserInfo().put("phoneNumbers", joinPhoneNumbers(shareContent.phoneNumberList, ";"));
            }
        }
        ShareServices.shareToTarget(AppContextHolder.getApplication().getApplicationContext(), ShareTargetType.Share2SMS.getValue(), shareData, new ShareListener() {
            @Override
            public void onResponse(ShareResponse shareResponse) {

            }
        });
    }

    /**
     * Thin wrapper over PasswordService.generatePassword, called only from the dialog path.
     */
    private String generatePassword(String url) {
        String clipboard = PasswordService.getInstance().generatePassword(url);
        return clipboard;
    }

    /**
     * Returns null for a null or empty list and the single entry for a one-item list. For more
     * items it appends each number plus the separator, then cuts the last character: ["1","2"]
     * with ";" gives "1;2;" and then "1;2".
     */
    public static String joinPhoneNumbers(List<String> phoneNumbers, String separator) {
        String phoneNumberString = null;
        if(phoneNumbers != null && phoneNumbers.size() > 0) {
            if(phoneNumbers.size() == 1) {
                phoneNumberString = phoneNumbers.get(0);
            } else {
                String phoneNumbersString = "";
                for(String phone : phoneNumbers) {
                    phoneNumbersString += phone;
                    phoneNumbersString += separator;
                }
                // drop the trailing separator character
                phoneNumberString = phoneNumbersString.substring(0, phoneNumbersString.length() - 1);
            }
        }
        return phoneNumberString;
    }
}
