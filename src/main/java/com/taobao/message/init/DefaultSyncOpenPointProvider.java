/*
 * Implements the sync SDK's open-point callbacks that record full-link tracing for command syncs
 * and decide whether a sync request should go out for a given user. Tracing runs in three
 * callbacks, beginSync, then beginSyncRequest, then beginSyncResponse, each passing its logging
 * work as a task to FullLinkSinglePool and returning a context map that later callbacks take in.
 * When the sync body has a type-to-uniqId map, each entry gets its own trace record keyed by its
 * type; otherwise one record with a null key is written. Response tracing can attach per-message
 * details parsed from the synced business data.
 */
package com.taobao.message.init;

import android.app.Application;

import com.taobao.login4android.api.Login;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.datasdk.kit.fulllink.FullLinkExtHelper;
import com.taobao.message.datasdk.kit.fulllink.FullLinkHelper;
import com.taobao.message.datasdk.kit.fulllink.FullLinkSinglePool;
import com.taobao.message.datasdk.kit.fulllink.FullLinkStatistic;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ripple.base.procotol.ProtocolInfo;
import com.taobao.message.ripple.base.procotol.ProtocolParser;
import com.taobao.message.ripple.base.procotol.handler.DownMessageAdapterBodyHandler;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.sync_sdk.sdk.model.CommandSyncModel;
import com.taobao.message.sync_sdk.sdk.model.DataSyncModel;
import com.taobao.message.sync_sdk.sdk.model.body.CommandSyncMsgBody;
import com.taobao.tao.messagekit.core.MsgEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DefaultSyncOpenPointProvider implements MessageSyncFacade.SyncOpenPointProvider {
    /**
     * Held only so the response trace can read the current network state.
     */
    private Application app;

    public DefaultSyncOpenPointProvider(Application app) {
        this.app = app;
    }

    /**
     * Writes the first trace step, with stage strings "100" and "1000", for each type in the sync
     * body. Nothing is recorded when the sync body is null or no account is found for the current
     * identifier; in those cases the context comes back unchanged.
     */
    @Override
    public Map<String, Object> beginSync(final CommandSyncModel commandSyncModel, final Map<String, Object> fullLinkCallContext,
                                         final boolean isActive) {
        if (commandSyncModel.getSyncBody() != null) {
            IAccount accout = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
            if (accout == null) {
                return fullLinkCallContext;
            }
            FullLinkSinglePool.execute(() -> {

                FullLinkStatistic.statistic("100", fullLinkCallContext);
                Map<String, String> typeAndUniqIdMap = commandSyncModel.getSyncBody().getTypeAndUniqIdMap();
                // Each entry passes its value as the uniqId and its key as the type, so a map
                // {"a"="u1","b"="u2"} yields two first-step records, one per type.
                if (typeAndUniqIdMap != null && !CollectionUtil.isEmpty(typeAndUniqIdMap)) {
                    for (Entry<String, String> entry : typeAndUniqIdMap.entrySet()) {
                        Map<String, Object> extInfo = new HashMap<>();
                        extInfo.put("isActive", isActive);
                        FullLinkHelper.fullLinkFirstStep(String.valueOf(accout.getUserId()), "1", entry.getValue(),
                                "100", "1000", null, -1, extInfo, entry.getKey(), fullLinkCallContext, true);        }
                } else {
                    // Without a type map, a single record with null uniqId and null type still
                    // marks the start.
                    Map<String, Object> extInfo = new HashMap<>();
                    extInfo.put("isActive", isActive);
                    FullLinkHelper.fullLinkFirstStep(String.valueOf(accout.getUserId()), "1", null,
                            "100", "1000", null, -1, extInfo, null, fullLinkCallContext, true);                }

                FullLinkStatistic.statistic("100 end", fullLinkCallContext);
            });
        }
        // The same context object the caller passed is returned, so the next callback keeps adding
        // to it.
        return fullLinkCallContext;
    }

    /**
     * Records stage "200" for each type in the sync body, or once with a null type when there is
     * no non-empty map. Unlike beginSync, it has no account check and no sync-body null guard
     * outside the task.
     */
    @Override
    public Map<String, Object> beginSyncRequest(CommandSyncModel commandSyncModel, final Map<String, Object> fullLinkCallContext) {

        FullLinkSinglePool.execute(() -> {

            FullLinkStatistic.statistic("100 -> 200 begin", fullLinkCallContext);
            if (commandSyncModel.getSyncBody() != null &&
                    commandSyncModel.getSyncBody().getTypeAndUniqIdMap() != null &&
                    !CollectionUtil.isEmpty(commandSyncModel.getSyncBody().getTypeAndUniqIdMap())) {
                for (Entry<String, String> entry : commandSyncModel.getSyncBody().getTypeAndUniqIdMap().entrySet()) {
                    FullLinkHelper.fullLink("200", "1000", null, null, entry.getKey(), fullLinkCallContext);
                }
            } else {
                FullLinkHelper.fullLink("200", "1000", null, null, null, fullLinkCallContext);
            }
            FullLinkStatistic.statistic("100 -> 200 end", fullLinkCallContext);
        });

        return fullLinkCallContext;
    }

    /**
     * Records the response stage. Stage "220"/"2000" is written when addMsgInfo is false;
     * otherwise stage "210"/"1000" is written with message details drawn from dataMap.
     */
    @Override
    public Map<String, Object> beginSyncResponse(final CommandSyncModel commandSyncModel, final boolean addMsgInfo,final  Map<String, List<DataSyncModel>> dataMap,
                                                 final String adapterName, Map<String, Object> fullLinkCallContext) {

        // The trace runs on a clone of the incoming context, and that clone is what gets returned,
        // so the caller's original map is not written by this method.
        final Map<String, Object> finalFullLinkCallContext = FullLinkHelper.fullLinkCallContextClone(fullLinkCallContext);

        FullLinkSinglePool.execute(() -> {

            FullLinkStatistic.statistic("200 -> 210 begin", finalFullLinkCallContext);
            // Network state and background flag go along with every record written by this task.
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("nstate", NetworkUtil.getNetworkState(app));
            extraInfo.put("isb", Env.isAppBackground());

            if (commandSyncModel.getSyncBody() != null && commandSyncModel.getSyncBody().getTypeAndUniqIdMap() != null &&
                    !CollectionUtil.isEmpty(commandSyncModel.getSyncBody().getTypeAndUniqIdMap())) {
                for (Entry<String, String> entry : commandSyncModel.getSyncBody().getTypeAndUniqIdMap().entrySet()) {
                    if (!addMsgInfo) {
                        FullLinkHelper.fullLink("220", "2000", adapterName, extraInfo, entry.getKey(), finalFullLinkCallContext);
                    } else {

                        // The per-type call context is looked up so that generateMsgInfos can copy
                        // a monitor tag into it.
                        List<FullLinkExtHelper.MsgInfo> msgInfos = generateMsgInfos(dataMap, FullLinkHelper.getFullLinkCallContext(entry.getKey(), finalFullLinkCallContext));
                        // Size and list are added only when at least one message was parsed, so
                        // records for syncs without readable messages carry just network and
                        // background info.
                        if (!CollectionUtil.isEmpty(msgInfos)) {
                            extraInfo.put("msgInfo", msgInfos);
                            extraInfo.put("msgSize", msgInfos.size());
                        }
                        FullLinkHelper.fullLink("210", "1000", adapterName, extraInfo, entry.getKey(), finalFullLinkCallContext);

                    }
                }
            } else {
                if (!addMsgInfo) {
                    FullLinkHelper.fullLink("220", "2000", adapterName, extraInfo, null, finalFullLinkCallContext);
                } else {
                    List<FullLinkExtHelper.MsgInfo> msgInfos = generateMsgInfos(dataMap, FullLinkHelper.getFullLinkCallContext(null, finalFullLinkCallContext));
                    if (!CollectionUtil.isEmpty(msgInfos)) {
                        extraInfo.put("msgInfo", msgInfos);
                        extraInfo.put("msgSize", msgInfos.size());
                    }

                    FullLinkHelper.fullLink("210", "1000", adapterName, extraInfo, null, finalFullLinkCallContext);
                }
            }

            FullLinkStatistic.statistic("200 -> 210 end", finalFullLinkCallContext);
        });

        return finalFullLinkCallContext;
    }

    /**
     * Builds one MsgInfo for each synced item whose business data parses to a header of type 1 and
     * whose body turns into a Message. Returns null when dataMap is empty, and an empty list when
     * items exist but none qualify; callers check with CollectionUtil.isEmpty, which handles both.
     */
    private List<FullLinkExtHelper.MsgInfo> generateMsgInfos(Map<String, List<DataSyncModel>> dataMap,FullLinkHelper.FullLinkCallContext fullLinkCallContext) {
        List<FullLinkExtHelper.MsgInfo> msgInfos = null;
        if (!CollectionUtil.isEmpty(dataMap)) {
            msgInfos = new ArrayList<>();
            for (List<DataSyncModel> dataSyncModels : dataMap.values()) {
                for (DataSyncModel dataSyncModel : dataSyncModels) {
                    // Items with empty business data are skipped before any parsing.
                    if (!TextUtils.isEmpty(dataSyncModel.getBizData())) {

                        // Only the header is parsed first, so the type can be checked before
                        // handing the body to DownMessageAdapterBodyHandler.
                        Result<ProtocolInfo> protocolInfoResult = ProtocolParser.processHead(dataSyncModel.getBizData());

                        if (protocolInfoResult.isSuccess() && protocolInfoResult.getData() != null &&
                                protocolInfoResult.getData().header.type == 1) {
                            Message message = new DownMessageAdapterBodyHandler().process(protocolInfoResult.getData().body);
                            if (message != null) {
                                FullLinkExtHelper.MsgInfo msgInfo = new FullLinkExtHelper.MsgInfo();
                                msgInfo.conversationCode = message.getConvCode().getCode();
                                msgInfo.syncId = String.valueOf(dataSyncModel.getSyncBody().getSyncId());
                                msgInfo.syncDataType = dataSyncModel.getSyncBody().getSyncDataType();
                                msgInfo.uniqId = dataSyncModel.getSyncBody().getUniqId();
                                msgInfo.messageId = message.getMsgCode().getMessageId();
                                if (dataSyncModel.getSyncBody() != null) {
                                    msgInfo.bizChainID = dataSyncModel.getSyncBody().getBizChainId();
                                    // The tag is copied only while the context still holds -1, so
                                    // the first message with a real tag wins. For example, with
                                    // context -1 and messages tagged 3 then 5, the context ends at
                                    // 3.
                                    if (fullLinkCallContext != null && -1 == fullLinkCallContext.monitorTag
                                            && dataSyncModel.getSyncBody().getMonitorTag() != -1) {
                                        fullLinkCallContext.monitorTag = dataSyncModel.getSyncBody().getMonitorTag();
                                    }
                                }
                                msgInfos.add(msgInfo);
                            }
                        }
                    }
                }
            }
        }
        return msgInfos;
    }

    /**
     * Returns true only when userId is not "-1", the login user id is non-empty, an account exists
     * for the current identifier, and both newAccountType and userId match that account. For
     * example, userId "42" with an account of user id 42 and type 1 passes for newAccountType 1
     * and fails for 2.
     */
    @Override
    public boolean needSyncRequest(int oldAccountTye, int newAccountType, String userId) {
        if (!TextUtils.equals(userId, "-1")) {
            if (TextUtils.isEmpty(Login.getUserId())) {
                return false;
            } else {
                IAccount accout = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
                if (accout != null) {
                    if (newAccountType == accout.getAccountType()
                            && TextUtils.equals(userId, String.valueOf(accout.getUserId()))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the static device number on each call, so a later change to MsgEnvironment.deviceNO
     * shows up here.
     */
    @Override
    public long getDeviceNo() {
        return MsgEnvironment.deviceNO;
    }
}
