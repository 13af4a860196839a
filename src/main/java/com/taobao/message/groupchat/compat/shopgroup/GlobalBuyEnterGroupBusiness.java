/*
 * Asks the usercanjoin remote API which users may join the group identified by ccode, and reports
 * the answer through a DataCallback. isVerifyWhenEnterGroup decides whether a group needs this
 * check at all. Both VerifyWhenEnter overloads build the same request, register a listener, set
 * POST and then start the call. The list overload yields the set of admitted user ids. The
 * single-user overload yields null on success, or an error carrying the server's refusal text and
 * link. Every failure reaches the caller through onError, with an empty first argument and a
 * readable message.
 */
package com.taobao.message.groupchat.compat.shopgroup;

import android.text.TextUtils;

import com.taobao.message.groupchat.compat.shopgroup.mtop.usercanjoin.GroupUserJoinMessage;
import com.taobao.message.groupchat.compat.shopgroup.mtop.usercanjoin.MtopTaobaoGlobalbuysGroupUsercanjoinRequest;
import com.taobao.message.groupchat.compat.shopgroup.mtop.usercanjoin.MtopTaobaoGlobalbuysGroupUsercanjoinResponse;
import com.taobao.message.groupchat.compat.shopgroup.mtop.usercanjoin.MtopTaobaoGlobalbuysGroupUsercanjoinResponseData;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.tool.ListUtil;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class GlobalBuyEnterGroupBusiness {

    /**
     * Only a bizType of exactly "1" requires the check; null or any other value returns false, but
     * groupVO itself must not be null.
     */
    public static boolean isVerifyWhenEnterGroup(GroupVO groupVO) {
        if (TextUtils.equals("1", groupVO.bizType)) {
            return true;
        }
        return false;
    }
    /**
     * 加群前过滤用户
     */
    public static void VerifyWhenEnter(String ccode,List<String> userIdList,
                                  final DataCallback<Set<String>> callback) {

        // Rejects missing input before any network work, so a null ccode or an empty list gets
        // onError with "param error" and no request is sent.
        if(TextUtils.isEmpty(ccode) || userIdList == null || userIdList.size() == 0) {
            callback.onError("","param error",null);
            return;
        }

        MtopTaobaoGlobalbuysGroupUsercanjoinRequest request = new MtopTaobaoGlobalbuysGroupUsercanjoinRequest();
        request.setCCode(ccode);
        // The ids are sent as one string joined with commas, so ["a","b"] goes out as "a,b".
        request.setUserIdList(ListUtil.joinListBySeparator(userIdList,","));
        CMRemoteBusiness cmRemoteBusiness = (CMRemoteBusiness) CMRemoteBusiness.build(Env.getApplication(),request,Env.getTTID());
        cmRemoteBusiness.registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, final MtopResponse mtopResponse, final BaseOutDo baseOutDo, Object o) {
                // The listener assumes the parsed body is the usercanjoin response type, which
                // matches the class passed to startRequest below.
                MtopTaobaoGlobalbuysGroupUsercanjoinResponseData data = ((com.taobao.message.groupchat.compat.shopgroup.mtop.usercanjoin.MtopTaobaoGlobalbuysGroupUsercanjoinResponse) baseOutDo)
                        .getData();
                if(data == null) {
                    callback.onError("","数据异常,过滤失败",null);
                    return;
                }
                // A nonzero business code refuses the whole call, and the server's message is
                // passed on as the error text.
                if(data.code != 0) {
                    callback.onError("",data.message,null);
                    return;
                }
                // Keeps only the ids whose entry has canJoin equal to 1, so a map {a: canJoin 1,
                // b: canJoin 0} yields the set {a}. An empty map gives an empty set through
                // onData, while a missing map is an error.
                if(data.resultMap != null) {
                    Set<String> resultData = new HashSet<>();
                    Iterator iterator = data.resultMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        GroupUserJoinMessage groupUserJoinMessage = (GroupUserJoinMessage) entry.getValue();
                        if(groupUserJoinMessage.canJoin == 1) {
                            String key = (String) entry.getKey();
                            resultData.add(key);
                        }
                    }
                    callback.onData(resultData);
                } else {
                    callback.onError("","过滤失败",null);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                String ret = "";
                // Uses the server's message unless the code is UNKNOWN_FAIL_CODE, in which case a
                // fixed filter-failure text replaces it.
                if (!mtopResponse.getRetCode().equals("UNKNOWN_FAIL_CODE")) {
                    ret = mtopResponse.getRetMsg();
                } else {
                    ret = "过滤失败";
                }
                callback.onError("", ret, null);

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                callback.onError("", "过滤失败", null);

            }

        });
        // The listener and the POST method are set before startRequest, which sends the call and
        // parses the reply as the given response class.
        cmRemoteBusiness.reqMethod(MethodEnum.POST);
        cmRemoteBusiness.startRequest(com.taobao.message.groupchat.compat.shopgroup.mtop.usercanjoin.MtopTaobaoGlobalbuysGroupUsercanjoinResponse.class);



    }

    /**
     * The single-user variant sends the one id as it is. On success it calls onData with null
     * rather than a set, so callers must treat the call itself as the sign of success, not its
     * value.
     */
    public static void VerifyWhenEnter(String ccode,String userId,
                                   final DataCallback<Set<String>> callback) {

        if(TextUtils.isEmpty(ccode) || TextUtils.isEmpty(userId)) {
            callback.onError("","param error",null);
            return;
        }
        MtopTaobaoGlobalbuysGroupUsercanjoinRequest request = new MtopTaobaoGlobalbuysGroupUsercanjoinRequest();
        request.setCCode(ccode);
        request.setUserIdList(userId);
        CMRemoteBusiness cmRemoteBusiness = (CMRemoteBusiness) CMRemoteBusiness.build(Env.getApplication(),request,Env.getTTID());
        cmRemoteBusiness.registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, final MtopResponse mtopResponse, final BaseOutDo baseOutDo, Object o) {
                MtopTaobaoGlobalbuysGroupUsercanjoinResponseData data = ((com.taobao.message.groupchat.compat.shopgroup.mtop.usercanjoin.MtopTaobaoGlobalbuysGroupUsercanjoinResponse) baseOutDo)
                        .getData();
                if(data == null) {
                    callback.onError("","数据异常,加群失败",null);
                    return;
                }
                if(data.code != 0) {
                    callback.onError("",data.message,null);
                    return;
                }
                // The answer counts only if the map holds an entry keyed by the exact userId that
                // was sent; a missing entry or a missing map is reported as a join failure.
                if(data.resultMap != null && data.resultMap.containsKey(userId)) {
                    if(data.resultMap.get(userId).canJoin == 1) {
                        callback.onData(null);
                        return;
                    } else {
                        // A refused user gets the server's refusal message, and the redirect url
                        // is handed over as the third onError argument.
                        callback.onError("", data.resultMap.get(userId).message, data.resultMap.get(userId).url);
                        return;
                    }
                } else {
                    callback.onError("","加群失败", null);
                }

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                String ret = "";
                if (!mtopResponse.getRetCode().equals("UNKNOWN_FAIL_CODE")) {
                    ret = mtopResponse.getRetMsg();
                } else {
                    ret = "加群失败";
                }
                callback.onError("", ret, null);

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                callback.onError("", "加群失败", null);

            }

        });
        cmRemoteBusiness.reqMethod(MethodEnum.POST);
        cmRemoteBusiness.startRequest(MtopTaobaoGlobalbuysGroupUsercanjoinResponse.class);



    }
}
