/*
 * Screen for adding friends: a search box looks up a user by the typed query, and buttons open the
 * own QR code page, share a link through the wxfriend channel, open the phone-contacts page or
 * start the scanner. Pressing Enter or Search sends one remote query request whose callbacks turn
 * the outcome into an ON_DATA_SUCESS or ON_DATA_FAIL message handed to mSafeHandler, and
 * handleMessage reacts to those codes. An icon beside the box shows the current state through
 * switchStatus, and its view tag (1, 2 or other) is read again when the icon is clicked. onCreate
 * must run before any search because it creates mSafeHandler and binds the views the callbacks
 * touch.
 */
package com.taobao.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.taobao.util.g;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.login4android.api.Login;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.biz.contacts.ContactBiz;
import com.taobao.message.constant.MessageCenterConstant;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.util.TaoHelper;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.ut.mini.UTAnalytics;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareBusinessListener;
import com.ut.share.business.ShareContent;
import com.ut.share.business.ShareTargetType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class AddFriendEntryActivity extends MessageBaseActivity implements Handler.Callback {
    /**
     * Used as the page name given to the analytics tracker on every resume, not as a log tag.
     */
    private String TAG = "Page_AddTaoyou";
    private g mSafeHandler;
    private EditText mSearchView;
    private TIconFontTextView mStatusView;

    /**
     * Failure code for both an error callback and a success response without a usable userId.
     */
    private static final int ON_DATA_FAIL = 1002;

    /**
     * Success code; the message sent with it carries a ResponseData in obj.
     */
    public static final int ON_DATA_SUCESS = 1001;

    @Override
    public boolean handleMessage(Message msg) {
        // A success message whose obj is not a ResponseData falls through to return false, so the
        // status icon is left as it was.
        if(msg.what == ON_DATA_SUCESS) {
            if(msg.obj instanceof ResponseData) {
                ResponseData data = (ResponseData)msg.obj;
                // Status 1 replaces the loading icon with the clickable close icon before leaving
                // for the profile screen.
                switchStatus(1);
                MyTaoAccountActivity.invoke(getActivity(),
                        data.userId + "", "3", "10001", data.userId + "",
                    data.nick, "Search");
                return true;
            }
        } else if(msg.what == ON_DATA_FAIL) {
            // Same status reset as on success, so the loading icon never stays after a finished
            // search.
            switchStatus(1);
            TBToast.makeText(AddFriendEntryActivity.this, "查找的好友不存在", 2000L).show();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfriend_entry);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        supportDisablePublicMenu();
        mSearchView = (EditText)findViewById(R.id.search);
        mStatusView = (TIconFontTextView)findViewById(R.id.status);
        // Only a key-down of Enter or Search with non-empty text is consumed; every other key
        // returns false and keeps its default handling in the EditText.
        mSearchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //点击搜索键的业务逻辑
                if(event.getAction() == KeyEvent.ACTION_DOWN &&
                        (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)){
                    Editable text = mSearchView.getText();
                    // The emptiness check is on the raw text and the query sent is trimmed, so a
                    // box holding only spaces still starts a search with an empty query.
                    if(!TextUtils.isEmpty(text)) {
                        // Status 2 shows the loading icon and makes it unclickable, so the clear
                        // action in onViewClick is ignored while the request is in flight.
                        switchStatus(2);
                        searchFriend(text.toString().trim());
                        return true;
                    }
                }
                return false;
            }
        });

        mSearchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false below lets the EditText still handle the touch itself, for focus
                // and cursor placement.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchStatus(1);
                    TBS.d.a("ClickSearchBox");
                }
                return false;
            }
        });

        // Created last in onCreate; the request callbacks use this field, so no search may start
        // before this line has run.
        mSafeHandler = new g(Looper.getMainLooper(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, TAG);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Status values: 1 shows a clickable close icon, 2 shows an unclickable loading icon, anything
     * else (onViewClick passes 0) hides the icon and dismisses the keyboard. The value is stored
     * as the view tag so onViewClick can tell the states apart.
     */
    private void switchStatus(int i) {
        mStatusView.setTag(i);
        switch (i) {
            case 1:
                mStatusView.setText(R.string.uik_icon_close);
                mStatusView.setVisibility(View.VISIBLE);
                mStatusView.setClickable(true);
                ((LinearLayout)mStatusView.getParent()).setPressed(true);
                mStatusView.invalidate();
                break;
            case 2:
                mStatusView.setText(R.string.uik_icon_loading);
                mStatusView.setVisibility(View.VISIBLE);
                mStatusView.setClickable(false);
                ((LinearLayout)mStatusView.getParent()).setPressed(true);
                mStatusView.invalidate();
                break;

            default:
                ((LinearLayout)mStatusView.getParent()).setPressed(false);
                mStatusView.setVisibility(View.GONE);
                // The keyboard is hidden and focus cleared only if some view holds focus, since
                // the window token comes from that view.
                if(getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(AddFriendEntryActivity.this.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mSearchView.clearFocus();
                }
                break;
        }
    }

    private void searchFriend(@NonNull final String input) {
        final String trackKey;
        // Used only to pick the tracking label: "13800138000" (a 1 then ten digits) gives
        // "Input=tel", while "alice" or the twelve-digit "138001380001" (which fails the $ anchor)
        // gives "Input=username".
        Pattern pattern = Pattern.compile("^[1]\\d{10}$");
        if(pattern.matcher(input).find()) {
            trackKey = "Input=tel";
        } else {
            trackKey = "Input=username";
        }
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("com.taobao.relation.queryUserInfo");
        mtopRequest.setVersion("1.0");
        // The request is marked as needing the session, and the query goes in the data as a JSON
        // object with a single "query" key.
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("query", input);
        mtopRequest.setData(jsonObject.toString());
        CMRemoteBusiness.build(mtopRequest, TaoHelper.getTTID())
                .setBizId(MessageCenterConstant.BIZ_ID).registeListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // A missing data object or field throws inside this block; the catch then falls
                // through to the failure message below, just like an empty userId.
                try {
                    ResponseData data = new ResponseData();
                    data.userId = mtopResponse.getDataJsonObject().getString("userId");
                    data.nick = mtopResponse.getDataJsonObject().getString("nick");
                    if(!TextUtils.isEmpty(data.userId)) {
                        TBS.a.b("Page_SearchTaoyou", CT.Button, "ReturnSearchResult", trackKey);
                        // Returning after sending keeps the failure message below from also being
                        // sent.
                        Message msg = mSafeHandler.obtainMessage(ON_DATA_SUCESS);
                        msg.obj = data;
                        mSafeHandler.sendMessage(msg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mSafeHandler.sendEmptyMessage(ON_DATA_FAIL);
                TBS.a.b("Page_SearchTaoyou", CT.Button, "NoMatchResult", trackKey);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Any error callback is shown to the user the same way as "user not found".
                mSafeHandler.sendEmptyMessage(ON_DATA_FAIL);
                TBS.a.b("Page_SearchTaoyou", CT.Button, "NoMatchResult", trackKey);
            }
        }).startRequest();
        // Runs right after startRequest, before either callback can report back.
        TBS.a.b("Page_SearchTaoyou", CT.Button, "ConfirmSearch", trackKey);
    }

    /**
     * Click handler for the buttons and the status icon; each branch is chosen by the clicked
     * view's id.
     */
    public void onViewClick(View view) {
        int id = view.getId();
        if(id == R.id.qr_code) {
            TBS.d.a("ClickMyQRCode");
            startActivity(new Intent(AddFriendEntryActivity.this, MyTaoFriendCodeActivity.class));
        }else if(id == R.id.tao_pwd) {
            TBS.d.a("ClickMyTaokouling");
            // Without a user id for the current identifier, sharing stops here with a
            // not-logged-in toast.
            if(TextUtils.isEmpty(AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier()))) {
                TBToast.makeText(AddFriendEntryActivity.this, "当前未登录", 2000L).show();
            } else {
                ShareContent content = new ShareContent();
                content.businessId = "jiataoyou";
                content.shareScene = "addTaoFriend";
                content.description = Login.getNick();
                content.imageUrl = Login.getHeadPicLink();
                // The nick is passed through Uri.encode so spaces or non-ASCII characters cannot
                // break the query string; the user id is appended unencoded.
                content.url = "http://h5.m.taobao.com/account/card.html?from=Taokouling&userId=" +
                        AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier())
                        + "&name=" + Uri.encode(Login.getNick());
                content.extraParams = new HashMap<String, String>() {{
                    put("leftButtonText", "取消");
                    put("rightButtonText", "去微信粘贴");
                }};
                // Sharing is limited to this single channel.
                ArrayList<String> channels = new ArrayList<String>() {{
                    add("wxfriend");
                }};
                ShareBusiness.share(AddFriendEntryActivity.this, channels, content, new ShareBusinessListener() {
                    @Override
                    public void onShare(ShareContent shareContent, ShareTargetType shareTargetType) {
                    }

                    @Override
                    public void onFinished(Map<String, String> returnValue) {
                        // Only a "no target" result, matched ignoring case, produces the snackbar;
                        // other results and a null map are ignored.
                        if (returnValue != null && "no target".equalsIgnoreCase(returnValue.get("result"))) {
                            //微信未安装
                            Snackbar.make(getCustomTopView(), "微信未安装,分享失败", Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } else if(id == R.id.contact) {
            TBS.d.a("ClickTelContacts");
            // The configured contacts URL is read only when the contacts feature reports itself
            // available; otherwise, and as the config default, the same fixed URL is used.
            String url = ContactBiz.getInstance().isAvailable() ? OrangeConfig.getInstance().
                    getConfig("mpm_business_switch", "phoneContactsUrl", "http://m.taobao.com/go/imcontacts.htm"):
                    "http://m.taobao.com/go/imcontacts.htm";
            Uri uri = Uri.parse(url);
            Nav.from(this).toUri(uri);
        } else if(id == R.id.scan) {
            TBS.d.a("ClickScanQRCode");
            Uri uri = Uri.parse("http://tb.cn/n/scancode?scanType=taoFriend");
            Nav.from(this).toUri(uri);
        } else if(id == R.id.status) {
            // Clearing acts only when the tag is the Integer 1, the close state; in the loading
            // state (tag 2) or before any status was set the click does nothing.
            if(mStatusView.getTag() != null &&
                    mStatusView.getTag().equals(1)) {
                switchStatus(0);
                mSearchView.setText("");
            }
        }
    }

    /**
     * The content view is the anchor for the snackbar shown after sharing.
     */
    private View getCustomTopView() {
        return findViewById(android.R.id.content);
    }


    /**
     * Holds the userId and nick read as strings from the search response; it is built in onSuccess
     * and read in handleMessage.
     */
    public static class ResponseData implements IMTOPDataObject{
        public String userId;
        public String nick;
    }
}
