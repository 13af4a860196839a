/*
 * Pages through a server-side baseline of group events with the mtop API, 100 records per request
 * starting at index 0, and hands the group records of each page received to the IGroupReceived
 * processor registered for this identifier and type. getGroupRebaseSyncId starts the chain.
 * recurseHandleMtop sends one page through mtop and, when that page's hasNext is "true", calls
 * itself with the index moved forward by the step size, so pages are requested strictly one after
 * another. The last page's syncId and the namespace of its first record are wrapped in a
 * GroupRebaseInfo and delivered once, followed by onComplete. A failed request ends the chain and
 * goes to the caller's onError.
 */
package com.taobao.message.group_adapter.sync_adapter.business;

import com.alibaba.fastjson.JSON;
import com.taobao.message.datasdk.group.datasource.adapter.IGroupReceived;
import com.taobao.message.group_adapter.convert.GroupAccountUtil;
import com.taobao.message.group_adapter.convert.GroupDTOConvert;
import com.taobao.message.group_adapter.group_sdk_adapter.business.RemoteListener.RemoteBaseListenerAsync;
import com.taobao.message.group_adapter.remote_model.GroupDTO;
import com.taobao.message.group_adapter.sync_adapter.business.mtop.MtopTaobaoWirelessAmp2ImGroupRebaseRequest;
import com.taobao.message.group_adapter.sync_adapter.business.mtop.MtopTaobaoWirelessAmp2ImGroupRebaseResponse;
import com.taobao.message.group_adapter.sync_adapter.business.mtop.MtopTaobaoWirelessAmp2ImGroupRebaseResponseData;
import com.taobao.message.group_adapter.sync_adapter.business.mtop.remote_protocol.GroupRebaseInfo;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Description :基线同步
 */
public class GroupRebaseBusiness {
    private static final String TAG = "GroupRebaseBusiness";
    /**
     * mIdentifier and mType select the IGroupReceived instance from GlobalContainer; mUserId and
     * mUserType build the request's account id, and mUserId is also set as the request's user
     * info.
     */
    private String mIdentifier;
    private String mType;
    private String mUserId; //用户id
    private String mUserType;


    public GroupRebaseBusiness(String identifier,String type,String id,String userType) {
        this.mIdentifier = identifier;
        this.mType = type;
        this.mUserId = id;
        this.mUserType = userType;
    }

    /**
     * 基线同步-获取syncId
     * @param callback
     */
    public void getGroupRebaseSyncId(final DataCallback<GroupRebaseInfo> callback) {
        // The step size of 100 stays fixed for the whole chain.
        recurseHandleMtop(0,100,callback);
    }

    /**
     * Each call handles one page, and the next page is requested only from inside this page's
     * response callback, so a chain has at most one request in flight; a chain of three pages
     * requests index 0, then 100, then 200.
     */
    private void recurseHandleMtop(final int index,final int stepSize,final DataCallback<GroupRebaseInfo> callback) {
        mtop(index, stepSize, new DataCallback<MtopTaobaoWirelessAmp2ImGroupRebaseResponseData>() {
            @Override
            public void onData(MtopTaobaoWirelessAmp2ImGroupRebaseResponseData data) {
                if(MessageLog.isDebug()) {
                    MessageLog.d(TAG," "+JSON.toJSONString(data));
                }
                // Pages are stored as they arrive, before the hasNext check, so records from
                // earlier pages are already passed on even if a later page fails.
                saveGroupDTOData(data.getGroupDTOS());
                // hasNext is compared as a string and must be non-null here; any value other than
                // exactly "true" ends paging.
                if(data.getHasNext().equals("true")) { //有下一批
                    //递归
                    recurseHandleMtop(index+stepSize,stepSize,callback);
                }else {
                    GroupRebaseInfo groupRebaseInfo = new GroupRebaseInfo();
                    if(data.getSyncId()!= null) {
                        // syncId arrives as a string and is parsed to a long; when it is absent,
                        // the GroupRebaseInfo keeps its default syncId.
                        groupRebaseInfo.setSyncId(Long.valueOf(data.getSyncId()));
                    }
                    if(data.getGroupDTOS()!= null && data.getGroupDTOS().size()!=0) {
                        // The namespace comes from the first record of the final page only; an
                        // empty or missing final page leaves it unset.
                        groupRebaseInfo.setNamespace(data.getGroupDTOS().get(0).getNamespace());
                    }
                    callback.onData(groupRebaseInfo);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String code, String info, Object report) {
                // An error on any page ends the chain: no further index is requested, and the
                // caller gets neither onData nor onComplete.
                callback.onError(code,info,report);
            }

            // The per-page onComplete is ignored because completion is reported to the caller only
            // after the last page, in onData.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 基线同步-发送mtop请求
     */
    private void mtop(final int index,final int stepSize,final DataCallback<MtopTaobaoWirelessAmp2ImGroupRebaseResponseData> callback) {
        // Builds the request for one page, where index is the starting position and stepSize the
        // page length; the sync data type is fixed to imGroupEvent.
        MtopTaobaoWirelessAmp2ImGroupRebaseRequest request = new MtopTaobaoWirelessAmp2ImGroupRebaseRequest();
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        request.setOpAccountId(GroupAccountUtil.userIdAndTypeToAccountId(mUserId, mUserType));
        request.setSyncDataType("imGroupEvent");
        request.setIndex(index);
        request.setStepSize(stepSize);
        RemoteBusiness mtopBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        mtopBusiness.setUserInfo(mUserId);
        mtopBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int type, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if(MessageLog.isDebug()) {
                    MessageLog.d(TAG," "+JSON.toJSONString(mtopResponse));
                }
                // The response was requested as this class in startRequest, so baseOutDo is cast
                // to it.
                MtopTaobaoWirelessAmp2ImGroupRebaseResponse model = (MtopTaobaoWirelessAmp2ImGroupRebaseResponse) baseOutDo;
                // A success call without a model or without data is turned into an error carrying
                // the mtop retCode.
                if(model != null && model.getData() != null) {
                    callback.onData(model.getData());
                    // onComplete follows onData on every successful page.
                    callback.onComplete();
                    MsgMonitor.commitSuccess("DataSDK","group_rebase");
                }else {
                    callback.onError(mtopResponse.getRetCode()
                            ,"response model empty",o);
                    MsgMonitor.commitFail("DataSDK","group_rebase",mtopResponse.getRetCode()
                            ,"response model empty");
                }
            }
            @Override
            public void onErrorIn(int type, MtopResponse mtopResponse, Object o) {
                // The business-error and system-error paths both log the whole response, report a
                // failure to the monitor and pass the retCode and retMsg to the callback.
                MessageLog.e(TAG," "+JSON.toJSONString(mtopResponse));
                MsgMonitor.commitFail("DataSDK","group_rebase",mtopResponse.getRetCode()
                        ,mtopResponse.getRetMsg());
                callback.onError(mtopResponse.getRetCode()
                        ,mtopResponse.getRetMsg(),o);
            }

            @Override
            public void onSystemErrorIn(int type, MtopResponse mtopResponse, Object o) {
                MessageLog.e(TAG," "+JSON.toJSONString(mtopResponse));
                callback.onError(mtopResponse.getRetCode()
                        ,mtopResponse.getRetMsg(),o);

                MsgMonitor.commitFail("DataSDK","group_rebase",mtopResponse.getRetCode()
                        ,mtopResponse.getRetMsg());
            }
        });
        // The result arrives through the listener registered above, never as a return value.
        mtopBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupRebaseResponse.class);
    }

    private void saveGroupDTOData(List<GroupDTO> list) {
        if(list != null && list.size()>0) {
            // The processor is looked up again for every page, using mIdentifier and mType.
            IGroupReceived receiveProcessor = GlobalContainer.getInstance().get(IGroupReceived.class,mIdentifier,mType);
            // Records are converted to models before they are passed on; the save result is only
            // logged, so a failed save does not stop paging.
            receiveProcessor.onGroupPushReceive(GroupDTOConvert.groupDTOListToModelList(list),
                    null, new DataCallback<Boolean>() {
                @Override
                public void onData(Boolean aBoolean) {
                    if(MessageLog.isDebug()) {
                        MessageLog.d(TAG," "+aBoolean);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object postData) {
                    MessageLog.e(TAG," "+errorMsg);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

}
