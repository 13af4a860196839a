/*
 * Exposes message-center profile actions to a Weex page as JS-callable methods: navigating with
 * typed extras, adding or removing friends, changing a group member's identity or black status,
 * showing an avatar, and reading or setting a conversation's remind switch. The data methods fetch
 * a service from GlobalContainer for the current identifier and the "im_cc" key, then report the
 * outcome to JS as short strings through a JSCallback. registerReceiverOnCreated and
 * unRegisterReceiverOnDestroyed share mReceiver, so they are meant to be called in that order.
 * That receiver turns local "FriendsOperation" broadcasts into a map that goes to the page
 * instance.
 */
package com.taobao.message.weex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.datacenter.biz.FriendOpCenter;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.manager.FriendFromShareControlImp;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgWeexProfileModule extends WXModule {
    private static final String TAG = "msgcenter:MsgWeexProfileModule";
    /**
     * Read once when the module is constructed, and mAccount is taken from it at that moment; the
     * service lookups below call TaoIdentifierProvider.getIdentifier() again on every call instead
     * of using this field.
     */
    private String Identifier = TaoIdentifierProvider.getIdentifier();
    private IAccount mAccount = AccountContainer.getInstance().getAccount(Identifier);
    /**
     * Holds only the receiver from the latest registerReceiverOnCreated call, because a second
     * call overwrites the reference to the first.
     */
    private BroadcastReceiver mReceiver;

    public MsgWeexProfileModule(){

    }

    /**
     * The final state value is captured by the receiver, and only state 2 makes a type-101
     * broadcast open the category page.
     */
    @JSMethod(uiThread = true)
    public void registerReceiverOnCreated(final int state){
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if("FriendsOperation".equals(intent.getAction())){

                    // A broadcast without a "type" extra yields 0, which matches no case, so the
                    // map that follows stays empty.
                    int type =  intent.getIntExtra("type",0);
                    LocalLog.i(TAG,"FriendsOperation "+type);

                    final Map<String, Object>  map = new HashMap<>();
                    // Types 100 and 103 both produce {"type":"add"}, and type 101 with state 2
                    // produces {"type":"updateNameFinish"}. Type 101 with any other state, or an
                    // unknown type, leaves the map empty.
                    switch (type){

                        case 100:

                                map.put("type","add");

                            break;
                        case 101:
                            if(state == 2) {
                                String landingUrl = "http://m.taobao.com/go/msgcentercategory";
                                Nav.from(mWXSDKInstance.I()).toUri(Uri.parse(landingUrl));
                                map.put("type","updateNameFinish");
                            }
                            break;
                        case 103:
                                map.put("type","add");
                            break;
                        default:
                            break;

                    }

                    // The map goes out after every FriendsOperation broadcast, even when it is
                    // empty, but only when the instance exists and f() returns false.
                    if(mWXSDKInstance != null && !mWXSDKInstance.f()){
                        mWXSDKInstance.a("MsgExtendProfile.addFriendSuccess", map);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("FriendsOperation");
        // Because it is registered with LocalBroadcastManager, the receiver gets only broadcasts
        // sent inside this app's process.
        LocalBroadcastManager.getInstance(mWXSDKInstance.I()).registerReceiver(mReceiver,filter);

    }

    @JSMethod(uiThread = true)
    public void unRegisterReceiverOnDestroyed(){
        // The null check lets this method run before any registration, but mReceiver is not
        // cleared afterwards.
        if(mReceiver !=null) {
            LocalBroadcastManager.getInstance(mWXSDKInstance.I()).unregisterReceiver(mReceiver);
        }

        LocalLog.d(TAG, "unRegister receiver");
    }



    /**
     * Each value in params carries a two-character prefix naming its Bundle type. Values with no
     * known prefix are stored as strings, and the Bundle is then passed as extras to the
     * navigation.
     */
    @JSMethod(uiThread = true)
    public void nav(String urlString, Map<String,String> params) {
        Bundle bundle=new Bundle();
        if(params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // For example, "I_42" becomes putInt(key, 42) and "B_true" becomes
                    // putBoolean(key, true). The prefix is removed with substring(2) before
                    // parsing.
                    if (value.startsWith("B_")) {
                        bundle.putBoolean(key, Boolean.valueOf(value.substring(2)));
                    } else if (value.startsWith("I_")) {
                        bundle.putInt(key, Integer.valueOf(value.substring(2)));
                    } else if (value.startsWith("L_")) {
                        bundle.putLong(key, Long.valueOf(value.substring(2)));
                    } else if (value.startsWith("S_")) {
                        bundle.putShort(key, Short.valueOf(value.substring(2)));
                    } else if (value.startsWith("D_")) {
                        bundle.putDouble(key, Double.valueOf(value.substring(2)));
                    } else if (value.startsWith("F_")) {
                        bundle.putFloat(key, Float.valueOf(value.substring(2)));
                    } else {
                        bundle.putString(key, String.valueOf(value));
                    }

                }
            } catch (Exception e) {
                // A null value or a value that fails to parse (such as "I_abc") ends the whole
                // loop here. Entries added before it stay in the Bundle, and navigation still goes
                // ahead.
                LocalLog.d(TAG,e.toString());
            }
        }
        // This runs even when params is null or parsing failed, so in those cases the Bundle may
        // be empty or only partly filled.
        Nav.from(mWXSDKInstance.I()).withExtras(bundle).toUri(urlString);
    }

    /**
     * An empty contactId logs an error and returns before any lookup or dialog happens.
     */
    @JSMethod(uiThread = true)
    public void addFriend(final String contactId, String nickName,final String selfGroupNick){
        if(TextUtils.isEmpty(contactId)){
            MessageLog.e(TAG,"addFriend err contactId is empty");
            return;
        }

        // Four requests are built for the same target, differing only by bizType, and all go in
        // one listProfile call.
        List<ProfileParam> list = new ArrayList<ProfileParam>();
        ProfileParam param = new ProfileParam(Target.obtain("3",contactId));
        param.setBizType("10001");
        list.add(param);
        param = new ProfileParam(Target.obtain("3",contactId));
        param.setBizType("10005");
        list.add(param);
        param = new ProfileParam(Target.obtain("3",contactId));
        param.setBizType("10004");
        list.add(param);
        param = new ProfileParam(Target.obtain("3",contactId));
        param.setBizType("10003");
        list.add(param);
        // A supplied nickName skips the profile lookup. Otherwise the dialog appears only after
        // profiles load. It is shown for the first returned profile whose target id equals contactId,
        // and a lookup error shows nothing.
        if(TextUtils.isEmpty(nickName)) {

            GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc")
                    .getProfileService().listProfile(list, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                @Override
                public void onData(Result<List<Profile>> result) {

                    if(result != null && result.getData() != null) {
                        for(Profile profile:result.getData()){

                            // Any later profiles with the same target id are ignored because of
                            // the break after the dialog is shown.
                            if(profile.getTargetId().equals(contactId)){
                                String nick = profile.getDisplayName();
                                String oldNick = profile.getNick();
                                // The display name is used first, and the raw nick is used only
                                // when the display name is empty and the nick is not. If both are
                                // empty, the dialog gets the empty display name.
                                if(TextUtils.isEmpty(nick) && !TextUtils.isEmpty(oldNick)){

                                    nick = oldNick;
                                }
                                FriendFromShareControlImp.instance().showAddTaoFriendDialog(String.valueOf(contactId),nick,selfGroupNick,true);
                                break;
                            }
                        }
                    }

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String errorCode, String msg, Object ext) {

                }
            });
        }else{
            FriendFromShareControlImp.instance().showAddTaoFriendDialog(String.valueOf(contactId),nickName,selfGroupNick,true);
        }
    }

    /**
     * The long id is turned into its decimal string before it is passed to FriendOpCenter.
     */
    @JSMethod(uiThread = true)
    public void removeFriend(long contactId, JSCallback callback){
        FriendOpCenter.deleteRelation(String.valueOf(contactId));
    }


    /**
     * Uses "-1" as the sentinel for identity and -1 for blackFlag to mean "no change". At most one
     * request is sent: either an identity update or a black-list change.
     */
    @JSMethod(uiThread = true)
    public void updateGroupUserInfo(final String identity ,int blackFlag ,final String groupId, long  userId, final JSCallback callback ){
        String identityToUpdate =null;
        Boolean isBlack = null;
        // Identity takes precedence, so blackFlag is only looked at when identity is exactly "-1".
        // For example, ("-1", 0) unblacks the member, ("-1", 2) blacks it, and ("admin", 1)
        // changes only the identity.
        if(!identity.equals("-1")){
            identityToUpdate = identity;
        }else if(blackFlag != -1){
            isBlack = blackFlag > 0 ? true : false;
        }
        // An empty non-"-1" identity skips the blackFlag branch above and fails this test too, so
        // no request is sent and the callback is not invoked.
        if(!TextUtils.isEmpty(identityToUpdate)) {

            Map<String, String> params = new HashMap<>();
            params.put("identity", identity);
            GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getGroupService().updateGroupMember(Target.obtain(groupId), Target.obtain("3", String.valueOf(userId)), params, new DataCallback<GroupMember>() {
                @Override
                public void onData(GroupMember groupMember) {
                    // The JS side gets "true" on success, and "false_manager" on an identity
                    // failure or "false_black" on a black-list failure. These let the page tell
                    // which operation failed.
                    callback.invoke("true");
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String errCode, String errMsg, Object obj) {
                    callback.invoke("false_manager");
                }
            });
        }else if(isBlack != null){
            // The single member is wrapped in a one-element list because blackGroupMember takes a
            // list of targets.
            GlobalContainer.getInstance().get(DataSDKService.class,TaoIdentifierProvider.getIdentifier(),"im_cc").getGroupService().blackGroupMember(Target.obtain(groupId), Arrays.asList(Target.obtain("3", String.valueOf(userId))), isBlack, new DataCallback<Map<String, Boolean>>() {
                @Override
                public void onData(Map<String, Boolean> stringBooleanMap) {

                    callback.invoke("true");
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String errCode, String errMsg, Object obj) {
                    callback.invoke("false_black");
                }
            });
        }

    }


    /**
     * The image URL and the page name are passed as Bundle extras to ShowHeadIconActivity, started
     * from the context returned by I().
     */
    @JSMethod(uiThread = false)
    public void showUserImage(String src){

        final Context context = mWXSDKInstance.I();
        Bundle bundle = new Bundle();
        bundle.putString("key_common_pic_url", src);
        bundle.putString("key_swipe_pagename", "Page_Profile");
        Intent intent = new Intent(context, ShowHeadIconActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sends the JS callback one of three strings: "1", "0" or "fail". "fail" covers a lookup
     * error, a null result, or any result that does not hold exactly one conversation.
     */
    @JSMethod(uiThread = false)
    public void getRemindWithSessionId(String sessionId,final JSCallback callback){

        String contact = null;
        String conversationCode = null;
        int convdersationType = 0;
        // A private session code is reduced to a contact id and paired with type 1 and code "U".
        // Any other code is treated as a group code, giving a group id with type 0 and code "G".
        if(AmpUtil.isPrivateCcode(sessionId)){
            sessionId = AmpUtil.getContactIdFromOldPrivateCcode(sessionId);
            contact = sessionId;
            conversationCode = "U";
            convdersationType = 1;

        }else {
            contact = AmpUtil.getGroupIdFromOldGroupCcode(sessionId, "3");
            conversationCode = "G";
            convdersationType = 0;
        }
        ConversationIdentifier identifier = ConversationIdentifier.obtain(Target.obtain("3",contact),convdersationType ,-1,conversationCode);

        GlobalContainer.getInstance().get(DataSDKService.class,TaoIdentifierProvider.getIdentifier(),"im_cc").getConversationService().listConversationByTargets(Arrays.asList(identifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, null, new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> result) {

                String remindResult = "fail";
                if (result != null && result.getData() != null) {
                    // Zero or several matches both count as "fail". With one match and remind type
                    // 3, 3 & 1 = 1 gives "1", and remind type 2 gives "0".
                    if (result.getData().size() == 1) {
                        // lowest bit of the remind type decides the reported state
                        remindResult = (result.getData().get(0).getRemindType() & 1) == 1 ? "1" : "0";

                    }
                }
                callback.invoke(remindResult);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String msg, Object ext) {
                callback.invoke("fail");
            }
        });
    }

    /**
     * Builds the conversation identifier the same way as getRemindWithSessionId, then changes the
     * remind switch through DataSDKExtService rather than DataSDKService.
     */
    @JSMethod(uiThread = false)
    public void setRemindWithSessionId(String sessionId,boolean remindVale,final JSCallback callback){

        String contact = null;
        String conversationCode = null;
        int conversationType = 0;
        if(AmpUtil.isPrivateCcode(sessionId)){
            sessionId = AmpUtil.getContactIdFromOldPrivateCcode(sessionId);
            contact = sessionId;
            conversationCode = "U";
            conversationType = 1;

        }else {
            contact = AmpUtil.getGroupIdFromOldGroupCcode(sessionId, "3");
            conversationCode = "G";
            conversationType = 0;
        }
        ConversationIdentifier identifier = ConversationIdentifier.obtain(Target.obtain("3",contact),conversationType ,-1,conversationCode);

        int remindBit =0;

        // The boolean is inverted: remindVale true sends 0 and false sends 1, which is the bit
        // that getRemindWithSessionId reports as "1".
        remindBit = !remindVale ? 1:0;
        GlobalContainer.getInstance().get(DataSDKExtService.class,TaoIdentifierProvider.getIdentifier(),"im_cc").getConversationExtService().modifyConversationRemindSwt(identifier, remindBit, new DataCallback<Boolean>() {
            @Override
            public void onData(Boolean result) {
                // A null or false result counts as "fail", the same as an error callback, so JS
                // gets "success" only for an explicit true.
                if(result != null && result){
                    callback.invoke("success");
                }else{
                    callback.invoke("fail");
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String msg, Object ext) {
                callback.invoke("fail");
            }
        });
    }

}
