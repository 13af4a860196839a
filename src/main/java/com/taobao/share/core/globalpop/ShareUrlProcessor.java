/*
 * A process-wide singleton that shows a chat bubble for a ChatPopModel. When the bubble is tapped,
 * it either opens a chat page or first asks the server for a temporary relation with that user.
 * setData stores the model, addChatPop(Intent) records the target activity's class name and shows
 * the bubble through PopupHelper, and the tap handler reads the model again when tapped. The same
 * object listens to its own remote requests, and the callbacks branch on the request code given to
 * startRequest, so a failed relation request is retried once and a failed retry ends in a toast.
 * init starts a background cleanup of expired SharePrefs entries, and destroy clears the model and
 * page state.
 */
package com.taobao.share.core.globalpop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.share.core.globalpop.network.MtopComTaobaoRelationSharebackRequest;
import com.taobao.share.core.globalpop.network.MtopComTaobaoRelationSharebackResponse;
import com.taobao.share.core.globalpop.network.MtopCreateTempRelationRequest;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.share.taopassword.busniess.model.ChatPopModel;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.AppContextHolder;
import app.core.PopupHelper;
import app.core.ShareConstants;
import app.core.SharePrefs;

public class ShareUrlProcessor implements IRemoteBaseListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Base of the chat link; it ends in '?', so gotoMessagePage appends the encoded item query
     * string directly.
     */
    private static final String CHAT_PAGE = "http://shortlink.example/n/im/chat?";

    public static final String TAG = "ShareUrlProcessor";
    /**
     * Request codes passed to startRequest and handed back in the listener callbacks to tell the
     * three requests apart; they are non-final statics, so the comparisons read whatever values
     * they hold at that moment.
     */
    public static int CREATE_TEMP_RELATION = 2;
    public static int GET_BANNER_INFO = 1;
    public static int RETRY_CREATE_TEMP_RELATION = 3;
    /**
     * Current bubble data, set by setData and cleared by destroy; showing the bubble and each
     * action taken from a tap require it to be non-null with userId above 0.
     */
    public ChatPopModel chatPop;
    private boolean inited = false;
    private String mSourceType = null;
    /**
     * Class name of the target activity from addChatPop(Intent); it decides whether item details
     * join the chat link and is sent with the click event.
     */
    private String mActivityName;
    private Uri mUri = null;
    public boolean shouldRecordItem = false;

    /**
     * Holder idiom: the instance is created when InstanceHolder is first loaded, which class
     * loading does once even under concurrent access, so instance() needs no locking.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        private static ShareUrlProcessor instance = new ShareUrlProcessor();

        public static ShareUrlProcessor getInstance() {
            return instance;
        }
    }

    /**
     * Sends the current Uri as the long URL under GET_BANNER_INFO; its outcome only produces a
     * tracking event in the callbacks.
     */
    private void getOnlieState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getOnlieState.()V", new Object[]{this});
            return;
        }
        MtopComTaobaoRelationSharebackRequest mtopComTaobaoRelationSharebackRequest = new MtopComTaobaoRelationSharebackRequest();
        mtopComTaobaoRelationSharebackRequest.setLongUrl(this.mUri.toString());
        RemoteBusiness registeListener = (RemoteBusiness) RemoteBusiness.build(mtopComTaobaoRelationSharebackRequest, ShareBizAdapter.getInstance().getAppEnv().getTtid()).registeListener((mtopsdk.mtop.common.MtopListener) this);
        registeListener.setBizId(ShareConstants.BIZ_ID);
        registeListener.startRequest(GET_BANNER_INFO, MtopComTaobaoRelationSharebackResponse.class);
    }

    public static ShareUrlProcessor instance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShareUrlProcessor) ipChange.ipc$dispatch("instance.()Lcom/taobao/share/core/globalpop/ShareUrlProcessor;", new Object[0]);
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Sets the activity name to an empty string, not null, so getDetailUrl matches no detail
     * activity and returns null; shouldRecordItem is left as it was.
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        this.inited = false;
        this.mActivityName = "";
        this.mUri = null;
        this.chatPop = null;
    }

    /**
     * Marks the processor as set up. Then, on every call and not just the first, it starts a named
     * thread that clears expired SharePrefs entries after a one-second wait.
     */
    public void init() {
        boolean z = false;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        if (!this.inited) {
            this.inited = !this.inited ? true : z;
        }
        this.shouldRecordItem = true;
        new Thread(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                try {
                    // An interrupt only ends the wait early; the cleanup below still runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                SharePrefs.clearExpired();
            }
        }, ShareUrlProcessor.class.getName()).start();
    }

    /**
     * Stores the key with the current time in milliseconds as its value; null or empty keys are
     * ignored.
     */
    public void addItem2SP(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addItem2SP.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (!TextUtils.isEmpty(str)) {
            SharePrefs.putValue(str, String.valueOf(System.currentTimeMillis()));
        }
    }

    public void setData(ChatPopModel chatPopModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/share/taopassword/busniess/model/a;)V", new Object[]{this, chatPopModel});
        } else {
            this.chatPop = chatPopModel;
        }
    }

    public boolean getState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getState.()Z", new Object[]{this})).booleanValue();
        }
        return this.inited;
    }

    /**
     * Returns true in every case; an intent with no component leaves the stored activity name
     * untouched and shows no bubble.
     */
    public boolean addChatPop(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("addChatPop.(Landroid/content/Intent;)Z", new Object[]{this, intent})).booleanValue();
        }
        if (intent == null || intent.getComponent() == null) {
            return true;
        }
        this.mActivityName = intent.getComponent().getClassName();
        addChatPop();
        return true;
    }

    private void addChatPop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addChatPop.()V", new Object[]{this});
            return;
        }
        ChatPopModel chatPopModel = this.chatPop;
        // The logged flag is true when there is nothing to show, that is when chatPop is null or
        // its userId is 0 or less; the same test then guards the popup.
        boolean z = false;
        if (chatPopModel == null || chatPopModel.userId <= 0) {
            z = true;
        }
        Log.e("SFAppLifecycleObserve", "addChatPop " + z);
        if (this.chatPop != null && this.chatPop.userId > 0) {
            final String str = this.chatPop.text;
            // The exposure event name follows isFriend at show time, while the tap handler reads
            // isFriend again when tapped.
            String str2 = this.chatPop.isFriend ? "Page_Relation_Share_FollowBack_ChatBubble-Friend-Show" : "Page_Relation_Share_FollowBack_ChatBubble-NotFriend-Show";
            PopupHelper.getInstance().show(this.chatPop.avatar, str, str2, new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    // Reads chatPop at tap time, so a setData or destroy between showing and
                    // tapping changes or cancels the action.
                    ChatPopModel pop = ShareUrlProcessor.this.chatPop;
                    if (pop == null) {
                        return;
                    }
                    Log.e("SFAppLifecycleObserve", "showOnline onClick " + pop.isFriend);
                    // Friends go straight to the chat page; for others a temporary relation is
                    // requested first, and onSuccess opens the page once it exists.
                    if (pop.isFriend) {
                        ShareUrlProcessor.this.gotoMessagePage();
                    } else if (!TextUtils.isEmpty(String.valueOf(pop.userId))) {
                        ShareUrlProcessor.this.createTempRelation(ShareUrlProcessor.CREATE_TEMP_RELATION);
                    }
                }
            });
        }
    }

    /**
     * Sends the click event, then navigates to the chat link, with the same link also put in
     * familyDetailUrl and chatPop.userId in amp_uid.
     */
    private void gotoMessagePage() {
        String str;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("gotoMessagePage.()V", new Object[]{this});
        } else if (this.chatPop != null && this.chatPop.userId > 0) {
            long j = this.chatPop.userId;
            TBS.Ext.commitEvent("Page_Share", 19999, this.chatPop.isFriend ? "Page_Relation_Share_FollowBack_ChatBubble-Friend-Click" : "Page_Relation_Share_FollowBack_ChatBubble-NotFriend-Click", "Type=" + this.mActivityName);
            // A null result keeps the bare base URL ending in '?'; otherwise the encoded query
            // follows it directly.
            String detailUrl = getDetailUrl();
            if (detailUrl == null) {
                str = CHAT_PAGE;
            } else {
                str = CHAT_PAGE + detailUrl;
            }
            Bundle bundle = new Bundle();
            bundle.putString("familyDetailUrl", str);
            try {
                bundle.putLong("amp_uid", j);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Nav.from(AppContextHolder.getContext()).withExtras(bundle).toUri(str);
        }
    }

    /**
     * Builds item data for the chat link only when the target is one of the two detail activities
     * in ShareConstants: it parses a JSON snapshot from the TB_Detail preferences into PopData and
     * encodes six of its fields. A null activity name, another activity or an empty stored value
     * gives null.
     */
    private String getDetailUrl() {
        IpChange ipChange = $ipChange;
        String str = null;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDetailUrl.()Ljava/lang/String;", new Object[]{this});
        }
        String str2 = this.mActivityName;
        if (str2 != null && (str2.equals(ShareConstants.ITEM_DETAIL_ACTIVITY) || this.mActivityName.equals(ShareConstants.DETAIL_ACTIVITY))) {
            String string = AppContextHolder.getContext().getSharedPreferences("TB_Detail", 0).getString("key：detail_data_for_global_bubble", "");
            if (!TextUtils.isEmpty(string)) {
                PopData popData = (PopData) JSON.parseObject(string, PopData.class);
                // HashMap keeps no insertion order, so the six parameters can appear in any order
                // in the link.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("title", popData.title);
                hashMap.put("shop", popData.shop);
                hashMap.put("price", popData.price);
                hashMap.put("pic", popData.pic);
                hashMap.put("itemid", popData.itemId);
                hashMap.put("url", popData.url);
                return urlEncodeUTF8(hashMap);
            }
        }
        return str;
    }

    /**
     * Joins entries as key=value pairs separated by '&'. Only values are encoded, by the
     * one-argument URLEncoder.encode, which uses the platform's default charset; keys go in as
     * they are. Example: title "a b" and shop "x&y" give title=a+b&shop=x%26y, in the map's
     * iteration order. An empty map gives an empty string.
     */
    public static String urlEncodeUTF8(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("urlEncodeUTF8.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{map});
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(String.format("%s=%s", entry.getKey(), URLEncoder.encode(entry.getValue())));
        }
        return sb.toString();
    }

    /**
     * Sends the same relation request under RETRY_CREATE_TEMP_RELATION, so its outcome lands in
     * the retry branches, which do not retry again.
     */
    private void retryCreateTempRelation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("retryCreateTempRelation.()V", new Object[]{this});
        } else {
            createTempRelation(RETRY_CREATE_TEMP_RELATION);
        }
    }

    /**
     * Each code logs its own success event; both relation codes then open the chat page, the
     * banner code only logs, and unknown codes are ignored.
     */
    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
        } else if (i == GET_BANNER_INFO) {
            TBS.Ext.commitEvent("Page_Share", 19999, "shareBackSucc", "");
        } else if (i == CREATE_TEMP_RELATION) {
            TBS.Ext.commitEvent("Page_Share", 19999, "createTempCvsSucc", "");
            gotoMessagePage();
        } else if (i == RETRY_CREATE_TEMP_RELATION) {
            TBS.Ext.commitEvent("Page_Share", 19999, "retryCreateTempCvsSucc", "");
            gotoMessagePage();
        }
    }

    /**
     * A first relation failure retries once through retryCreateTempRelation, a failed retry shows
     * an error toast and ends there, and a banner failure is only logged.
     */
    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
        } else if (i == GET_BANNER_INFO) {
            TBS.Ext.commitEvent("Page_Share", 19999, "shareBackFaile", "");
        } else if (i == CREATE_TEMP_RELATION) {
            TBS.Ext.commitEvent("Page_Share", 19999, "createTempCvsFaile", "");
            retryCreateTempRelation();
        } else if (i == RETRY_CREATE_TEMP_RELATION) {
            TBS.Ext.commitEvent("Page_Share", 19999, "retryCreateTempCvsFaile", "");
            TBToast.makeText(AppContextHolder.getContext(), "系统异常，请稍后再试").show();
        }
    }

    /**
     * Same branches and events as onSystemError, so business errors and system errors end the same
     * way.
     */
    @Override
    public void onError(int i, MtopResponse mtopResponse, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
        } else if (i == GET_BANNER_INFO) {
            TBS.Ext.commitEvent("Page_Share", 19999, "shareBackFaile", "");
        } else if (i == CREATE_TEMP_RELATION) {
            TBS.Ext.commitEvent("Page_Share", 19999, "createTempCvsFaile", "");
            retryCreateTempRelation();
        } else if (i == RETRY_CREATE_TEMP_RELATION) {
            TBS.Ext.commitEvent("Page_Share", 19999, "retryCreateTempCvsFaile", "");
            TBToast.makeText(AppContextHolder.getContext(), "系统异常，请稍后再试").show();
        }
    }

    public void callShareBack(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("callShareBack.(Landroid/content/Intent;)V", new Object[]{this, intent});
        }
    }

    /**
     * Sends a relation request from the logged-in user to chatPop.userId under the given code,
     * which tells the callbacks whether this is the first try or the retry; nothing is sent
     * without a chatPop whose userId is above 0.
     */
    private void createTempRelation(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createTempRelation.(I)V", new Object[]{this, new Integer(i)});
        } else if (this.chatPop != null && this.chatPop.userId > 0) {
            MtopCreateTempRelationRequest mtopCreateTempRelationRequest = new MtopCreateTempRelationRequest();
            mtopCreateTempRelationRequest.setSendUserId(ShareBizAdapter.getInstance().getLogin().getUserId());
            mtopCreateTempRelationRequest.setReceiceUserId(String.valueOf(this.chatPop.userId));
            RemoteBusiness registeListener = ((RemoteBusiness) ((mtopsdk.mtop.intf.MtopBuilder) RemoteBusiness.build(mtopCreateTempRelationRequest, ShareBizAdapter.getInstance().getAppEnv().getTtid())).useWua()).registeListener((mtopsdk.mtop.common.MtopListener) this);
            registeListener.setBizId(ShareConstants.BIZ_ID);
            registeListener.startRequest(i, BaseOutDo.class);
        }
    }
}
