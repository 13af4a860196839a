/*
 * Exposes contact and friend actions to Weex JavaScript. Most methods forward their arguments to a
 * singleton or static helper (ContactBiz keyed by TaoIdentifierProvider's identifier,
 * FriendFromShareControlImp, FriendsOperation, ShareBusiness). The two list queries instead wrap a
 * DataCallback that converts results with WeexContactConverter and pushes them back through the
 * JSCallback. Every method and every anonymous callback first reads its class's static $ipChange;
 * when that is non-null, the call and its arguments go to ipc$dispatch under a signature string
 * and the body is skipped, so each signature string must match its method's parameter types.
 */
package com.taobao.message.weex;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.login4android.api.Login;
import com.taobao.message.biz.contacts.ContactBiz;
import com.taobao.message.business.directory.imba.SubscribeAccount;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.manager.FriendFromShareControlImp;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.msgcenter.MessageBox;
import com.taobao.tao.msgcenter.friend.FriendMember;
import com.taobao.tao.msgcenter.friend.FriendsOperation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareBusinessListener;
import com.ut.share.business.ShareContent;
import com.ut.share.business.ShareTargetType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeexContactsModule extends WXModule {
    /**
     * Static and shared by all instances; each method copies it into a local once, so the null
     * check and the dispatch use the same value even if the field changes meanwhile.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 刷新
     */
    @JSMethod(uiThread = true)
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) ipChange.ipc$dispatch("refresh.()V",new Object[]{this}) ;
        else {
            // Passes the FORCE_REMOTE strategy for the current identifier; the method is void, so
            // no result or error reaches JS through it.
            ContactBiz.getInstance().refresh(TaoIdentifierProvider.getIdentifier(),
                    FetchStrategy.FORCE_REMOTE);
        }
    }
    /**
     * 标记已读
     * @param targetId
     */
    @JSMethod(uiThread = true)
    public void markReaded(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) ipChange.ipc$dispatch("markReaded.(Ljava/lang/String;)V",new Object[]{this,targetId});
        else {
            // targetId is passed on without any check, so a null or empty id from JS goes straight
            // to ContactBiz.
            ContactBiz.getInstance().markReaded(TaoIdentifierProvider.getIdentifier(), targetId);
        }
    }
    /**
     * 标记已经点击过气泡
     * @param bubbleId
     */
    @JSMethod(uiThread = false)
    public void markPlayBubble(int bubbleCategory, long bubbleId) {
        IpChange ipChange = $ipChange;
        // Unlike the read-marking above, this runs with uiThread = false; the int and long are
        // boxed because ipc$dispatch takes an Object[].
        if (ipChange != null) ipChange.ipc$dispatch("markPlayBubble.(IJ)V",new Object[]{this,new Integer(bubbleCategory),new Long(bubbleId)});
        else {
            ContactBiz.getInstance().markPlayBubble(TaoIdentifierProvider.getIdentifier(),
                    bubbleCategory, bubbleId);
        }
    }
    /**
     * 来自分享的弹框
     * @param appKey
     * @param infoPkType
     * @param infoId
     * @param isOwn
     */
    @JSMethod(uiThread = true)
    public void showAddTaoFriendDialog(String appKey, String infoPkType, String infoId, boolean isOwn) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) ipChange.ipc$dispatch("showAddTaoFriendDialog.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V",new Object[]{this,appKey,infoPkType,infoId,new Boolean(isOwn)});
        else {
            // All four values go to the FriendFromShareControlImp singleton unchanged; nothing is
            // returned to JS.
            FriendFromShareControlImp.instance().showAddTaoFriendDialog(appKey, infoPkType, infoId, isOwn);
        }
    }
    /**
     * 操作好友关系
     * @param opType
     * @param targetId
     * @param param
     */
    @JSMethod(uiThread = true)
    public void operateFriend(int opType, long targetId, @Nullable String param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) ipChange.ipc$dispatch("operateFriend.(IJLjava/lang/String;)V",new Object[]{this,new Integer(opType),new Long(targetId),param});
        else {
            FriendsOperation.operateFriend(opType, targetId, param);
            // Only opType 103 adds a local system message; every other operation type stops after
            // FriendsOperation. The message is added right after operateFriend returns, whatever
            // that call did.
            if(103 == opType){
                String message = "你已经和对方成为淘友了，你们可以开始交流宝贝心得了";
                // targetId is turned into a string for the conversation id, and the result of I()
                // on the Weex instance is cast to Activity, so this throws ClassCastException if
                // that object is not an Activity.
                MessageBox.addSystemMessage(message,String.valueOf(targetId), Login.getUserId(),(Activity)this.mWXSDKInstance.I());
            }
        }
    }
    /**
     * 分享
     * @param param
     */
    @JSMethod(uiThread = true)
    public void share(Map<String, Object> param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) ipChange.ipc$dispatch("share.(Ljava/util/Map;)V",new Object[]{this,param});
        else {
            // Five string keys are read from the JS map through ValueUtil.getString. extraParams
            // is cast to Map<String, String> without checking its entries, so a non-string value
            // inside it fails only later, when it is read as a String.
            ShareContent shareContent = new ShareContent();
            shareContent.businessId = ValueUtil.getString(param,"businessId");
            shareContent.shareScene = ValueUtil.getString(param,"shareScene");
            shareContent.description = ValueUtil.getString(param,"description");
            shareContent.imageUrl = ValueUtil.getString(param,"imageUrl");
            shareContent.url = ValueUtil.getString(param,"url");
            shareContent.extraParams = (Map<String, String>) param.get("extraParams");
            // The anonymous ArrayList fills itself in an instance initializer, so the list holds
            // exactly one share target, "wxfriend".
            ShareBusiness.share((Activity) mWXSDKInstance.I(), new ArrayList<String>(){
                        public static transient volatile IpChange $ipChange;

                        {add("wxfriend");}}, shareContent
                    , new ShareBusinessListener() {
                        public static transient volatile IpChange $ipChange;

                        // onShare does nothing beyond the dispatch check; only onFinished reacts
                        // to the outcome.
                        @Override public void onShare(ShareContent shareContent, ShareTargetType shareTargetType) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) ipChange.ipc$dispatch("onShare.(Lcom/ut/share/business/ShareContent;Lcom/ut/share/business/ShareTargetType;)V",new Object[]{this,shareContent,shareTargetType});
                        }

                        @Override public void onFinished(Map<String, String> result) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) ipChange.ipc$dispatch("onFinished.(Ljava/util/Map;)V",new Object[]{this,result});
                            else {
                                // The only outcome that gives UI feedback is a non-null result map
                                // whose "result" entry equals "no target", ignoring case. It shows
                                // a Snackbar with a fixed failure text on the view returned by
                                // ag(); success and every other failure are silent.
                                if (result!=null && "no target".equalsIgnoreCase(result.get("result"))){
                                    Snackbar.make(WeexContactsModule.this.mWXSDKInstance.ag(), "微信未安装,分享失败", 0).show();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Results reach JS through the callback: each onData delivery uses invokeAndKeepAlive so the
     * JS function survives for further deliveries, while onComplete and onError use invoke, after
     * which Weex releases the callback.
     */
    @JSMethod(uiThread = false)
    public void getTaoFriendsList(final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) ipChange.ipc$dispatch("getTaoFriendsList.(Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this,callback});
        else {
            // The first argument is passed as null; the DataCallback below is the only way results
            // get back to JS.
            ContactBiz.getInstance().getTaoFriendsList(null, new DataCallback<Result<ArrayList<FriendMember>>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(Result<ArrayList<FriendMember>> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V",new Object[]{this,data});
                    else {
                        // A null Result, a null payload or a null callback drops this delivery
                        // without telling JS. An empty list still passes this check and is
                        // converted and sent under "data".
                        if (data != null && data.getData() != null && callback != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("data", WeexContactConverter.convertFriends(data.getData()));
                            callback.invokeAndKeepAlive(jsonObject);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                    else if (callback != null) {
                        // Sends the plain string "onComplete", so JS has to tell it apart from the
                        // {data: ...} objects that onData sends.
                        callback.invoke("onComplete");
                    }
                }

                @Override
                public void onError(String s, String s1, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,s,s1,o});
                    else if (callback != null) {
                        // Only the first error string s reaches JS; s1 and o are dropped.
                        callback.invoke(s);
                    }
                }
            });
        }
    }

    /**
     * Follows the same callback contract as getTaoFriendsList, but fetches subscription accounts
     * and converts them with convertImbaSubs.
     */
    @JSMethod(uiThread = false)
    public void getSubscibeList(final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) ipChange.ipc$dispatch("getSubscibeList.(Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this,callback});
        else {
            ContactBiz.getInstance().getSubscibeList(new DataCallback<Result<List<SubscribeAccount>>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(Result<List<SubscribeAccount>> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V",new Object[]{this,data});
                    else {
                        // Same null filter as the friend list: if any of the three is null, the
                        // delivery is dropped without notifying JS.
                        if (data != null && data.getData() != null && callback != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("data", WeexContactConverter.convertImbaSubs(data.getData()));
                            callback.invokeAndKeepAlive(jsonObject);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                    else if (callback != null) {
                        callback.invoke("onComplete");
                    }
                }

                @Override
                public void onError(String s, String s1, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,s,s1,o});
                    else if (callback != null) {
                        // As with the friend list, onError forwards only s and ends the JS
                        // callback.
                        callback.invoke(s);
                    }
                }
            });
        }
    }
}
