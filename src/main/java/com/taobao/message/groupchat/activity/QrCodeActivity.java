/*
 * Shows a scannable QR card for either a group chat or an official account, and lets the user save
 * or share it. onCreate binds the views, sets the tip text and finds the group: from the intent
 * extra, or by a remote lookup of the targetId query parameter. It then calls dataInit, which
 * takes the group path when a group is known and the account path otherwise. Both paths build a
 * long URL in mQRCodeUrl and pass it through genTaoPasswordShortUrl to showEncode, whose bitmap
 * reaches the screen through MySafeHandler messages. The share fields and mShowQrType set on
 * either path are later read by onResume and onClick.
 */
package com.taobao.message.groupchat.activity;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.message.groupchat.model.GroupVOConvert;
import com.taobao.message.groupchat.mtop.qrcode.MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData;
import com.taobao.message.groupchat.mtop.qrcode.QrCodeBusiness;
import com.taobao.message.groupchat.util.GroupTargetUtil;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SecUtils;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.uikit.ConfigManager;
import com.taobao.message.uikit.provider.QRCodeProvider;
import com.taobao.message.uikit.provider.ShareProvider;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageSaveFeature;
import com.ut.mini.UTAnalytics;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.support.v7.view.ActionMode;

public class QrCodeActivity extends MessageBaseActivity implements View.OnClickListener {

    public static final String TAG = "QrCodeActivity";
    /**
     * Intent extra key for a ready-made long URL; when it is non-empty the group path uses it
     * instead of asking the server for QR data.
     */
    public static final String QR_URL = "qr_url";

    /**
     * Query parameter name for the URL-encoded account title appended to the account QR URL.
     */
    public static final String KEY_MSGTITLE = "msgTitle";

    /**
     * Used both as the intent long extra key and as the data-URI and QR-URL query parameter name
     * for the account id.
     */
    public static final String KEY_MSGTYPEID = "msgTypeId";

    /**
     * What codes handled by MySafeHandler; the two pairs are spaced apart, so the values are 1, 2,
     * 9 and 10.
     */
    private static final int MSG_SHOW_GROUP_QR = 1;
    private static final int MSG_SHOW_BRAND_QR = MSG_SHOW_GROUP_QR + 1;
    private static final int MSG_CREATE_QR = 9;
    private static final int MSG_SHOW_QR = MSG_CREATE_QR + 1;

    private TUrlImageView mImageViewAvatar;
    private TUrlImageView mImageViewAvatarInQRCode;
    private TextView mTextViewName;
    private TextView mTextViewDescription;

    /**
     * Long URL being shown, which the share button sends. genTaoPasswordShortUrl only passes the
     * short form to showEncode and never stores it here.
     */
    private String mQRCodeUrl = "";

    private GroupVO mGroup;

    private String mGroupId;

    private ImageView mImageViewQRCode;

    /**
     * Created in onCreate on the main thread, so its messages and posted runnables run there.
     */
    private Handler mSafeHandler;

    public String mShareTitle;
    public String mShareDescription;
    public String mShareBgPic;
    public int mShareType;
    public int mShareSubType;
    public String mSharePic;

    /**
     * URL of the last successful encode; set only in the encoder's success path and used with
     * mIsQrCodeShown to skip re-encoding the same URL.
     */
    public String sLastQRCodeUrl;
    private IGroupServiceFacade groupServiceFacade;
    public boolean mIsQrCodeShown;
    /**
     * 1 for the group path, 2 for the account path. It picks the page name in onResume, the
     * tracking argument in onClick and which id is stored in sLastQrCode.
     */
    public int mShowQrType = 1;

    public long mMessageTypeId;
    /**
     * Key of what is being shown (group id or account id as text), compared with sLastQrCode to
     * reuse the last rendered URL.
     */
    public String qrCodeStr = null;
    public String sLastQrCode;
    /**
     * Expiry from the server response; passed to new Date, so it is read as epoch milliseconds.
     * Above zero it replaces the tip text once the code is drawn.
     */
    public long mExpiredTime;

    private TextView mCodeTip;

    /**
     * True only when the data URI's identifierType is exactly "imba"; it blocks the group lookup
     * by targetId in onCreate.
     */
    private boolean isImba = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        // Group service from the "im_cc" data service for this identifier, used for both group
        // lookups.
        groupServiceFacade = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_cc").getGroupService();
        mImageViewAvatar = (TUrlImageView) findViewById(R.id.group_head);
        mImageViewAvatarInQRCode = (TUrlImageView)findViewById(R.id.group_head_in_code);
        ((TextView) findViewById(R.id.button_save)).setOnClickListener(this);
        ((TextView) findViewById(R.id.button_share)).setOnClickListener(this);

        mTextViewName = (TextView) findViewById(R.id.group_name);
        mTextViewDescription = (TextView) findViewById(R.id.tx_description);
        mImageViewQRCode = (ImageView) findViewById(R.id.iv_user_code);
        mCodeTip = (TextView) findViewById(R.id.code_tip);

        // Builds the tip from the app label: a string resource when labelRes is positive,
        // otherwise the non-localized label. Any exception is logged and the layout's default tip
        // stays.
        try {
            ApplicationInfo applicationInfo = Env.getApplication().getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            CharSequence appName;
            if (stringId > 0) {
                appName = Env.getApplication().getString(stringId);
            } else {
                appName = applicationInfo.nonLocalizedLabel;
            }
            if (TextUtils.isEmpty(appName)) {
                mCodeTip.setText("扫一扫二维码，立刻了解更多！");
            } else {
                mCodeTip.setText("用" + appName + "扫一扫二维码，立刻了解更多！");
            }
        } catch (Exception e) {
            MessageLog.e(TAG, e.toString());
        }
        // Must exist before dataInit runs, because its callbacks send messages and post through
        // this handler.
        mSafeHandler = new MySafeHandler();

        if (this instanceof AppCompatActivity &&
                getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        } else if (getActionBar() != null) {
            getActionBar().setDisplayShowCustomEnabled(true);
        }

        // A group passed directly as a serializable extra chooses the group path without any
        // lookup.
        mGroup = GroupVOConvert.modelToVO((Group) getIntent().getSerializableExtra("group"));
        if (getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getQueryParameter("identifierType"))) {
            isImba = getIntent().getData().getQueryParameter("identifierType").equals("imba");
        }
        // Remote lookup only when there is a data URI, it is not imba, no group came as an extra
        // and targetId is non-empty. In every other case dataInit runs at once and takes the
        // account path if mGroup is null.
        if (null != getIntent().getData() && !isImba && mGroup == null && !TextUtils.isEmpty(getIntent().getData().getQueryParameter("targetId"))) {
            String targetId = getIntent().getData().getQueryParameter("targetId");
            groupServiceFacade.listGroupWithGroupIds(Arrays.asList(Target.obtain(targetId)), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Group>>() {
                @Override
                public void onData(List<Group> element) {
                    // An empty or null result, or an error, never calls dataInit, so the card
                    // stays unfilled.
                    if (element != null && !element.isEmpty()) {
                        mGroup = GroupVOConvert.modelToVO(element.get(0));
                        dataInit();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object postData) {
                    LocalLog.d(TAG, "not find group");
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            dataInit();
        }
    }

    private void dataInit() {
        // Posts all setup to the main looper so the view updates inside run on the UI thread,
        // whichever thread calls dataInit.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mGroup != null) {
                    mShowQrType = 1;
                    if (QrCodeActivity.this instanceof AppCompatActivity && QrCodeActivity.this.getSupportActionBar() != null) {
                        QrCodeActivity.this.getSupportActionBar().setTitle("群二维码名片");
                    } else if (QrCodeActivity.this.getActionBar() != null) {
                        QrCodeActivity.this.getActionBar().setTitle("群二维码名片");
                    }
                    // Read before the cache check; a non-empty value skips the server request
                    // below.
                    mQRCodeUrl = getIntent().getStringExtra(QR_URL);
                    mGroupId = mGroup.targetId;
                    qrCodeStr = mGroupId;
                    // Fills mShareTitle and mSharePic now, because they are passed to the
                    // shortener on every branch below.
                    setGroupQrInfo();

                    // Reuse only works when this same instance already rendered this key.
                    // showEncode then returns early if that URL is already shown.
                    if (qrCodeStr != null && qrCodeStr.equals(sLastQrCode)) {
                        mQRCodeUrl = sLastQRCodeUrl;
                        showEncode(sLastQRCodeUrl);
                    } else {
                        if (!TextUtils.isEmpty(mQRCodeUrl)) {
                            genTaoPasswordShortUrl(mQRCodeUrl, mShareTitle, mSharePic);
                        } else {
                            QrCodeBusiness.getQrcode(mGroupId, new DataCallback<MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData>() {
                                @Override
                                public void onData(MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData mtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData) {
                                    // A null response stops here with a toast, so no QR is drawn.
                                    if (mtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData == null) {
                                        TBToast.makeText(QrCodeActivity.this, "获取长链接数据获取失败").show();
                                        return;
                                    }
                                    LocalLog.d(TAG, mtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData.getCode());
                                    // A URL supplied by the server is used as is. The parameter
                                    // build below runs only when it is empty.
                                    mQRCodeUrl = mtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData.url;
                                    if (TextUtils.isEmpty(mQRCodeUrl)) {
                                        String code = mtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData.getCode();
                                        String codeKey = mtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData.getCodeKey();
                                        String type = mtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData.getCodeKey();
                                        Long expiredTime = mtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData.getExpiredTime();
                                        if (expiredTime != null) {
                                            mExpiredTime = expiredTime;
                                        }
                                        // Both ids are URL-encoded as UTF-8. If encoding throws,
                                        // the value stays empty and the parameter is sent blank.
                                        String ctarget = "";
                                        try {
                                            ctarget = URLEncoder.encode(mGroupId, "utf-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        String ccode = "";
                                        try {
                                            ccode = URLEncoder.encode(AmpUtil.getOldGroupCcodeFromGroupId(mGroupId), "utf-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        // Plain query string, for example
                                        // code=a&codeKey=b&type=b&expiredTime=0&targetId=g1&creatorUserID=u1&ccode=c1.
                                        // It is encrypted next, so only the encrypted form enters
                                        // the URL.
                                        String param = "code=" + code +
                                                "&codeKey=" + codeKey +
                                                "&type=" + type +
                                                "&expiredTime=" + mExpiredTime +
                                                "&targetId=" + ctarget +
                                                "&creatorUserID=" + AccountContainer.getUserId(getIdentifier()) +
                                                "&ccode=" + ccode;
                                        // A null result from encryption shows a toast and stops
                                        // before any URL is built or shortened.
                                        String enParam = SecUtils.encryptBySecurityGuard(QrCodeActivity.this, param);
                                        if (enParam == null) {
                                            TBToast.makeText(QrCodeActivity.this, "生成二维码失败").show();
                                            return;
                                        }
                                        if (enParam != null) {
                                            LocalLog.e(TAG, enParam);
                                            try {
                                                // The encrypted string is URL-encoded into the param
                                                // value. If that throws, the toast shows but
                                                // processing goes on.
                                                mQRCodeUrl = "http://qr.example/act/ygwwhp.html?param=" + URLEncoder.encode(enParam, "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                                TBToast.makeText(QrCodeActivity.this, "生成二维码失败").show();
                                            }
                                        }
                                        LocalLog.d(TAG, "simple mQRCodeUrl: " + mQRCodeUrl);
                                        // The digest covers the base address plus the raw
                                        // encrypted string, not the URL-encoded one, and is
                                        // appended as enCode.
                                        String enCode = MD5Util.getInstance().getMD5String("http://qr.example/act/ygwwhp.html?param=" + enParam);
                                        mQRCodeUrl += "&enCode=" + enCode;
                                        LocalLog.d(TAG, "totle mQRCodeUrl: " + mQRCodeUrl);
                                    }
                                    genTaoPasswordShortUrl(mQRCodeUrl, mShareTitle, mSharePic);

                                }

                                @Override
                                public void onError(String errorCode, String errorMsg, Object postData) {
                                    // An empty server message is replaced by a generic retry text
                                    // before the toast.
                                    errorMsg = TextUtils.isEmpty(errorMsg) ? "服务竟然出错了，请稍后重试" : errorMsg;
                                    TBToast.makeText(QrCodeActivity.this, errorMsg).show();
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                        }
                    }

                    // Runs on every group-path call, even on a cache hit. When the current user is
                    // in the refreshed member list it sends MSG_SHOW_GROUP_QR, which reapplies
                    // setGroupQrInfo on the main thread.
                    groupServiceFacade.listGroupWithGroupIds(Arrays.asList(Target.obtain(mGroupId)), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Group>>() {
                        @Override
                        public void onData(List<Group> element) {
                            if (element != null && !element.isEmpty()) {
                                List<String> userIds = GroupTargetUtil.userTargetListToUserIdList(GroupVOConvert.modelToVO(element.get(0)).members);
                                if (userIds.contains(AccountContainer.getUserId(getIdentifier()))) {
                                    mSafeHandler.sendEmptyMessage(MSG_SHOW_GROUP_QR);
                                }
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object postData) {
                            LocalLog.d(TAG, "not find group");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else if (getIntent() != null) {
                    // Account path, taken whenever there is no group.
                    mShowQrType = 2;
                    if (QrCodeActivity.this instanceof AppCompatActivity) {
                        if (QrCodeActivity.this.getSupportActionBar() != null) {
                            QrCodeActivity.this.getSupportActionBar().setTitle("二维码");
                        }
                    } else if (QrCodeActivity.this.getActionBar() != null) {
                        QrCodeActivity.this.getActionBar().setTitle("二维码");
                    }
                    // The extra defaults to -1. Only then is the data URI's msgTypeId parsed, for
                    // example ?msgTypeId=123 gives 123. A missing URI or a bad number is caught
                    // and logged and leaves -1, so getOfficialAccount returns at once.
                    mMessageTypeId = getIntent().getLongExtra(QrCodeActivity.KEY_MSGTYPEID, -1);
                    try {
                        if (mMessageTypeId == -1) {
                            Uri uri = Uri.parse(getIntent().getData().toString());
                            String id = uri.getQueryParameter(KEY_MSGTYPEID);
                            mMessageTypeId = Long.parseLong(id);
                        }
                    } catch (Throwable e) {
                        LocalLog.e(TAG, e.toString());
                    }

                    // With no id this becomes "-1", which can still match an earlier sLastQrCode.
                    qrCodeStr = String.valueOf(mMessageTypeId);

                    if (qrCodeStr != null && qrCodeStr.equals(sLastQrCode)) {
                        mQRCodeUrl = sLastQRCodeUrl;
                        showEncode(sLastQRCodeUrl);
                    } else {
                        getOfficialAccount();
                    }
                }
            }
        });
    }

    public void getOfficialAccount() {
        // Zero or negative ids do nothing, so no QR and no header are shown.
        if (mMessageTypeId <= 0) {
            return;
        }
        // Profiles come from the "imba" data service, not the "im_cc" one used for groups.
        IProfileServiceFacade iProfileService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "imba").getProfileService();
        List<ProfileParam> targets = new ArrayList<>();
        // Five requests for the same target differ only in biz type. Only the first profile
        // returned is used.
        ProfileParam profileParam = new ProfileParam(Target.obtain("3", "" + mMessageTypeId));
        profileParam.setBizType("20304");
        targets.add(profileParam);
        profileParam = new ProfileParam(Target.obtain("3", "" + mMessageTypeId));
        profileParam.setBizType("20203");
        targets.add(profileParam);
        profileParam = new ProfileParam(Target.obtain("3", "" + mMessageTypeId));
        profileParam.setBizType("20007");
        targets.add(profileParam);
        profileParam = new ProfileParam(Target.obtain("3", "" + mMessageTypeId));
        profileParam.setBizType("20000");
        targets.add(profileParam);
        profileParam = new ProfileParam(Target.obtain("3", "" + mMessageTypeId));
        profileParam.setBizType("20301");
        targets.add(profileParam);
        iProfileService.listProfile(targets, FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Profile>>() {
            @Override
            public void onData(List<Profile> element) {
                // An empty or null result does nothing, and errors are ignored, so the card stays
                // blank.
                if (null != element && !element.isEmpty()) {
                    Profile profile = element.get(0);
                    Map map = profile.getExtInfo();
                    // Share fields are filled only when the profile has ext info. Otherwise
                    // mShareTitle keeps its earlier value, which can be null.
                    if (null != map && !map.isEmpty()) {
                        mSharePic = profile.getAvatarURL();
                        mShareTitle = profile.getDisplayName();
                        mShareDescription = profile.getSignature();
                        mShareBgPic = ValueUtil.getString(map, "logo");
                        mShareType = ValueUtil.getInteger(map, "type");
                    }
                    // The base URL comes from remote config. An empty value falls back to the
                    // built-in address ending in "?". A configured value gets "&qrfrom=profile&",
                    // so in both cases the next parameter joins directly.
                    mQRCodeUrl = OrangeConfig.getInstance().getConfig("message_box_switch", "officialAccountProfileQrCodeUrl", "");
                    if (TextUtils.isEmpty(mQRCodeUrl)) {
                        mQRCodeUrl = "https://m.example/go/msg/officialAccountProfile?";
                    } else {
                        mQRCodeUrl = mQRCodeUrl + "&qrfrom=profile&";
                    }
                    String title;
                    try {
                        // Example: id 123 and title "A B" add msgTypeId=123&msgTitle=A+B. A null
                        // title makes encode throw, and the catch adds the raw text "null".
                        title = URLEncoder.encode(mShareTitle, "UTF-8");
                        mQRCodeUrl = mQRCodeUrl + KEY_MSGTYPEID + "=" + mMessageTypeId + "&" + KEY_MSGTITLE + "=" + title;
                    } catch (Throwable e) {
                        mQRCodeUrl = mQRCodeUrl + KEY_MSGTYPEID + "=" + mMessageTypeId + "&" + KEY_MSGTITLE + "=" + mShareTitle;
                    }

                    genTaoPasswordShortUrl(mQRCodeUrl, mShareTitle, mSharePic);
                    // The header is updated on the main thread through the handler, with the
                    // profile as the message object.
                    mSafeHandler.sendMessage(mSafeHandler.obtainMessage(MSG_SHOW_BRAND_QR, profile));
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMessage, Object postData) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name follows mShowQrType; the default of 1 reports the group page name.
        if (mShowQrType == 1) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_MyQRCode");
        } else if (mShowQrType == 2) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_Msg_Service_Qrcode");
        }
        // Anonymous HashMap subclass with an instance initializer. In the group path the id is the
        // field default of 0.
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, new HashMap<String, String>() {
            {
                put("msgtypeid", String.valueOf(mMessageTypeId));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onReady() {

    }

    public class MySafeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after the activity is destroyed, so late network or
            // encoder callbacks never touch views.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_GROUP_QR:
                    setGroupQrInfo();
                    break;
                case MSG_SHOW_BRAND_QR:
                    // Header fields are read from the share fields set in getOfficialAccount; the
                    // object check only confirms the sender.
                    if (msg.obj instanceof Profile) {
                        mImageViewAvatar.setImageUrl(mSharePic);
                        mImageViewAvatarInQRCode.setImageUrl(mSharePic);
                        mTextViewDescription.setVisibility(View.VISIBLE);
                        mTextViewDescription.setText(mShareDescription);
                        mTextViewName.setText(mShareTitle);
                    }
                    break;
                // Re-encodes the current long URL, not a shortened one.
                case MSG_CREATE_QR:
                    showEncode(mQRCodeUrl);
                    break;
                case MSG_SHOW_QR:
                    mImageViewQRCode.setImageBitmap((Bitmap) msg.obj);
                    // A positive expiry replaces the app tip with the date formatted as year,
                    // month and day.
                    if (mExpiredTime > 0) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                        mCodeTip.setText("该群二维码将在" + sdf.format(new Date(mExpiredTime)) + "失效");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onSupportActionModeStarted(@NonNull ActionMode mode) {
        super.onSupportActionModeStarted(mode);
    }

    private void showEncode(final String shareURL) {
        // Empty URLs are ignored, so a failed shortener call with an empty mQRCodeUrl draws
        // nothing.
        if (TextUtils.isEmpty(shareURL)) {
            return;
        }
        // Skips re-encoding only when a code is already shown and it came from this exact URL.
        if (mIsQrCodeShown && shareURL.equals(sLastQRCodeUrl)) {
            return;
        }

        QRCodeProvider provider = ConfigManager.getInstance().getQrCodeProvider();
        if (provider != null) {
            try {
                // Size is half the QR view's layout width, for example 600 gives 300.
                provider.encode(shareURL, mImageViewQRCode.getLayoutParams().width / 2, new QRCodeProvider.Callback() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        // The cache fields are updated on the main thread together with sending
                        // the bitmap, so the state used by dataInit and showEncode changes only
                        // after a successful encode.
                        mSafeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mSafeHandler.sendMessage(mSafeHandler.obtainMessage(MSG_SHOW_QR, bitmap));
                                sLastQRCodeUrl = shareURL;
                                mIsQrCodeShown = true;
                                if (mShowQrType == 1) {
                                    sLastQrCode = mGroupId;
                                } else if (mShowQrType == 2) {
                                    sLastQrCode = String.valueOf(mMessageTypeId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object postData) {
                        if (Env.isDebug()) {
                            LocalLog.d(TAG, "get code error:" + errorCode + "|" + errorMsg);
                        }
                    }
                });
            } catch (Throwable e) {
                LocalLog.e(TAG, e.toString());
            }
        } else {
            // With no provider, debug builds throw at once; other builds silently show no code.
            if (Env.isDebug()) {
                throw new RuntimeException("QRCodeProvider is null.");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One tracking argument: ccode for a group, msgtypeid for an account. It stays null when
        // the group is missing on the group path.
        String[] args = new String[1];
        if (mShowQrType == 1) {
            args[0] = mGroup != null ? "ccode=" + AmpUtil.getOldGroupCcodeFromGroupId(mGroup.targetId) : null;
        } else if (mShowQrType == 2) {
            args[0] = "msgtypeid=" + mMessageTypeId;
        }
        if (v.getId() == R.id.button_save) {
            View codeView = findViewById(R.id.iv_user_code_out);
            // Saving needs a measured container; width 0 means it is not laid out, and then
            // nothing is saved or tracked.
            if (codeView != null && codeView.getWidth() > 0) {
                try {
                    Bitmap bitmap = Bitmap.createBitmap(codeView.getWidth(),
                            codeView.getHeight(), Bitmap.Config.ARGB_8888);
                    // ARGB_8888 bitmaps start transparent, so white is filled in first to give the
                    // saved image a solid background.
                    bitmap.eraseColor(Color.WHITE);
                    Canvas canvas = new Canvas(bitmap);
                    codeView.draw(canvas);
                    canvas.save();
                    // The snapshot is wrapped in a new ImageView because the save feature works on
                    // a host image view.
                    ImageView iamgeView = new ImageView(this);
                    iamgeView.setImageBitmap(bitmap);
                    // saveImageView is not public, so it is called through reflection
                    ImageSaveFeature imageSaveFeature = new ImageSaveFeature();
                    imageSaveFeature.setHost(iamgeView);
                    Method method = ImageSaveFeature.class.getDeclaredMethod("saveImageView", ImageView.class);
                    method.setAccessible(true);
                    method.invoke(imageSaveFeature, iamgeView);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any failure while drawing or saving, including reflection errors, is printed
                    // and shown as a short toast.
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                }
                // Tracked after the save attempt whether or not it succeeded.
                TBS.Adv.ctrlClicked(CT.Button, "ClickSave", args);
            }
        } else if (v.getId() == R.id.button_share) {
            // Tracked before the provider check, so a click counts even when no share component
            // opens.
            TBS.Adv.ctrlClicked(CT.Button, "ClickShare", args);
            ShareProvider shareProvider = ConfigManager.getInstance().getShareProvider();
            if (shareProvider != null) {
                ShareProvider.ShareInfo shareInfo = new ShareProvider.ShareInfo();
                shareInfo.title = mShareTitle;
                // Shares the long URL in mQRCodeUrl, never the shortened one.
                shareInfo.url = mQRCodeUrl;
                shareInfo.image = mSharePic;
                if (mGroup != null) {
                    shareInfo.desc = "群里的亲们正在热聊(" + mShareTitle + ")，“快来和大家一起聊”!";
                    shareInfo.extra = new HashMap<>();
                    shareInfo.extra.put("popWeexUrl", "https://h5.example/js/groupchat/share.js");
                    Map<String, String> info = new HashMap<>();
                    shareInfo.extra.put("popWeexData", info);
                    info.put("code", AmpUtil.getOldGroupCcodeFromGroupId(mGroup.targetId));
                    info.put("name", mShareTitle);
                    info.put("pic", mSharePic);
                    if (mShareBgPic != null) {
                        if (!mShareBgPic.startsWith("http:")) {
                            mShareBgPic = "http:" + mShareBgPic;
                        }
                        info.put("bgpic", mShareBgPic);
                    } else {
                        info.put("bgpic", "");
                    }
                } else {
                    // Account share: the popup data also carries the URL, subtitle and account
                    // type fields from the profile.
                    shareInfo.desc = mShareTitle + "品牌号给你发了一则消息，复制本条口令，打开手机商城查看品牌惊喜！";
                    shareInfo.extra = new HashMap<>();
                    shareInfo.extra.put("popWeexUrl", "https://h5.example/js/brandmsg/brandmsgshare.js");
                    Map<String, String> info = new HashMap<>();
                    shareInfo.extra.put("popWeexData", info);
                    info.put("code", mMessageTypeId + "");
                    info.put("name", mShareTitle);
                    info.put("pic", mSharePic);
                    info.put("url", mQRCodeUrl);
                    info.put("subtitle", mShareDescription);
                    info.put("accounttype", mShareType + "");
                    info.put("accountsubtype", mShareSubType + "");
                    if (mShareBgPic != null) {
                        // Here both "http:" and "https:" values are kept; any other value gets
                        // "http:" prepended and is stored back in the field.
                        if (!mShareBgPic.startsWith("http:") && !mShareBgPic.startsWith("https:")) {
                            mShareBgPic = "http:" + mShareBgPic;
                        }
                        info.put("bgpic", mShareBgPic);
                    } else {
                        info.put("bgpic", "");
                    }
                }
                shareProvider.openShareComponent(this, shareInfo);
                MessageLog.e(TAG, " openShareComponent is true" + "  " + mShareTitle + " " + shareProvider);
            }
        }
    }

    private void setGroupQrInfo() {
        // No-op for a null group. Otherwise it fills the avatar and name views and mSharePic and
        // mShareTitle, which the shortener and share popup use later.
        if (mGroup != null) {
            mSharePic = mGroup.avatarURL;
            mImageViewAvatar.setImageUrl(mGroup.avatarURL);
            mImageViewAvatarInQRCode.setImageUrl(mGroup.avatarURL);
            if (mGroup.displayName != null) {
                mTextViewName.setText(mGroup.displayName);
                mShareTitle = mGroup.displayName;
            } else {
                mTextViewName.setText(mGroup.displayName);
                mShareTitle = mGroup.displayName;
            }
        }
    }

    private void genTaoPasswordShortUrl(String url, String title, String picUrl) {
        // On success only the short URL is drawn. On failure a toast shows and the long mQRCodeUrl
        // is drawn instead, so a code still appears when shortening fails.
        QrCodeBusiness.genTaoPasswordShortUrl(url, title, picUrl, new DataCallback<String>() {
            @Override
            public void onData(String shortUrl) {
                showEncode(shortUrl);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                TBToast.makeText(QrCodeActivity.this, "获取短链接数据获取失败").show();
                showEncode(mQRCodeUrl);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
