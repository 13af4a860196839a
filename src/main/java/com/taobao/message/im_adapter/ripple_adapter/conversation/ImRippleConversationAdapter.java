/*
 * Maps conversation operations onto remote MTOP requests and the conversation events that go with
 * them. The remote operations fetch conversations by code, delete conversations, update read
 * offsets, update the position and remindType attributes, and do a full refresh. Entering and
 * leaving a conversation are sent as events through a DataSDKExtService looked up by this
 * adapter's own identifier and type. Each remote method fills a request with the access key, the
 * token and the SDK version "1.0.0", builds it with the application and TTID, registers a listener
 * and starts it. Listener results pass through runInBackground and then reach the DataCallback as
 * onData followed by onComplete, or as onError. Operations that are not supported return false and
 * never touch the callback.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.datasdk.kit.chain.AbstractChainExecutor;
import com.taobao.message.datasdk.ripple.adapter.IConversationReceived;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.byconvid.MtopTaobaoWirelessAmp2ImConversationGetConversationByIdRequest;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.byconvid.MtopTaobaoWirelessAmp2ImConversationGetConversationByIdResponse;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.delete_conversation.MtopTaobaoWirelessAmp2ImConversationDeleteRequest;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.delete_conversation.MtopTaobaoWirelessAmp2ImConversationDeleteResponse;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.refresh.MtopTaobaoWirelessAmp2ImConversationToleranceRebaseRequest;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.refresh.MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponse;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.set_conv_readed.UpConvReadeddata;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.set_conv_readed.mtop.MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetRequest;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.set_conv_readed.mtop.MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponse;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.update_conversation.MtopTaobaoWirelessAmp2ImConvUpdateAttrRequest;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.update_conversation.MtopTaobaoWirelessAmp2ImConvUpdateAttrResponse;
import com.taobao.message.im_adapter.ripple_adapter.conversation.request.update_conversation.UpConvdata;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ripple.base.adapter.BaseConversationAdapterImpl;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.event.EventParam;
import com.taobao.message.service.inter.tool.ListUtil;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class ImRippleConversationAdapter extends BaseConversationAdapterImpl {

    private static final String TAG = "ImRippleConversationAdapter";

    /**
     * mIdentifier and mType are the key for GlobalContainer lookups of DataSDKExtService and
     * IConversationReceived. getIdentifier and getType also return them. They are kept apart from
     * the ripple identifier and type handed to the base class.
     */
    private String mIdentifier;
    private String mType;

    /**
     * Takes two identifier/type pairs: the ripple pair goes to the base adapter and the first pair
     * stays here for container lookups.
     */
    public ImRippleConversationAdapter(String id, String type, String rippleIdentifier, String rippleType) {
        super(rippleIdentifier, rippleType);
        mIdentifier = id;
        mType = type;
    }

    /**
     * Not handled by this adapter: it returns false without calling the callback.
     */
    @Override
    public boolean createConversationRemote(ConversationIdentifier conversationIdentifier, Map<String, Object> extension, DataCallback<Conversation> callback) {
        return false;
    }

    /**
     * Not handled here: it returns false and the callback is never invoked.
     */
    @Override
    public boolean listAllConversationRemote(Map<String, Object> extension, DataCallback<List<Conversation>> callback) {

        return false;
    }

    @Override
    public boolean listConversationByTargetsRemote(List<ConversationIdentifier> conversationIdentifiers, Map<String, Object> extension, DataCallback<List<Conversation>> callback) {
        // Only lists of at most one identifier pass on to the base class. A null list, or one with
        // two or more entries, reports an error and returns true. An empty list still reaches
        // super, because only a size above 1 is rejected here.
        if (conversationIdentifiers == null || conversationIdentifiers.size() > 1) {
            if (callback != null) {
                callback.onError(null, "conversationIdentifiers's size should be 1", null);
            }
            return true;
        } else {
            return super.listConversationByTargetsRemote(conversationIdentifiers, extension, callback);
        }
    }

    @Override
    public boolean listConversationByConversationCodeRemote(List<ConversationCode> conversationCodes,
                                                            Map<String, Object> extensions, final DataCallback<List<Conversation>> callback) {
        // With a null or empty list no request is made and the method returns false, so the
        // callback is not called.
        if (CollectionUtil.isEmpty(conversationCodes)) {
            return false;
        }

        MtopTaobaoWirelessAmp2ImConversationGetConversationByIdRequest req = new MtopTaobaoWirelessAmp2ImConversationGetConversationByIdRequest();
        req.setAccessKey(Env.getMtopAccessKey());
        req.setAccessSecret(Env.getMtopAccessToken());
        req.setSdkVersion("1.0.0");
        // Codes keep their input order and are sent as a JSON array string. For example, codes a
        // and b become ["a","b"].
        List<String> ids = new ArrayList<>();
        for (ConversationCode conversationCode : conversationCodes) {
            ids.add(conversationCode.getCode());
        }
        req.setConversationIds(JSON.toJSONString(ids));
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), req, Env.getTTID());
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The response is parsed and delivered inside runInBackground rather than directly
                // in the listener.
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        List<Conversation> conversations = new ArrayList<Conversation>();
                        // The cast works because startRequest names this response class as the
                        // type to parse into.
                        MtopTaobaoWirelessAmp2ImConversationGetConversationByIdResponse response = (MtopTaobaoWirelessAmp2ImConversationGetConversationByIdResponse)baseOutDo;
                        if (response != null && response.getData() != null && !CollectionUtil.isEmpty(response.getData().dataProtocols)) {
                            for (String dataProtocolStr : response.getData().dataProtocols) {
                                // Entries that convertRemoteConvData turns into null are dropped
                                // without an error.
                                Conversation conversation = convertRemoteConvData(dataProtocolStr);
                                if (conversation!=null){
                                    conversations.add(conversation);
                                }
                            }
                        }
                        // No data, or every entry failing to convert, counts as a failure: the
                        // caller gets onError, never an empty list.
                        if (!CollectionUtil.isEmpty(conversations)) {
                            if (callback != null) {
                                callback.onData(conversations);
                                callback.onComplete();
                            }
                        } else {
                            processError();
                        }
                    }
                });

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                processError();
            }

            @Override public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                processError();
            }

            // One error path serves network errors, system errors and empty results alike. It
            // sends a null code and a fixed message, so the MTOP return code and message do not
            // reach the caller.
            private void processError() {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        if (callback != null) {
                            callback.onError(null, "processError", null);
                        }
                    }
                });
            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImConversationGetConversationByIdResponse.class);
        return true;
    }

    @Override
    public boolean deleteConversationRemote(final List<ConversationCode> conversationCodes,
                                            Map<String, Object> extension,
                                            final DataCallback<List<Boolean>> callback) {
        // Unlike the fetch above, the callback here is dereferenced on every path without a null
        // check, so callers must supply one.
        if (MessageLog.isDebug()) MessageLog.d("RippleSDK.", "deleteConversationRemote");
        // A null or empty list is answered at once with an error and returns true, and no request
        // is sent.
        if (conversationCodes == null || conversationCodes.size() <= 0) {
            MessageLog.e(TAG, " " +JSON.toJSONString(conversationCodes));
            callback.onError("", "conversationCodes empty", null);
            return true;
        }

        // The codes are joined with commas into a single cids parameter. For example, codes a, b
        // and c become "a,b,c".
        List<String> normalCids = new ArrayList<>();
        for(ConversationCode conversationCode:conversationCodes){
            normalCids.add(conversationCode.getCode());
        }

        MtopTaobaoWirelessAmp2ImConversationDeleteRequest deleteConvRequest = new MtopTaobaoWirelessAmp2ImConversationDeleteRequest();
        deleteConvRequest.setCids(ListUtil.joinListBySeparator(normalCids, ","));
        deleteConvRequest.setAccessKey(Env.getMtopAccessKey());
        deleteConvRequest.setAccessSecret(Env.getMtopAccessToken());
        deleteConvRequest.setSdkVersion("1.0.0");
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), deleteConvRequest, Env.getTTID());
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, final MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        if (MessageLog.isDebug()) MessageLog.d(TAG, " " + JSON.toJSONString(mtopResponse));

                        MessageLog.d(TAG, "deleteConversationRemote.onSuccess");
                        MtopTaobaoWirelessAmp2ImConversationDeleteResponse response = (MtopTaobaoWirelessAmp2ImConversationDeleteResponse)baseOutDo;
                        // Success is all or nothing: the server's single result is spread as one
                        // TRUE per input code. For example, three codes give [true, true, true]. A
                        // missing body, missing data or a result other than Boolean.TRUE goes to
                        // onError with the MTOP return code.
                        if (response != null && response.getData() != null && response.getData().getResult() == Boolean.TRUE) {
                            ArrayList<Boolean> rets= new ArrayList<>(Collections.nCopies(conversationCodes.size(), Boolean.TRUE));
                            callback.onData(rets);
                            callback.onComplete();
                        } else {
                            callback.onError(mtopResponse.getRetCode(), "response model empty", o);
                        }
                    }
                });

            }
            // Both failure listeners send the MTOP return code and message, plus the listener's
            // context object, to onError.
            @Override
            public void onError(int i, final MtopResponse mtopResponse, Object o) {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(TAG, " " +JSON.toJSONString(mtopResponse));
                        if (MessageLog.isDebug()) MessageLog.d(TAG, "deleteConversationRemote.onError");
                        callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
                    }
                });

            }
            @Override public void onSystemError(int i, final MtopResponse mtopResponse, Object o) {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(TAG, " " +JSON.toJSONString(mtopResponse));
                        if (MessageLog.isDebug()) MessageLog.d(TAG, "deleteConversationRemote.onSystemError");
                        callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
                    }
                });


            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImConversationDeleteResponse.class);
        return true;
    }

    @Override
    public boolean deleteAllConversationRemote(DataCallback<Boolean> callback) {
        return false;
    }

    @Override
    public boolean markReadedRemote(List<ConversationCode> conversationCodes,
                                    Map<String, Object> extension, final DataCallback<List<Boolean>> callback) {
        // Like delete, a null or empty list fails at once through the callback, which must not be
        // null.
        if (conversationCodes == null || conversationCodes.size() == 0) {
            MessageLog.e("ImRippleConversationAdapter",
                    " " + JSON.toJSONString(conversationCodes));
            callback.onError("", "conversationCodes empty", null);
            return true;
        }

        // The extension must hold "lastTimeKeyList", a list parallel to conversationCodes that
        // supplies the read offset for each conversation.
        if(extension == null || extension.get("lastTimeKeyList")==null){
            MessageLog.e("ImRippleConversationAdapter",
                    " " + JSON.toJSONString(extension));
            callback.onError("", "extInfo empty", null);
            return true;
        }

        // The two lists must match in length. For example, 2 codes and 3 keys produce the "not
        // accord" error and no request. This check is what makes the index pairing below stay in
        // range.
        if(((List)extension.get("lastTimeKeyList")).size() != conversationCodes.size()){
            MessageLog.e("ImRippleConversationAdapter",
                    " " + JSON.toJSONString(extension)+JSON.toJSONString(conversationCodes));
            callback.onError("", "lastTimeKeyList conversationCodes not accord", null);
            return true;
        }
        MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetRequest markReadedRequest
                = new MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetRequest();

        List<UpConvReadeddata> upConvDatas = new ArrayList<>();
        List<String> lastTimeKeyList = (List<String>)extension.get("lastTimeKeyList");
        // Pairs entry i of the codes with entry i of the keys. The list is cast to List<String>,
        // so its elements are expected to be strings.
        for(int i=0;i< lastTimeKeyList.size();i++){
            upConvDatas.add(new UpConvReadeddata(conversationCodes.get(i).getCode(), lastTimeKeyList.get(i)));
        }

        markReadedRequest.setAccessKey(Env.getMtopAccessKey());
        markReadedRequest.setAccessSecret(Env.getMtopAccessToken());
        markReadedRequest.setUpdateList(JSON.toJSONString(upConvDatas));
        markReadedRequest.setSdkVersion("1.0.0");
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), markReadedRequest, Env.getTTID());
        // This request alone sets POST; the other requests here leave the method at the
        // RemoteBusiness default.
        remoteBusiness.reqMethod(MethodEnum.POST);
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, final MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        if (MessageLog.isDebug()) MessageLog.d(TAG, " " + JSON.toJSONString(mtopResponse));

                        MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponse response = (MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponse)baseOutDo;
                        if (response != null && response.getData() != null && response.getData().isResult()) {
                            // As with delete, one server-wide success becomes TRUE for every code,
                            // in input order.
                            ArrayList<Boolean> rets= new ArrayList<>(Collections.nCopies(conversationCodes.size(), Boolean.TRUE));
                            callback.onData(rets);

                            callback.onComplete();
                        } else {
                            // A missing body, missing data or a false result reports the return
                            // code with a fixed message.
                            callback.onError(mtopResponse.getRetCode(), "response model empty", o);
                        }
                    }
                });

            }
            // Failures forward the MTOP return code and message unchanged.
            @Override
            public void onError(int i, final MtopResponse mtopResponse, Object o) {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(TAG, " " +JSON.toJSONString(mtopResponse));
                        callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
                    }
                });

            }
            @Override public void onSystemError(int i, final MtopResponse mtopResponse, Object o) {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(TAG, " " +JSON.toJSONString(mtopResponse));
                        callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
                    }
                });

            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponse.class);
        return true;
    }

    @Override
    public boolean markAllConversationReadedRemote(Map<String, Object> extension, DataCallback<Boolean> callback) {
        return false;
    }

    @Override
    public boolean updateConversationRemote(Map<ConversationCode, Map<String, Object>> value, final DataCallback<Map<ConversationCode, Boolean>> callback) {
        // A null or empty map fails through the callback and returns true. Otherwise every key of
        // every inner map is checked before anything is sent.
        if (value != null && value.size() != 0) {
            // only position and remindType are sent through this request
            for (Map<String, Object> cmds : value.values()) {
                // A single key other than position or remindType in any inner map makes the whole
                // batch return false. No request is made and no callback runs. For example,
                // {c1:{position:1}, c2:{title:"x"}} returns false.
                for (String key : cmds.keySet()) {
                    if (!TextUtils.equals("position", key) && !TextUtils.equals("remindType", key)) {
                        return false;
                    }
                }
            }
        } else {
            MessageLog.e("ImRippleConversationAdapter",
                    " " +JSON.toJSONString(value));
            callback.onError("", "empty value", null);
            return true;
        }

        MtopTaobaoWirelessAmp2ImConvUpdateAttrRequest updateConvRequest = new MtopTaobaoWirelessAmp2ImConvUpdateAttrRequest();
        List<UpConvdata> upConvdataList = new ArrayList<>();
        // Each entry becomes one UpConvdata holding the conversation code and its attribute map as
        // given. The list is then sent as a JSON string.
        for (Map.Entry<ConversationCode, Map<String, Object>> entry : value.entrySet()) {
            UpConvdata upConvdata = new UpConvdata(entry.getKey().getCode(), entry.getValue());
            upConvdataList.add(upConvdata);
        }
        updateConvRequest.setConvList(JSON.toJSONString(upConvdataList));
        updateConvRequest.setAccessKey(Env.getMtopAccessKey());
        updateConvRequest.setAccessSecret(Env.getMtopAccessToken());
        updateConvRequest.setSdkVersion("1.0.0");
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), updateConvRequest, Env.getTTID());
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, final MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        if (MessageLog.isDebug()) MessageLog.d(TAG, " " + JSON.toJSONString(mtopResponse));

                        MtopTaobaoWirelessAmp2ImConvUpdateAttrResponse response = (MtopTaobaoWirelessAmp2ImConvUpdateAttrResponse)baseOutDo;
                        if (response != null && response.getData() != null && response.getData().isResult()) {
                            // The result map is built from the caller's value map when the
                            // response is handled, with every code mapped to true. So the map's
                            // keys at that moment decide what comes back.
                            Map<ConversationCode, Boolean> retValue = new HashMap<>();
                            for (Map.Entry<ConversationCode, Map<String, Object>> entry : value.entrySet()) {
                                retValue.put(entry.getKey(), true);
                            }
                            callback.onData(retValue);
                            callback.onComplete();
                        } else {
                            // A missing body, missing data or a false result is reported with the
                            // MTOP return code and a fixed message.
                            callback.onError(mtopResponse.getRetCode(), "response model empty", o);
                        }
                    }
                });

            }
            // Network and system failures both forward the MTOP return code and message.
            @Override
            public void onError(int i, final MtopResponse mtopResponse, Object o) {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(TAG, " " +JSON.toJSONString(mtopResponse));
                        callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
                    }
                });

            }
            @Override public void onSystemError(int i, final MtopResponse mtopResponse, Object o) {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(TAG, " " +JSON.toJSONString(mtopResponse));
                        callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
                    }
                });

            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImConvUpdateAttrResponse.class);
        return true;
    }

    @Override
    public boolean updateInputStatusRemote(ConversationCode conversationCode, int inputType, DataCallback<Boolean> callback) {
        return false;
    }

    @Override
    public boolean enterConversation(Conversation conversation, Map<String, Object> extension, DataCallback<Map> callback) {
        // A null conversation returns false and no event is sent.
        if (conversation == null) {
            return false;
        }
        // Sends an event of type 2 through the event service registered under mIdentifier and
        // mType. The result value is ignored; only completion and errors are passed on.
        GlobalContainer.getInstance().get(DataSDKExtService.class, mIdentifier, mType).getEventService().sendEvent(buildSubmitEvent(2, conversation, extension), new DataCallback<Boolean>() {
            @Override
            public void onData(Boolean result) {
            }

            @Override
            public void onComplete() {
                if (null != callback) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String errorCode, String errorInfo, Object postData) {
                // The event service's error code and info are dropped: the caller gets a null code
                // and a fixed message.
                LocalLog.e(TAG, "leaveConversation system error! errorCode:");
                if (null != callback) {
                    callback.onError(null, "leaveConversation system error!", null);
                }
            }
        });
        return true;
    }

    @Override
    public boolean leaveConversation(Conversation conversation, Map<String, Object> extension, DataCallback<Map> callback) {
        if (conversation == null) {
            return false;
        }
        // The same as enterConversation, except that the event type is 3.
        GlobalContainer.getInstance().get(DataSDKExtService.class, mIdentifier, mType).getEventService().sendEvent(buildSubmitEvent(3, conversation, extension), new DataCallback<Boolean>() {
            @Override
            public void onData(Boolean result) {
            }

            @Override
            public void onComplete() {
                if (null != callback) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String errorCode, String errorInfo, Object postData) {
                // As in enterConversation, the caller gets a null code and a fixed message in
                // place of the event service's error details.
                LocalLog.e(TAG, "leaveConversation system error! errorCode:");
                if (null != callback) {
                    callback.onError(null, "leaveConversation system error!", null);
                }
            }
        });
        return true;
    }

    @Override
    public boolean refreshConversations(final DataCallback<List<Conversation>> callback)
    {
        // Asks the server for its full set of conversations, with no parameters beyond the
        // credentials and SDK version.
        MtopTaobaoWirelessAmp2ImConversationToleranceRebaseRequest req
                = new MtopTaobaoWirelessAmp2ImConversationToleranceRebaseRequest();

        req.setAccessKey(Env.getMtopAccessKey());
        req.setAccessToken(Env.getMtopAccessToken());
        req.setSdkVersion("1.0.0");

        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), req, Env.getTTID());
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, final MtopResponse mtopResponse, final BaseOutDo baseOutDo, Object o) {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        if (MessageLog.isDebug())MessageLog.d(TAG, " " + JSON.toJSONString(mtopResponse));
                        MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponse response = (MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponse) baseOutDo;
                        // Only an empty or missing dataProtocols list is an error here. If every
                        // entry fails to convert, an empty list is still delivered, unlike the
                        // fetch by code.
                        if (response != null && response.getData() != null && !CollectionUtil.isEmpty(response.getData().dataProtocols)) {
                            List<String> dataProtocols = response.getData().dataProtocols;
                            List<Conversation> conversations = new ArrayList<Conversation>();
                            for (String dataProtocolStr : dataProtocols) {
                                Conversation cvs = convertRemoteConvData(dataProtocolStr);
                                if(cvs!=null){
                                    conversations.add(cvs);
                                }
                            }
                            // The converted list is pushed to the IConversationReceived registered
                            // under this adapter's identifier and type before the callback sees
                            // it. If none is registered, only the callback receives it.
                            IConversationReceived conversationReceived = GlobalContainer.getInstance().get(IConversationReceived.class, mIdentifier, mType);
                            if(conversationReceived != null){
                                conversationReceived.onPullReceive(conversations,null,null);
                            }
                            // The callback is used without a null check, so refreshConversations
                            // needs a non-null callback.
                            callback.onData(conversations);
                            callback.onComplete();
                        } else {
                            callback.onError(mtopResponse.getRetCode(), "response model empty", o);
                        }
                    }
                });

            }

            // Both failure paths forward the MTOP return code and message to the callback.
            @Override
            public void onError(int i, final MtopResponse mtopResponse, Object o) {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(TAG, " " +JSON.toJSONString(mtopResponse));
                        callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
                    }
                });

            }

            @Override
            public void onSystemError(int i, final MtopResponse mtopResponse, Object o) {
                runInBackground(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(TAG, " " +JSON.toJSONString(mtopResponse));
                        callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
                    }
                });

            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponse.class);
        return true;
    }

    /**
     * Builds the enter or leave event in namespace 0. Its uniqueId is the current timestamp from
     * the ConfigManager time provider, as a string. The conversation's identifier and target must
     * be non-null, because their fields are read without checks.
     */
    private EventParam buildSubmitEvent(int type, Conversation conversation, Map<String, Object> upMap) {
        EventParam param = new EventParam();
        param.namespace = 0;
        param.eventType = type;
        param.bizType = String.valueOf(conversation.getConversationIdentifier().getBizType());
        param.uniqueId = String.valueOf(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
        JSONObject data = new JSONObject();
        // The body carries bizType, entityType, cvsType, targetType and targetId. The caller's
        // extension map is nested under openUrlParamMap only when it is non-null.
        data.put("bizType", param.bizType);
        data.put("entityType", conversation.getConversationIdentifier().getEntityType());
        data.put("cvsType", conversation.getConversationIdentifier().getCvsType());
        data.put("targetType", conversation.getConversationIdentifier().getTarget().getTargetType());
        data.put("targetId", conversation.getConversationIdentifier().getTarget().getTargetId());
        if (upMap != null) {
            data.put("openUrlParamMap", upMap);
        }
        param.body = data;
        return param;
    }

    /**
     * A null target gives null. A targetType of "-1" gives the bare target id, and any other type
     * is appended after "#". For example, id "123" with type "3" gives "123#3".
     */
    private String getRemoteTarget(Target target) {
        if (target == null) {
            return null;
        }
        return TextUtils.equals("-1", target.getTargetType()) ? target.getTargetId() : target.getTargetId() + "#" + target.getTargetType();
    }

    /**
     * Returns the adapter's own identifier, not the ripple identifier given to the base class.
     */
    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String getType() {
        return mType;
    }

    /**
     * No setup or teardown is needed: all state is set in the constructor.
     */
    @Override
    public void initialize() {

    }

    @Override
    public void uninitialize() {

    }

    /**
     * Runs the task through a new SyncDataScheduler. Any exception that escapes is logged and
     * swallowed, so if a task throws before reaching its callback, the caller never hears back.
     */
    private void runInBackground(BaseRunnable task) {
        try {
            new AbstractChainExecutor.SyncDataScheduler().run(task);
        } catch (Exception e) {
            MessageLog.e(TAG, e);
        }
    }
}
