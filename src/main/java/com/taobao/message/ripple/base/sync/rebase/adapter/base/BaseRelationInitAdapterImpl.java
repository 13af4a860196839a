/*
 * Fetches a user's relation list page by page from a remote rebase API and hands each page to the
 * registered IRelationReceived receiver. It tracks the outcome as an init status of initing,
 * failed or success. init and rebase both enter initData, which reads the status (memory first,
 * then shared preferences) and, when work is needed, marks it initing and calls syncRebase.
 * syncUntilComplete then fetches one page through syncRequest and recurses while hasMore is set;
 * on the last page it triggers a sync, persists success and stores a timestamped record that
 * isExpired later reads. A failure on any page goes through rebaseRetry, which sleeps and
 * refetches the same page until the retry budget runs out, after which postFailedEvent reports
 * failure.
 */
package com.taobao.message.ripple.base.sync.rebase.adapter.base;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.InitSyncLocalSyncIdData;
import com.taobao.message.datasdk.kit.provider.init.adapter.IRelationInitAdapter;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.model.Result;
import com.taobao.message.relation.adapter.IRelationReceived;
import com.taobao.message.ripple.base.procotol.body.v2.SyncRebaseBodyV2;
import com.taobao.message.ripple.base.procotol.convert.v2.RelationAdapterConverter;
import com.taobao.message.ripple.base.sync.rebase.network.SyncInitSetModel;
import com.taobao.message.ripple.base.sync.rebase.network.v2.ABSSyncRebaseRequest;
import com.taobao.message.ripple.base.sync.rebase.network.v2.ResponseSyncRebaseDataListV2;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 关系数据的Rebase逻辑：分页拉取关系数据并记录初始化状态
 */
public abstract class BaseRelationInitAdapterImpl implements IRelationInitAdapter {
    /**
     * When this static hook is set, every method, including those of the anonymous callback below,
     * passes its arguments to ipc$dispatch with a signature string and returns that result instead
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * identity
     */
    public String identifier;
    /**
     * type
     */
    public String type;

  /**
   * 初始化logo日志
   */
  private String TAG;
    /**
     * 默认重试次数
     */
    private static final int DEFAULT_RETRY_COUNT = 3;

    /**
     * 重试间隔
     */
    private static final long DEFAULT_RETRY_INTERVAL = 1000;
    /**
     * userId
     */
    public String userId;
    /**
     * userType
     */
    public String userType;
    /**
     * mSyncDataType
     */
    private String mSyncDataType;
    /**
     * syncNamespace
     */
    private int syncNamespace;
    /**
     * maxRebaseRetryCount
     * PS：会从MPM获取直接，默认为3
     */
    private int maxRebaseRetryCount;

    /**
     * Status codes are kept per identifier in memory and under getSpKey in shared preferences; a
     * missing preference reads as INIT_FAILED, so an identifier with no stored status goes on to
     * fetch.
     */
    private final int INITING = 1;
    private final int INIT_FAILED = 2;
    private final int INIT_SUCCESS = 3;

    /**
     * In-memory status cache keyed by identifier; getInitStatus fills it from preferences on first
     * read, and INITING is put here without being persisted.
     */
    private Map<String, Integer> initStatus = new HashMap<>();

    /**
     * rebaseRetryInterval
     * PS：会从MPM获取直接，默认为1s
     */
    private long rebaseRetryInterval;
    /**
     * triggerSyncWhenSuccess
     */
    public boolean triggerSyncWhenSuccess;
    /**
     * taoRebaseSucc
     */
    private boolean taoRebaseSucc = false;
    /**
     * singleRebaseSycc
     */
    private boolean singleRebaseSycc = false;
    /**
     * currentRebaseRetryCount
     */
    private int currentRebaseRetryCount = 0;
    /**
     * isShouldLoadConfig
     */
    private boolean isShouldLoadConfig = true;

    /**
     * TAG joins identify and type for log lines; nothing is fetched until init or rebase is
     * called.
     */
    public BaseRelationInitAdapterImpl(String identify, String type, String userId, String userType, boolean triggerSyncWhenSuccess) {
        this.TAG = "RelationRebase_" + identify + "_" + type;
        this.identifier = identify;
        this.type = type;
        this.userId = userId;
        this.userType = userType;
        this.triggerSyncWhenSuccess = triggerSyncWhenSuccess;
    }

    /**
     * Forces a fresh fetch: persisting INIT_FAILED first makes initData skip its success and
     * initing shortcuts, whatever status was held before.
     */
    @Override
    public boolean rebase(InitLifeCallback initLifeCallback) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("rebase.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, initLifeCallback})).booleanValue();
        }
        setInitStatus(INIT_FAILED, true);
        return initData(initLifeCallback);
    }

    /**
     * Unlike rebase, this keeps the stored status, so an earlier success or a fetch in progress
     * short-circuits.
     */
    @Override
    public boolean init(InitLifeCallback initLifeCallback) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("init.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, initLifeCallback})).booleanValue();
        }
        return initData(initLifeCallback);
    }

    /***
     * 初始化参数配置
     */
    private void initConfig() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initConfig.()V", new Object[]{this});
            return;
        }
        // Reads retry count and interval from the mpm_data_switch config once per instance,
        // falling back to 3 and 1000 ms; later calls keep the first values.
        if (isShouldLoadConfig) {
            maxRebaseRetryCount = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "conversation_rebase_retry_count", DEFAULT_RETRY_COUNT);
            rebaseRetryInterval = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "conversation_rebase_retry_interval", DEFAULT_RETRY_INTERVAL);
            isShouldLoadConfig = false;
        }
    }

    /**
     * Reports whether the last successful fetch is older than relation_rebase_cache_time, which
     * defaults to 604800 * 1000 ms (seven days); with no stored record the answer is false.
     */
    public boolean isExpired() {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isExpired.()Z", new Object[]{this})).booleanValue();
        }
        boolean isExpired = false;
        SyncInitSetModel syncInitSetModel = getInitData(identifier);
        if (null != syncInitSetModel) {
            long currentTimeStamp = TimeStamp.getCurrentTimeStamp();
            long relationRebaseCacheTime = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "relation_rebase_cache_time", 604800 * 1000);
            boolean relationRebaseWhenCacheInvalidDowngrade = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "relation_rebase_when_cache_invalid_downgrade", false);
            if (relationRebaseWhenCacheInvalidDowngrade) {
                MessageLog.e("RippleSDK.", "relationRebaseWhenCacheInvalidDowngrade");
            }
            // Worked example: success stored at T and now is T plus eight days, so the elapsed
            // 691,200,000 ms exceeds 604,800,000 and the result is true, unless the cache time is
            // zero or negative or the downgrade switch is on.
            if (relationRebaseCacheTime > 0 && currentTimeStamp - syncInitSetModel.successTimeStamp > relationRebaseCacheTime && !relationRebaseWhenCacheInvalidDowngrade) {
                MessageLog.e(TAG,"init status == success 但是时间超过七天,即将重新rebase并且重置状态!!!");
                isExpired = true;
            }
        }
        return isExpired;
    }

    /**
     * Every path here returns true; the outcome reaches the caller only through callback events
     * such as BEGIN_INIT, INITING, INIT_SUCCESS, INIT_FAILED and, later, FIRST_PAGE_INIT_SUCCESS.
     */
    private boolean initData(InitLifeCallback initLifeCallback) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("initData.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, initLifeCallback})).booleanValue();
        }
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "begin init identifier = " + identifier);
        }
        initLifeCallback.callback(IRelationInitAdapter.class, "BEGIN_INIT", null);
        // The placeholder identity used before login gets an immediate INIT_FAILED without
        // touching the stored status.
        if (TextUtils.equals(identifier, "default_identity_no_login")) {
            MessageLog.e(TAG, "current identifier = default_identity_no_login  return ");
            initLifeCallback.callback(IRelationInitAdapter.class, "INIT_FAILED", null);
            return true;
        }
        Integer initStatus = getInitStatus();
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "init status = " + initStatus);
        }
        if (initStatus == INIT_SUCCESS) {
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "init status == success");
            }
            // Expiry is checked only when triggerSyncWhenSuccess is set; an expired success is
            // persisted as failed and init is re-entered, which then falls through to a new fetch.
            if (triggerSyncWhenSuccess) {
                //status置为initfailed
                if (isExpired()) {
                    setInitStatus(INIT_FAILED,true);
                    return init(initLifeCallback);
                }
            }
            initLifeCallback.callback(IRelationInitAdapter.class, "INIT_SUCCESS", null);
            return true;
        } else if (initStatus == INITING) {
            MessageLog.w(TAG, "init status == initing");
            initLifeCallback.callback(IRelationInitAdapter.class, "INITING", null);
            return true;
        }

        // A second check under the instance lock keeps two threads that passed the unlocked check
        // from both starting a fetch. The whole paged fetch, retry sleeps included, runs while
        // holding this lock, and getInitStatus synchronizes on the same object, so other callers
        // wait until it finishes.
        synchronized (this) {
            if (getInitStatus() == INITING) {
                MessageLog.w(TAG, "init status == initing");
                initLifeCallback.callback(IRelationInitAdapter.class, "INITING", null);
                return true;
            }
            if (getInitStatus() == INIT_SUCCESS) {
                initLifeCallback.callback(IRelationInitAdapter.class, "INIT_SUCCESS", null);
                return true;
            }

            // INITING is kept only in memory, so after a process restart the persisted failed or
            // success value applies instead of a stale initing.
            setInitStatus(INITING, false);
            syncRebase(initLifeCallback, true);
        }

        return true;
    }

    /**
     * Returns false when the retry budget is spent, letting the caller report failure; otherwise
     * it waits, counts and refetches the same request, whose index still points at the failed
     * page, so paging resumes there. The count is shared by all pages and calls on this instance:
     * with the default of 3, the fourth failure gives up after three waits of 1000 ms.
     */
    private boolean rebaseRetry(ABSSyncRebaseRequest syncRebaseRequest, InitLifeCallback initLifeCallback, boolean isShouldRefreshSyncId) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("rebaseRetry.(Lcom/taobao/message/ripple/base/sync/rebase/network/v2/ABSSyncRebaseRequest;Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;Z)Z", new Object[]{this, syncRebaseRequest, initLifeCallback, new Boolean(isShouldRefreshSyncId)})).booleanValue();
        }
        //加载重试参数
        if(isShouldLoadConfig){
            initConfig();
        }
        if (currentRebaseRetryCount >= maxRebaseRetryCount) {
            return false;
        }
        MessageLog.e(TAG,"rebaseRetry start++++ currentRebaseRetryCount=="+currentRebaseRetryCount);
        //等待，并计数
        try {
            Thread.sleep(rebaseRetryInterval);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        currentRebaseRetryCount++;
        syncUntilComplete(syncRebaseRequest, initLifeCallback, isShouldRefreshSyncId);
        return true;
    }

    /**
     * Both branches start paging with a request from getAndSetSyncRebaseRequest(false) and pass on
     * the caller's flag, so the first page also records the sync ids.
     */
    private void syncRebase(InitLifeCallback initLifeCallback, boolean isNeedRefresh) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("syncRebase.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;Z)V", new Object[]{this, initLifeCallback, new Boolean(isNeedRefresh)});
            return;
        }
        if(!setAndGetSyncDataType().equalsIgnoreCase("imba_relation")){
            syncUntilComplete(getAndSetSyncRebaseRequest(false),initLifeCallback,isNeedRefresh);
        }else {
            syncUntilComplete(getAndSetSyncRebaseRequest(false),initLifeCallback,isNeedRefresh);
        }
    }

    /**
     * Only emits INIT_SUCCESS; syncUntilComplete has already persisted the success status before
     * calling this.
     */
    private void postSuccessEvent(String syncDataType,InitLifeCallback initLifeCallback) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("postSuccessEvent.(Ljava/lang/String;Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{this, syncDataType,initLifeCallback});
            return;
        }
        if(null!=initLifeCallback) {
            initLifeCallback.callback(IRelationInitAdapter.class, "INIT_SUCCESS", null);
        }
    }

    /**
     * Sets the in-memory status back to failed without persisting it, so a later init can fetch
     * again; both this reset and the INIT_FAILED event happen only when a callback is given.
     */
    private void postFailedEvent(InitLifeCallback initLifeCallback) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("postFailedEvent.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{this,initLifeCallback});
            return;
        }
        if(null!=initLifeCallback){
            //rebase失败更新init状态为失败
            setInitStatus(INIT_FAILED,false);
            initLifeCallback.callback(IRelationInitAdapter.class, "INIT_FAILED", null);
        }
    }

    /**
     * Reads memory first and falls back to the persisted value, defaulting to INIT_FAILED, then
     * caches the result so later reads skip preferences.
     */
    private synchronized Integer getInitStatus() {
        if (null != $ipChange) {
            return (Integer) $ipChange.ipc$dispatch("getInitStatus.()Ljava/lang/Integer;", new Object[]{this});
        }
        Integer statusCache = initStatus.get(identifier);
        if (null == statusCache) {
            statusCache = SharedPreferencesUtil.getIntSharedPreference(getSpKey(), INIT_FAILED);
            initStatus.put(identifier, statusCache);
        }
        return statusCache;
    }

    /**
     * Memory is always updated, preferences only when isPersistent; callers persist failed and
     * success but not INITING.
     */
    private synchronized void setInitStatus(int status, boolean isPersistent) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setInitStatus.(IZ)V", new Object[]{this, new Integer(status), new Boolean(isPersistent)});
            return;
        }
        initStatus.put(identifier, status);
        if (isPersistent) {
            SharedPreferencesUtil.addIntSharedPreference(getSpKey(), status);
        }
    }

    /**
     * Stores a JSON object that maps the identifier to the model serialized as a JSON string; the
     * stored value holds only this one entry and replaces whatever was saved before. Nothing is
     * kept when isPersistent is false.
     */
    private synchronized void setInitData(@NonNull String identifier, SyncInitSetModel syncInitSetModel, boolean isPersistent) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setInitData.(Ljava/lang/String;Lcom/taobao/message/ripple/base/sync/rebase/network/SyncInitSetModel;Z)V", new Object[]{this, identifier, syncInitSetModel, new Boolean(isPersistent)});
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(identifier, JSON.toJSONString(syncInitSetModel));
            if (isPersistent) {
                SharedPreferencesUtil.addStringSharedPreference(getInitDataSpKey(), jsonObject.toJSONString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reverses setInitData: it parses the stored object, takes the entry for the identifier and
     * parses it into a SyncInitSetModel; an empty or absent preference gives null, as does a JSON
     * parse failure.
     */
    private synchronized SyncInitSetModel getInitData(@NonNull String identifier) {
        if (null != $ipChange) {
            return (SyncInitSetModel) $ipChange.ipc$dispatch("getInitData.(Ljava/lang/String;)Lcom/taobao/message/ripple/base/sync/rebase/network/SyncInitSetModel;", new Object[]{this, identifier});
        }
        try {
            String json = SharedPreferencesUtil.getStringSharedPreference(getInitDataSpKey());
            if (null == json || json.equals("")) {
                return null;
            }
            Map<String, Object> initDataMap = JSON.parseObject(json, HashMap.class);
            Object jsonData = initDataMap.get(identifier);
            return JSON.parseObject(jsonData.toString(), SyncInitSetModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Key for the status, built without separators; for example identifier abc and type 3 give
     * message_data_init_abc3relation.
     */
    private String getSpKey() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getSpKey.()Ljava/lang/String;", new Object[]{this});
        }
        return new StringBuilder()
                .append("message_data_init_")
                .append(identifier)
                .append(type)
                .append("relation")
                .toString();
    }

    /**
     * Key for the success record that isExpired reads; same pattern as getSpKey with the
     * message_data_init_data_ prefix.
     */
    private String getInitDataSpKey() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getInitDataSpKey.()Ljava/lang/String;", new Object[]{this});
        }
        return new StringBuilder()
                .append("message_data_init_data_")
                .append(identifier)
                .append(type)
                .append("relation")
                .toString();
    }


    /**
     * Hands one page to the IRelationReceived instance registered for this identifier and type; an
     * empty or null page is only logged. The callback below only logs in debug builds, so a
     * receiver error does not change the init status or trigger a retry.
     */
    private void diliverToDataSource(List<Relation> pageRelations, String identifier, String type) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("diliverToDataSource.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, pageRelations, identifier, type});
            return;
        }
        if (null == pageRelations || pageRelations.isEmpty()) {
            MessageLog.e(TAG, "diliverToDataSource pageRelations null");
            return;
        }
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "diliverToDataSource pageRelations \n" + JSON.toJSONString(pageRelations));
        }
        GlobalContainer.getInstance().get(IRelationReceived.class, identifier, type)
                .onRebaseRelationList(pageRelations, new DataCallback<Result<Boolean>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(Result<Boolean> booleanResult) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, booleanResult});
                            return;
                        }
                        if (MessageLog.isDebug()) {
                            MessageLog.d(TAG, booleanResult.getData());
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                            return;
                        }
                        if (MessageLog.isDebug()) {
                            MessageLog.d(TAG, "onComplete");
                        }
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, s, s1, o});
                            return;
                        }
                        if (MessageLog.isDebug()) {
                            MessageLog.d(TAG, s + s1 + o);
                        }
                    }
                });
    }

    /**
     * Fetches one page and recurses for the next, so each page and each retry adds a stack frame
     * until the last page or the end of the retry budget ends the chain.
     */
    private void syncUntilComplete(ABSSyncRebaseRequest syncRebaseRequest, InitLifeCallback initLifeCallback, boolean isShouldRefreshSyncId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("syncUntilComplete.(Lcom/taobao/message/ripple/base/sync/rebase/network/v2/ABSSyncRebaseRequest;Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;Z)V", new Object[]{this, syncRebaseRequest, initLifeCallback, new Boolean(isShouldRefreshSyncId)});
            return;
        }
        List<Relation> list = new ArrayList<>();
        Map<String, Object> response = syncRequest(syncRebaseRequest);

        // Treated as a failure when syncRequest got no response (an empty map), the API reported
        // failure (resultCode 2000), or no data body came back; the page is then retried.
        if (response.isEmpty() || (200 != (int) response.get("resultCode")) || android.text.TextUtils.isEmpty((String) response.get("responseData"))) {
            MessageLog.e(TAG, identifier + "=>INIT_NODE on error()" + response.get("resultCode") + ", " + response);
            MsgMonitor.commitFail("DataSDK", "relation_rebase", syncRebaseRequest.getAPI_NAME(), String.valueOf(response.get("resultCode")), String.valueOf(response));
            if (!rebaseRetry(syncRebaseRequest, initLifeCallback, isShouldRefreshSyncId)) {
                postFailedEvent(initLifeCallback);
            }
            return;
        }
        String dataJson = (String)response.get("responseData");
        MessageLog.e(TAG,"dataJson==\n"+dataJson);
        try {
            ResponseSyncRebaseDataListV2 syncDataReponse = JSON.parseObject(dataJson, ResponseSyncRebaseDataListV2.class);
            if (null == syncDataReponse || null == syncDataReponse.body) {
                throw new RuntimeException("syncDataReponse.body is null");
            }
            List<SyncRebaseBodyV2.EventWithData> dataProtocols = syncDataReponse.body.iDataType.bizData;
            // Only these three data types are converted into relations; for any other type the
            // page is delivered empty, which diliverToDataSource just logs, and paging still
            // continues.
            if((syncDataReponse.body.iDataType.syncDataType.equals("imba_relation") || syncDataReponse.body.iDataType.syncDataType.equals("tao_friend") || syncDataReponse.body.iDataType.syncDataType.equals("temp_relation")) && null != dataProtocols){
                // 遍历，将通知类型转化为Relation类型
               for(SyncRebaseBodyV2.EventWithData dataProto : dataProtocols){
                   //单个转换
                   Relation relation = RelationAdapterConverter.convert(dataProto.value);
                   list.add(relation);
               }
            }
            if (null == dataProtocols || dataProtocols.isEmpty()) {
                if(MessageLog.isDebug())MessageLog.d(TAG,"dataProtocols=="+dataProtocols);
            }
            //投递到diliverToDataSource方法
            diliverToDataSource(list, identifier, type);
            // True only on the first page and its retries; later pages pass false, so the
            // namespace, syncId and data type come from the first response and are reused at
            // completion.
            if (isShouldRefreshSyncId) {
                if (null == syncDataReponse.header && null == syncDataReponse.body.iDataType) {
                    throw new RuntimeException("ERROR syncDataResponse ERROR pls check syncDataResponse.header and syncDataResponse.body.iDataType ++ syncDataResponse is\n"+JSON.toJSONString(syncDataReponse));
                }
                syncNamespace = syncDataReponse.header.namespace;
                long syncId = syncDataReponse.body.iDataType.syncId;
                mSyncDataType = syncDataReponse.body.iDataType.syncDataType;
                // userType须为数字，否则抛出异常
                int accountType = Integer.valueOf(userType);
                // The local sync id is set here only when the cross-platform SDK is off; the
                // FIRST_PAGE_INIT_SUCCESS event carries the same values either way.
                if(!MessageSyncFacade.getInstance().useCrossPlatformSDK()){
                    MessageSyncFacade.getInstance().initLocalSyncId(identifier,getModuleName(),syncNamespace,mSyncDataType,syncId,1);
                }

                if (null != initLifeCallback) {
                    InitSyncLocalSyncIdData data = new InitSyncLocalSyncIdData(syncNamespace, mSyncDataType, syncId);
                    Map<String, Object> params = new HashMap<>();
                    params.put("localSyncIdData", data);
                    initLifeCallback.callback(IRelationInitAdapter.class, "FIRST_PAGE_INIT_SUCCESS", params);
                }
            }
            long nextIndex = syncDataReponse.body.iDataType.index;
            boolean isHasMore = syncDataReponse.body.iDataType.hasMore;
            // The request object is changed in place, so the recursive call, and any retry of it,
            // asks for the page that starts at the index the server returned.
            if (isHasMore) {
                String lastIndex = syncRebaseRequest.getIndex();
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "before set nextBegin check last begin " + lastIndex);
                }
                syncRebaseRequest.setIndex(nextIndex);
                String currIndex = syncRebaseRequest.getIndex();
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "after set nextBegin check current begin " + currIndex);
                }
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "relation hasMore is true ,即将开始下一页请求,请求参数为: \n" + syncRebaseRequest.toRequestMap());
                }
                syncUntilComplete(syncRebaseRequest, initLifeCallback, false);
            } else {
                // On the last page a regular sync starts for the namespace taken from the first
                // page, success is persisted before the event is posted, and then the timestamped
                // record that isExpired compares against is saved.
                MessageSyncFacade.getInstance().sync(identifier, syncNamespace);
                setInitStatus(INIT_SUCCESS, true);

                postSuccessEvent(mSyncDataType,initLifeCallback);

                //停止递归并存储状态
                SyncInitSetModel syncInitSetModel = new SyncInitSetModel();
                syncInitSetModel.syncNamespace = syncNamespace;
                syncInitSetModel.accountId = userId;
                syncInitSetModel.accountType = Integer.valueOf(userType);
                syncInitSetModel.status = INIT_SUCCESS;
                syncInitSetModel.successTimeStamp = TimeStamp.getCurrentTimeStamp();
                setInitData(identifier, syncInitSetModel, true);
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "Relation初始化完全完成,请开始你的表演");
                }
            }
            // Runs after the recursive call returns, so one success is recorded per page, once the
            // deeper pages' calls have finished.
            MsgMonitor.commitSuccess("DataSDK", "relation_rebase", syncRebaseRequest.getAPI_NAME());
        } catch (Exception e) {
            MessageLog.e(TAG, e, new Object[0]);
            MsgMonitor.commitFail("DataSDK", "relation_rebase", syncRebaseRequest.getAPI_NAME(),
                String.valueOf(response.get("resultCode")), String.valueOf(Log.getStackTraceString(e)));
            if (!rebaseRetry(syncRebaseRequest, initLifeCallback, isShouldRefreshSyncId)) {
                postFailedEvent(initLifeCallback);
            }
        }
    }


    /**
     * Sends the request synchronously as a POST carrying the user id, blocking the calling thread,
     * and flattens the reply into a map: resultCode 200 or 2000 from isApiSuccess, retCode,
     * responseCode, and responseData only when a data object exists. A null reply yields an empty
     * map.
     */
    public Map<String, Object> syncRequest(ABSSyncRebaseRequest request) {
        if (null != $ipChange) {
            return (Map<String, Object>) $ipChange.ipc$dispatch("syncRequest.(Lcom/taobao/message/ripple/base/sync/rebase/network/v2/ABSSyncRebaseRequest;)Ljava/util/Map;", new Object[]{this, request});
        }
        RemoteBusiness mBusiness = null;
        mBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        mBusiness.setUserInfo(userId);
        mBusiness.reqMethod(MethodEnum.POST);

        MtopResponse response = mBusiness.syncRequest();

        Map<String, Object> result = new HashMap<>();
        if (null != response) {
            result.put("resultCode", response.isApiSuccess() ? 200 : 2000);
            result.put("retCode", response.getRetCode());
            result.put("responseCode", response.getResponseCode());
            if (null != response.getDataJsonObject()) {
                result.put("responseData", response.getDataJsonObject().toString());
            }
        }

        return result;
    }

    /**
     * Supplies the paging request; syncUntilComplete advances its index between pages.
     */
    public abstract ABSSyncRebaseRequest getAndSetSyncRebaseRequest(boolean isShouldRefreshSyncId);

    /**
     * syncRebase compares its result case-insensitively with imba_relation.
     */
    public abstract String setAndGetSyncDataType();

}
