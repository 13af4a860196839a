package com.taobao.message.sync_sdk.sdk.worker.task;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync_sdk.common.TaskContext;
import com.taobao.message.sync_sdk.datasource.SyncDataSource;
import com.taobao.message.sync_sdk.executor.BizModel;
import com.taobao.message.sync_sdk.executor.TaskExecutorFacade;
import com.taobao.message.sync_sdk.listener.GetResultListener;
import com.taobao.message.sync_sdk.network.syncdata.NetworkSyncDataModel;
import com.taobao.message.sync_sdk.network.syncdata.SyncDataRequest;
import com.taobao.message.sync_sdk.sdk.model.CommandSyncModel;
import com.taobao.message.sync_sdk.sdk.model.DataSyncModel;
import com.taobao.message.sync_sdk.sdk.model.body.CommandSyncMsgBody;
import com.taobao.message.sync_sdk.sdk.model.body.DataSyncMsgBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One sync round of an account (namespace, account type and id). It holds the data types to
 * bring up to date (type -> the server's sync id, Long.MAX_VALUE when unknown) and data pushed
 * to it; tasks that wait in the worker's queue merge into one.
 *
 * Pushed data that follows its type's local sync id directly is handed to the type's task
 * executor at once; a gap turns into a fetch. Each type whose server id is past the local one is
 * fetched from the local id on (NetworkSyncData), handed on in sync-id order, and its local id
 * moved to the last one; types whose answer reports a newer id are fetched again, at most
 * MAX_ROUNDS times. Types that were never initialised for the account are left alone.
 */
public class SyncTask extends BaseSyncTask<BaseSyncTask> {

    private static final String TAG = "MessageSync";
    /** The most fetches one task makes, so a server that keeps answering "more" cannot hold the worker. */
    static final int MAX_ROUNDS = 20;

    private final Map<String, Long> typeAndIdMap = new HashMap<>();
    private final List<DataSyncModel> pushed = new ArrayList<>();
    private Integer source = SyncDataRequest.SOURCE_VALUE_PASSIVE;

    public SyncTask(int namespace, int accountType, String accountId) {
        super(namespace, accountType, accountId);
    }

    void addCommand(CommandSyncModel model) {
        CommandSyncMsgBody body = model.getSyncBody();
        if (model.getSource() != null) {
            source = model.getSource();
        }
        if (body == null) {
            return;
        }
        if (body.getTypeAndIdMap() != null) {
            for (Map.Entry<String, Long> entry : body.getTypeAndIdMap().entrySet()) {
                want(entry.getKey(), entry.getValue() == null ? Long.MAX_VALUE : entry.getValue());
            }
        }
        if (body.getSyncDataType() != null) {
            want(body.getSyncDataType(), body.getSyncId() > 0 ? body.getSyncId() : Long.MAX_VALUE);
        }
    }

    void addData(DataSyncModel model) {
        pushed.add(model);
    }

    private void want(String type, long syncId) {
        Long old = typeAndIdMap.get(type);
        typeAndIdMap.put(type, old == null ? syncId : Math.max(old, syncId));
    }

    @Override
    public void mergeTask(BaseSyncTask task) {
        if (task instanceof SyncTask) {
            SyncTask other = (SyncTask) task;
            for (Map.Entry<String, Long> entry : other.typeAndIdMap.entrySet()) {
                want(entry.getKey(), entry.getValue());
            }
            pushed.addAll(other.pushed);
            if (SyncDataRequest.SOURCE_VALUE_ACTIVE.equals(other.source)) {
                source = other.source;
            }
            if (callContext == null) {
                callContext = other.callContext;
            }
        }
    }

    @Override
    public void execute(TaskContext taskContext, Map<String, Object> callContext) {
        try {
            handlePushed(callContext);
            Map<String, Long> fetch = localIdsToFetch();
            for (int round = 0; round < MAX_ROUNDS && !fetch.isEmpty(); round++) {
                NetworkSyncDataModel answer = fetch(fetch);
                if (answer == null) {
                    taskContext.onError();
                    return;
                }
                fetch = dispatch(answer, fetch, callContext);
            }
            taskContext.onComplete();
        } catch (RuntimeException e) {
            MessageLog.e(TAG, e);
            taskContext.onError();
        }
    }

    private SyncDataSource dataSource() {
        return SyncDataSource.getInstance();
    }

    private void handlePushed(Map<String, Object> callContext) {
        Collections.sort(pushed, new Comparator<DataSyncModel>() {
            @Override
            public int compare(DataSyncModel o1, DataSyncModel o2) {
                return Long.compare(body(o1).getSyncId(), body(o2).getSyncId());
            }
        });
        for (DataSyncModel model : pushed) {
            DataSyncMsgBody body = body(model);
            String type = body.getSyncDataType();
            Long local = dataSource().getLocalSyncId(namespace, accountType, accountId, type);
            if (local == null || !dataSource().isInitSuccess(namespace, accountType, accountId, type)) {
                continue;
            }
            if (body.getSyncId() <= local) {
                continue;
            }
            if (body.getSyncId() == local + 1) {
                List<BizModel> bizModels = new ArrayList<>();
                bizModels.add(toBizModel(model));
                TaskExecutorFacade.getInstance().execute(namespace, accountType, accountId, type, bizModels, callContext);
                dataSource().saveLocalSyncId(namespace, accountType, accountId, type, body.getSyncId());
            } else {
                want(type, body.getSyncId());
            }
        }
        pushed.clear();
    }

    /** The initialised types whose wanted id is past the local one, with their local ids. */
    private Map<String, Long> localIdsToFetch() {
        Map<String, Long> fetch = new HashMap<>();
        for (Map.Entry<String, Long> entry : typeAndIdMap.entrySet()) {
            String type = entry.getKey();
            if (!dataSource().isInitSuccess(namespace, accountType, accountId, type)) {
                continue;
            }
            Long local = dataSource().getLocalSyncId(namespace, accountType, accountId, type);
            long localId = local == null ? 0 : local;
            if (entry.getValue() > localId) {
                fetch.put(type, localId);
            }
        }
        return fetch;
    }

    private NetworkSyncDataModel fetch(Map<String, Long> fetch) {
        final NetworkSyncDataModel[] answer = new NetworkSyncDataModel[1];
        new NetworkSyncData().syncData(namespace, accountType, accountId, fetch, source,
                new GetResultListener<NetworkSyncDataModel, Object>() {
                    @Override
                    public void onSuccess(NetworkSyncDataModel result, Object param) {
                        answer[0] = result;
                    }

                    @Override
                    public void onError(String code, String msg, Object param) {
                        MessageLog.e(TAG, "syncData error " + code + " " + msg);
                    }
                });
        return answer[0];
    }

    /**
     * Hands each fetched type's data on in sync-id order and moves its local id; answers the
     * types to fetch again (those whose reported id is still past the new local one).
     */
    private Map<String, Long> dispatch(NetworkSyncDataModel answer, Map<String, Long> asked, Map<String, Object> callContext) {
        Map<String, Long> again = new HashMap<>();
        Map<String, List<DataSyncModel>> values = answer.getSyncDataValuesMap() == null
                ? new HashMap<String, List<DataSyncModel>>() : answer.getSyncDataValuesMap();
        for (Map.Entry<String, Long> entry : asked.entrySet()) {
            String type = entry.getKey();
            long localId = entry.getValue();
            List<DataSyncModel> models = values.get(type);
            if (models != null && !models.isEmpty()) {
                Collections.sort(models, new Comparator<DataSyncModel>() {
                    @Override
                    public int compare(DataSyncModel o1, DataSyncModel o2) {
                        return Long.compare(body(o1).getSyncId(), body(o2).getSyncId());
                    }
                });
                List<BizModel> bizModels = new ArrayList<>();
                for (DataSyncModel model : models) {
                    if (body(model).getSyncId() > localId) {
                        bizModels.add(toBizModel(model));
                    }
                }
                TaskExecutorFacade.getInstance().execute(namespace, accountType, accountId, type, bizModels, callContext);
                localId = Math.max(localId, body(models.get(models.size() - 1)).getSyncId());
                dataSource().saveLocalSyncId(namespace, accountType, accountId, type, localId);
            }
            Long reported = answer.getSyncDataStatusMap() == null ? null : answer.getSyncDataStatusMap().get(type);
            if (reported != null && reported > localId && models != null && !models.isEmpty()) {
                again.put(type, localId);
            }
        }
        return again;
    }

    private static DataSyncMsgBody body(DataSyncModel model) {
        return model.getSyncBody();
    }

    private static BizModel toBizModel(DataSyncModel model) {
        DataSyncMsgBody body = body(model);
        return new BizModel(body.getSyncId(), body.getBizDataType(), model.getBizData(), body.getUniqId(),
                body.getMonitorTag(), body.getBizChainId());
    }
}
