/*
 * Asks a remote service whether users may join the group with a given ccode, in two forms. The
 * batch form returns the set of ids allowed to join; the single-user form signals a pass with
 * onData(null), or a refusal with the server's message and url. Both forms check their input first
 * and report "param error" without sending anything. Otherwise each builds a usercanjoin request,
 * sends it by POST and turns every outcome into exactly one callback call. isVerifyWhenEnterGroup
 * decides from a group's bizType whether the check applies.
 */
package com.taobao.message.group.control;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group.biz_datasource.usercanjoin.GroupUserJoinMessage;
import com.taobao.message.group.biz_datasource.usercanjoin.MtopTaobaoGlobalbuysGroupUsercanjoinRequest;
import com.taobao.message.group.biz_datasource.usercanjoin.MtopTaobaoGlobalbuysGroupUsercanjoinResponse;
import com.taobao.message.group.biz_datasource.usercanjoin.MtopTaobaoGlobalbuysGroupUsercanjoinResponseData;
import com.taobao.message.group.model.GroupVO;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.tool.ListUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 统一加群，群用户资格校验类
 */
public class GlobalBuyEnterGroupBusiness {
    /**
     * When non-null, each static method here hands its arguments to this object and skips its own
     * body; each anonymous listener has its own field that works the same way.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Batch check: asks which of the user ids in userIds may join the group with this ccode. Only
     * their ids reach onData as a set.
     */
    public static void VerifyWhenEnter(String ccode, List<String> userIds, final DataCallback<Set<String>> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("VerifyWhenEnter.(Ljava/lang/String;Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{ccode, userIds, dataCallback});
            return;
        }
        // A null or empty ccode, a null list or an empty list all end in onError("", "param
        // error", null), and no request is sent.
        if (!TextUtils.isEmpty(ccode) && userIds != null) {
            if (userIds.size() != 0) {
                MtopTaobaoGlobalbuysGroupUsercanjoinRequest mtopTaobaoGlobalbuysGroupUsercanjoinRequest = new MtopTaobaoGlobalbuysGroupUsercanjoinRequest();
                mtopTaobaoGlobalbuysGroupUsercanjoinRequest.setCCode(ccode);
                // All ids travel in the single userIdList field, joined with ",".
                mtopTaobaoGlobalbuysGroupUsercanjoinRequest.setUserIdList(ListUtil.joinListBySeparator(userIds, ","));
                // Listener, POST method and response class are set on one builder chain before
                // startRequest. The response class decides what getData returns in the success
                // handler.
                CMRemoteBusiness.build(Globals.getApplication(), mtopTaobaoGlobalbuysGroupUsercanjoinRequest, Env.getTTID()).registeListener(new IRemoteBaseListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override 
                    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, requestContext});
                            return;
                        }
                        MtopTaobaoGlobalbuysGroupUsercanjoinResponseData mtopTaobaoGlobalbuysGroupUsercanjoinResponseData = (MtopTaobaoGlobalbuysGroupUsercanjoinResponseData) baseOutDo.getData();
                        // Checked in order: missing data, then a non-zero code that brings the
                        // server's message, then a missing resultMap. Only when all three pass is
                        // the set built.
                        if (mtopTaobaoGlobalbuysGroupUsercanjoinResponseData == null) {
                            dataCallback.onError("", "数据异常,过滤失败", null);
                        } else if (mtopTaobaoGlobalbuysGroupUsercanjoinResponseData.code != 0) {
                            dataCallback.onError("", mtopTaobaoGlobalbuysGroupUsercanjoinResponseData.message, null);
                        } else if (mtopTaobaoGlobalbuysGroupUsercanjoinResponseData.resultMap != null) {
                            HashSet allowedIds = new HashSet();
                            for (Map.Entry<String, GroupUserJoinMessage> entry : mtopTaobaoGlobalbuysGroupUsercanjoinResponseData.resultMap.entrySet()) {
                                // Only entries whose canJoin is exactly 1 are kept, so {"11":
                                // canJoin 1, "22": canJoin 0} gives {"11"}. Ids the server leaves
                                // out are simply absent from the set.
                                if (entry.getValue().canJoin == 1) {
                                    allowedIds.add(entry.getKey());
                                }
                            }
                            // An empty set still comes through onData; no onComplete is called on
                            // this path.
                            dataCallback.onData(allowedIds);
                        } else {
                            dataCallback.onError("", "过滤失败", null);
                        }
                    }

                    @Override 
                    public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                            return;
                        }
                        // For any retCode other than "UNKNOWN_FAIL_CODE", the server's retMsg is
                        // passed on; that code gets the fixed filter-failed text instead.
                        // getRetCode must not return null here.
                        dataCallback.onError("", !mtopResponse.getRetCode().equals("UNKNOWN_FAIL_CODE") ? mtopResponse.getRetMsg() : "过滤失败", null);
                    }

                    @Override 
                    public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                        } else {
                            // System errors always get the fixed text, whatever the response
                            // holds.
                            dataCallback.onError("", "过滤失败", null);
                        }
                    }
                }).reqMethod(MethodEnum.POST).startRequest(MtopTaobaoGlobalbuysGroupUsercanjoinResponse.class);
            } else {
                dataCallback.onError("", "param error", null);
            }
        } else {
            dataCallback.onError("", "param error", null);
        }
    }

    /**
     * Single-user check: userId is one user id and is sent as the whole id list. onData(null) means
     * the user may join, so no set is passed here.
     */
    public static void VerifyWhenEnter(String ccode, final String userId, final DataCallback<Set<String>> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("VerifyWhenEnter.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{ccode, userId, dataCallback});
            return;
        }
        if (!TextUtils.isEmpty(ccode) && !TextUtils.isEmpty(userId)) {
            MtopTaobaoGlobalbuysGroupUsercanjoinRequest mtopTaobaoGlobalbuysGroupUsercanjoinRequest = new MtopTaobaoGlobalbuysGroupUsercanjoinRequest();
            mtopTaobaoGlobalbuysGroupUsercanjoinRequest.setCCode(ccode);
            // The one id is the whole userIdList, so the result map is looked up by that same id
            // below.
            mtopTaobaoGlobalbuysGroupUsercanjoinRequest.setUserIdList(userId);
            CMRemoteBusiness.build(Globals.getApplication(), mtopTaobaoGlobalbuysGroupUsercanjoinRequest, Env.getTTID()).registeListener(new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, requestContext});
                        return;
                    }
                    MtopTaobaoGlobalbuysGroupUsercanjoinResponseData mtopTaobaoGlobalbuysGroupUsercanjoinResponseData = (MtopTaobaoGlobalbuysGroupUsercanjoinResponseData) baseOutDo.getData();
                    if (mtopTaobaoGlobalbuysGroupUsercanjoinResponseData == null) {
                        dataCallback.onError("", "数据异常,加群失败", null);
                    } else if (mtopTaobaoGlobalbuysGroupUsercanjoinResponseData.code != 0) {
                        dataCallback.onError("", mtopTaobaoGlobalbuysGroupUsercanjoinResponseData.message, null);
                    } else if (mtopTaobaoGlobalbuysGroupUsercanjoinResponseData.resultMap == null || !mtopTaobaoGlobalbuysGroupUsercanjoinResponseData.resultMap.containsKey(userId)) {
                        dataCallback.onError("", "加群失败", null);
                    } else {
                        GroupUserJoinMessage groupUserJoinMessage = mtopTaobaoGlobalbuysGroupUsercanjoinResponseData.resultMap.get(userId);
                        // A user passes only when canJoin is exactly 1, and the callback then gets
                        // null rather than a set.
                        if (groupUserJoinMessage.canJoin == 1) {
                            dataCallback.onData(null);
                        } else {
                            // On refusal, the third onError argument is the entry's url rather
                            // than a response object, so callers get both the server's message and
                            // a url.
                            dataCallback.onError("", mtopTaobaoGlobalbuysGroupUsercanjoinResponseData.resultMap.get(userId).message, mtopTaobaoGlobalbuysGroupUsercanjoinResponseData.resultMap.get(userId).url);
                        }
                    }
                }

                @Override
                public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                        return;
                    }
                    // Same retCode rule as the batch form, but with the join-failed text in place
                    // of the filter-failed one.
                    dataCallback.onError("", !mtopResponse.getRetCode().equals("UNKNOWN_FAIL_CODE") ? mtopResponse.getRetMsg() : "加群失败", null);
                }

                @Override
                public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                    } else {
                        // Any system error gives the fixed join-failed text.
                        dataCallback.onError("", "加群失败", null);
                    }
                }
            }).reqMethod(MethodEnum.POST).startRequest(MtopTaobaoGlobalbuysGroupUsercanjoinResponse.class);
        } else {
            dataCallback.onError("", "param error", null);
        }
    }

    public static boolean isVerifyWhenEnterGroup(GroupVO groupVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isVerifyWhenEnterGroup.(Lcom/taobao/message/group/model/GroupVO;)Z", new Object[]{groupVO})).booleanValue();
        }
        // Only bizType "1" needs the check. A null bizType gives false, because "1".equals accepts
        // null, but groupVO itself must not be null.
        return "1".equals(groupVO.bizType);
    }
}
