/*
 * Weex component that hosts the add-friend entry view: a search box that looks a user up by phone
 * number or user name and opens their account page, plus buttons for the user's QR code, sharing a
 * code to WeChat, phone contacts and scanning. A status icon next to the search box holds one of
 * three states, kept in its tag: hidden, a close icon that clears the text, or a loading icon. A
 * search sends a remote request whose callbacks post ON_DATA_SUCESS or ON_DATA_FAIL through
 * mSafeHandler, and handleMessage then switches the status back and either opens the profile or
 * shows a toast. initComponentHostView must run before any search or click, since it creates the
 * views and mSafeHandler.
 */
package com.taobao.message.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.taobao.util.g;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.login4android.api.Login;
import com.taobao.message.activity.AddFriendEntryActivity;
import com.taobao.message.activity.MyTaoAccountActivity;
import com.taobao.message.activity.MyTaoFriendCodeActivity;
import com.taobao.message.biz.contacts.ContactBiz;
import com.taobao.message.constant.MessageCenterConstant;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.util.TaoHelper;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareBusinessListener;
import com.ut.share.business.ShareContent;
import com.ut.share.business.ShareTargetType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 加淘友首页
 */

public class WeexAddFriendComponent extends WXComponent<View> implements Handler.Callback {
    public static final int ON_DATA_SUCESS = 1001;
    private final static int ON_DATA_FAIL = 1002;
    /**
     * Created in initComponentHostView with the main looper and this component as the callback;
     * the search callbacks use it to post their results.
     */
    private g mSafeHandler;
    private String TAG = "Page_AddTaoyou";

    private EditText mSearchView;
    private TIconFontTextView mStatusView;
    private WXSDKInstance mWXSDKInstance;
    private Activity mActivity;

    /**
     * Casts the value of mWXSDKInstance.I() to Activity, so the component needs that value to be
     * an Activity; mActivity is then used for focus, the keyboard, sharing and navigation.
     */
    public WeexAddFriendComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        this.mWXSDKInstance = instance;
        mActivity = (Activity) mWXSDKInstance.I();
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        if (msg.what == ON_DATA_SUCESS && msg.obj instanceof AddFriendEntryActivity.ResponseData) {
            AddFriendEntryActivity.ResponseData responseData = (AddFriendEntryActivity.ResponseData) msg.obj;
            // Both outcomes drop the loading icon and show the close icon, so the user can clear
            // the box and search again.
            switchStatus(1);
            // The user id fills two arguments of MyTaoAccountActivity.invoke, and "Search" is
            // passed as the last argument.
            MyTaoAccountActivity.invoke(mWXSDKInstance.I(), responseData.userId+"", "3", "10001", responseData.userId+"",responseData.nick,"Search");
            result = true;
        }else if (msg.what == ON_DATA_FAIL) {
            switchStatus(1);
            TBToast.makeText(mWXSDKInstance.I(),"查找的好友不存在", 2000L).show();
            result = true;
        }
        return result;
    }

    @Override
    public View initComponentHostView(@NonNull Context context) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.activity_addfriend_entry, null);
        mSearchView = (EditText) view.findViewById(R.id.search);
        mStatusView = (TIconFontTextView) view.findViewById(R.id.status);

        mSearchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down of Enter or Search starts a search, so the matching key-up does
                // not start a second one.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {

                    Editable editText = mSearchView.getText();
                    // Empty text returns false, letting the EditText handle the key normally; a
                    // non-empty box shows the loading icon before the request starts.
                    if (!TextUtils.isEmpty(editText)) {
                        switchStatus(2);

                        String input = editText.toString().trim();
                        searchFriend(input);
                        // Returning true consumes the key, so the EditText does not also act on
                        // Enter.
                        return true;
                    }
                }
                return false;
            }
        });

        mSearchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box shows the close icon; returning false keeps the EditText's own
                // touch handling, such as focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchStatus(1);
                    TBS.d.a("ClickSearchBox");
                }
                return false;
            }
        });

        mSafeHandler = new g(Looper.getMainLooper(), this);
        return view;
    }


    /**
     * The status is stored in the tag as an Integer, and onViewClick reads it back with equals(1).
     * Case 2 shows a loading icon that cannot be clicked, case 1 a clickable close icon, and any
     * other value, such as the 0 used after clearing, hides the icon.
     */
    private void switchStatus(int status) {

        mStatusView.setTag(status);

        switch (status) {

            // 默认状态
            default:
                ((LinearLayout) mStatusView.getParent()).setPressed(false);

                mStatusView.setVisibility(View.GONE);
                // The keyboard is hidden and focus cleared only when the activity has a focused
                // view, since hideSoftInputFromWindow needs that view's window token.
                if (mActivity.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mSearchView.clearFocus();
                }
                break;

            // 加载
            case 2:
                mStatusView.setText(R.string.uik_icon_loading);
                mStatusView.setVisibility(View.VISIBLE);
                mStatusView.setClickable(false);
                ((LinearLayout) mStatusView.getParent()).setPressed(true);
                mStatusView.invalidate();
                break;

            // 清空编辑框
            case 1:
                mStatusView.setText(R.string.uik_icon_close);
                mStatusView.setVisibility(View.VISIBLE);
                mStatusView.setClickable(true);
                ((LinearLayout) mStatusView.getParent()).setPressed(true);

                mStatusView.invalidate();
                break;

        }
    }

    /**
     * 查找淘友
     */
    private void searchFriend(@NonNull final String input) {

        String typeInput;
        // Eleven digits with a leading 1 count as a phone number: "13800000000" gives "Input=tel",
        // while "1380000000" (ten digits) or "alice" gives "Input=username". This label only goes
        // into the calls below; the request sends the raw input either way.
        if (Pattern.compile("^[1]\\d{10}$").matcher(input).find()) {
            typeInput = "Input=tel";
        } else {
            typeInput = "Input=username";
        }

        // Copied into a final local so the anonymous listener can use it.
        final String trackKey = typeInput;

        MtopRequest req = new MtopRequest();
        req.setApiName("com.taobao.relation.queryUserInfo");
        req.setVersion("1.0");
        req.setNeedEcode(true);
        req.setNeedSession(true);
        JSONObject jsonObject = new JSONObject();
        // The service gets a single "query" field holding the trimmed input.
        jsonObject.put("query", input);
        req.setData(jsonObject.toString());

        CMRemoteBusiness.build(req, TaoHelper.getTTID()).setBizId(MessageCenterConstant.BIZ_ID).registeListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object handler) {
                try {
                    // Any exception while reading the response, such as a missing data object, is
                    // caught below and treated the same as no match.
                    AddFriendEntryActivity.ResponseData responseData = new AddFriendEntryActivity.ResponseData();
                    responseData.userId = response.getDataJsonObject().getString("userId");
                    responseData.nick = response.getDataJsonObject().getString("nick");
                    // An empty or missing userId means no user was found, and it follows the
                    // failure path.
                    if(!TextUtils.isEmpty(responseData.userId)){
                        TBS.a_2.b("Page_SearchTaoyou",CT.Button,"ReturnSearchResult",trackKey);
                        //查询到用户，跳转到用户资料页
                        Message message = mSafeHandler.obtainMessage(ON_DATA_SUCESS);
                        message.obj = responseData;
                        mSafeHandler.sendMessage(message);
                    }else{
                        mSafeHandler.sendEmptyMessage(ON_DATA_FAIL);
                        TBS.a_2.b("Page_SearchTaoyou",CT.Button,"NoMatchResult",trackKey);
                    }
                } catch (Exception e) {
                    mSafeHandler.sendEmptyMessage(ON_DATA_FAIL);
                    TBS.a_2.b("Page_SearchTaoyou",CT.Button,"NoMatchResult",trackKey);
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int requestType, MtopResponse response, Object handler) {
                mSafeHandler.sendEmptyMessage(ON_DATA_FAIL);
                TBS.a_2.b("Page_SearchTaoyou",CT.Button,"NoMatchResult",trackKey);
            }
        }).startRequest();

        // This runs right after startRequest, before any response arrives.
        TBS.a_2.b("Page_SearchTaoyou",CT.Button,"ConfirmSearch",typeInput);
    }

    /**
     * Dispatches on the clicked view's id; ids that match no branch do nothing.
     */
    public void onViewClick(View v) {

        int id = v.getId();
        if (id == R.id.qr_code) {
            TBS.d.a("ClickMyQRCode");
            mActivity.startActivity(new Intent(mActivity, MyTaoFriendCodeActivity.class));

        } else if (id == R.id.tao_pwd) {
            // 我的淘口令
            TBS.d.a("ClickMyTaokouling");

            // Sharing needs a logged-in user id for the card link, so without one it shows a toast
            // and stops.
            if(TextUtils.isEmpty(Login.getUserId())){
                TBToast.makeText(mActivity, "当前未登录", 2000L).show();
                return;
            }

            ShareContent content = new ShareContent();
            content.businessId = "jiataoyou";
            content.shareScene = "addTaoFriend";
            content.description = Login.getNick();
            content.imageUrl = Login.getHeadPicLink();
            // The nick is URI-encoded because it is placed in a query parameter and may contain
            // spaces or non-ASCII characters.
            content.url = "http://h5.m.taobao.com/account/card.html?from=Taokouling&userId="+Login.getUserId()+"&name="+Uri.encode(Login.getNick());
            // The extra params hold the two button labels for the share dialog: cancel, and go
            // paste in WeChat.
            content.extraParams = new HashMap<String, String>() {{
                put("leftButtonText", "取消");
                put("rightButtonText", "去微信粘贴");
            }};

            // The target list has the single entry "wxfriend", so the share goes only to WeChat
            // friends.
            ShareBusiness.share(mActivity, new ArrayList<String>(){
                {
                    add("wxfriend");
                }
            }, content, new ShareBusinessListener() {
                @Override
                public void onShare(ShareContent shareContent, ShareTargetType shareTargetType) {

                }

                @Override
                public void onFinished(Map<String, String> map) {
                    // A result of "no target", in any letter case, is treated as WeChat not
                    // installed; the Snackbar duration 0 equals Snackbar.LENGTH_LONG.
                    if (map != null && "no target".equalsIgnoreCase(map.get("result"))){
                        Snackbar.make(mSearchView, "微信未安装,分享失败", 0).show();
                    }
                }
            });

        } else if (id == R.id.contact) {
            // 手机联系人
            TBS.d.a("ClickTelContacts");

            String url = "http://m.taobao.com/go/imcontacts.htm";
            // The Orange config value replaces the default URL only when ContactBiz reports that
            // it is available, and that lookup falls back to the default when the key is unset.
            if (ContactBiz.getInstance().isAvailable()) {
                url = OrangeConfig.getInstance().getConfig("mpm_business_switch", "phoneContactsUrl", url);
            }
            Uri uri = Uri.parse(url);
            Nav.from(mActivity).toUri(uri);

        } else if (id == R.id.scan) {
            // 扫一扫
            TBS.d.a("ClickScanQRCode");
            Uri uri = Uri.parse("http://tb.cn/n/scancode?scanType=taoFriend");
            Nav.from(mActivity).toUri(uri);

        } else if (id == R.id.status) {
            // Clearing happens only while the close icon is showing (tag 1). While loading, the
            // tag is 2 and the icon is not clickable, so a running search cannot be reset this
            // way.
            if (mStatusView.getTag() != null && mStatusView.getTag().equals(1)) {
                switchStatus(0);
                mSearchView.setText("");
            }
        }
    }
}
