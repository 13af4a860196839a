/*
 * Keeps the sync progress of each data type, grouped by namespace, account type and account id, as
 * lists of SyncDataSourceModel records. The lists are cached in memory and stored as JSON in
 * SharedPreferences. A process-wide singleton loads each list the first time it is needed and
 * creates a missing record on demand. It writes the whole list back to storage whenever the local
 * progress, the error id or the status changes; the in-memory progress and the error flag are
 * never written. init also adds each namespace/type/account combination to a separately stored
 * set, and reset later walks that set to put every initialized data type back to status 2 with
 * progress -1.
 */
package com.taobao.message.sync_sdk.datasource;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.sync_sdk.sdk.model.SyncParamModel;
import com.taobao.message.sync_sdk.util.KeyGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 管理所有同步数据源的类，记录各同步型在内存中和本地保存的同步进度。
 */
public class SyncDataSource {

    private static final String TAG = "SyncDataSource";

    /**
     * SharedPreferences key for the JSON set of namespace/type/accountId combinations; getParamSet
     * reads it and saveParamSet writes it.
     */
    private static final String SYNC_PARAM_SET_KEY = "sync_param_set_key";
    /**
     * Cache keyed by the KeyGenerator key built from namespace, type and accountId. Each list is
     * loaded from SharedPreferences on first access, then changed in place and written back under
     * the same key.
     */
    private Map<String, List<SyncDataSourceModel>> syncDataSourceModelMap = new HashMap<>();

    /**
     * When not null, each method passes its signature and arguments to ipc$dispatch and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
     * get an instance.
     */
    private static SyncDataSource instance;
    private SyncDataSource() {

    }

    public static SyncDataSource getInstance () {
        if (null != $ipChange) {
            return (SyncDataSource) $ipChange.ipc$dispatch(
                    "getInstance.()Lcom/taobao/message/sync_sdk/datasource/SyncDataSource;",
                    new Object[0]);
        } else {
            // Double-checked creation: the first check avoids taking the lock once the instance
            // exists, and the second check, inside the class lock, keeps two threads that both saw
            // null from each building an instance.
            if (null == instance) {
                synchronized(SyncDataSource.class) {
                    if (null == instance) {
                        instance = new SyncDataSource();
                    }
                }
            }
            return instance;
        }
    }


    /**
     * 初始化模型
     */
    public synchronized void init(int namespace, int type,String accountId, String syncDataType, long localSyncId, int status){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("init.(IILjava/lang/String;Ljava/lang/String;JI)V",
                    new Object[]{this,namespace, type, accountId, syncDataType, localSyncId, status});
            return;
        }
        if(MessageLog.isDebug()){
            MessageLog.d("MessageSync", TAG + ".init("+namespace+","+type+","+accountId+","+syncDataType + "," +localSyncId +","+status);
        }
        // An empty accountId or syncDataType ends the call here in release builds; in debug builds
        // checkParamValid throws instead.
        if(!checkParamValid(namespace, type, accountId, syncDataType)){
            return;
        }
        // Creates the record if this data type has none yet, so init also works for a data type
        // seen for the first time.
        SyncDataSourceModel sourceModel = getSyncDataSourceModel(namespace, type, accountId, syncDataType);
        sourceModel.setLocalSyncId(localSyncId);
        sourceModel.setStatus(status);
        sourceModel.setMemSyncId(localSyncId);//init的时候memSyncId=localSyncId
        // Writes the whole list for this namespace/type/account to storage, including the other
        // data types' records; errorSyncId keeps its current value.
        saveSyncDataSourceModelLocal(namespace, type, accountId, syncDataType, sourceModel);
        // Records the combination so reset can find it later; saveParamSet only writes to storage
        // when the combination is new.
        saveParamSet(namespace, type, accountId);
    }

    /**
     * 是否初始化完成
     */
    public synchronized boolean isInitSuccess(int namespace, int type, String accountId, String syncDataType) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isInitSuccess.(IILjava/lang/String;Ljava/lang/String;)Z",
                    new Object[]{this, namespace, type, accountId, syncDataType})).booleanValue();
        } else if (!checkParamValid(namespace, type, accountId, syncDataType)) {
            return false;
        } else {
            SyncDataSourceModel sourceModel = getSyncDataSourceModel(namespace, type, accountId, syncDataType);
            // Status 1 means initialized. A record created during this lookup starts at status 2,
            // so an unknown data type returns false and its new record stays in the cached list.
            return sourceModel.getStatus() == 1;
        }
    }

    /**
     * 获取内存里最新的同步进度，参数校验不通过时返回null
     */
    public synchronized Long getMemSyncId(int namespace, int type, String accountId, String syncDataType) {
        if (null != $ipChange) {
            return (Long) $ipChange.ipc$dispatch("getMemSyncId.(IILjava/lang/String;Ljava/lang/String;)Ljava/lang/Long;",
                    new Object[]{this, namespace, type, accountId, syncDataType});
        } else if (!checkParamValid(namespace, type, accountId, syncDataType)) {
            // Invalid input returns null instead of a number, so check the result for null before
            // unboxing it.
            return null;
        } else {
            SyncDataSourceModel sourceModel = getSyncDataSourceModel(namespace, type, accountId, syncDataType);
            // While the record's in-memory value is still -1, this falls back to localSyncId; see
            // SyncDataSourceModel.getMemSyncId.
            return sourceModel.getMemSyncId();
        }
    }

    /**
     * 保存内存中的同步位点
     */
    public synchronized void saveMemSyncId(int namespace, int type, String accountId, String syncDataType, long memSyncId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("saveMemSyncId.(IILjava/lang/String;Ljava/lang/String;J)V",
                    new Object[]{this, namespace, type, accountId, syncDataType, memSyncId});
            return;
        }
        if(!checkParamValid(namespace, type, accountId, syncDataType)){
            return;
        }
        SyncDataSourceModel sourceModel = getSyncDataSourceModel(namespace, type, accountId, syncDataType);
        // Kept in memory only: nothing is written to storage, and the field is transient. After
        // the list is reloaded the value reads as -1 and falls back to localSyncId.
        sourceModel.setMemSyncId(memSyncId);
    }

    /**
     * 保存localId并写入本地
     */
    public synchronized void saveLocalSyncId(int namespace, int type, String accountId, String syncDataType, long localSyncId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("saveLocalSyncId.(IILjava/lang/String;Ljava/lang/String;J)V",
                    new Object[]{this, namespace, type, accountId, syncDataType, localSyncId});
            return;
        }
        if (!checkParamValid(namespace, type, accountId, syncDataType)) {
            return;
        }
        SyncDataSourceModel sourceModel = getSyncDataSourceModel(namespace, type, accountId, syncDataType);
        sourceModel.setLocalSyncId(localSyncId);
        sourceModel.setErrorSyncId(-1L);//errorSyncId设置为-1作为无效值。
        // The reset error id and the new local position go to storage together in this single
        // write.
        saveSyncDataSourceModelLocal(namespace, type, accountId, syncDataType, sourceModel);
    }

    /**
     * 获取同步型的localSyncId
     */
    public Long getLocalSyncId(int namespace, int type, String accountId, String syncDataType){
        if (null != $ipChange) {
            return (Long) $ipChange.ipc$dispatch("getLocalSyncId.(IILjava/lang/String;Ljava/lang/String;)Ljava/lang/Long;",
                    new Object[]{this, namespace, type, accountId, syncDataType});
        } else if (!checkParamValid(namespace, type, accountId, syncDataType)) {
            return null;
        } else {
            SyncDataSourceModel sourceModel = getSyncDataSourceModel(namespace, type, accountId, syncDataType);
            // Returns the value last set by init or saveLocalSyncId, or the stored value after a
            // reload, or -1 for a newly created record.
            return sourceModel.getLocalSyncId();
        }
    }

    /**
     * 获取错误的同步id，默认-1
     */
    public Long getErrorSyncId(int namespace, int type, String accountId, String syncDataType){
        if (null != $ipChange) {
            return (Long) $ipChange.ipc$dispatch("getErrorSyncId.(IILjava/lang/String;Ljava/lang/String;)Ljava/lang/Long;",
                    new Object[]{this, namespace, type, accountId, syncDataType});
        } else if (!checkParamValid(namespace, type, accountId, syncDataType)) {
            return null;
        } else {
            SyncDataSourceModel sourceModel = getSyncDataSourceModel(namespace, type, accountId, syncDataType);
            // -1 means no error id is recorded; saveLocalSyncId sets it back to that value.
            return sourceModel.getErrorSyncId();
        }
    }

    /**
     * Stores errorSyncId and writes the list to storage right away, whereas setHasMemError only
     * changes memory.
     */
    public synchronized void setErrorSyncId(int namespace, int type, String accountId, String syncDataType,long errorSyncId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setErrorSyncId.(IILjava/lang/String;Ljava/lang/String;J)V",
                    new Object[]{this, namespace, type, accountId, syncDataType, errorSyncId});
            return;
        }
        if (!checkParamValid(namespace, type, accountId, syncDataType)) {
            return;
        }
        SyncDataSourceModel sourceModel = getSyncDataSourceModel(namespace, type, accountId, syncDataType);
        sourceModel.setErrorSyncId(errorSyncId);
        saveSyncDataSourceModelLocal(namespace, type, accountId, syncDataType, sourceModel);
    }

    /**
     * 设置内存中的错误标记，不写入本地
     */
    public void setHasMemError(int namespace, int type,String accountId, String syncDataType,boolean hasMemError) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setHasMemError.(IILjava/lang/String;Ljava/lang/String;Z)V",
                    new Object[]{this,namespace, type, accountId, syncDataType, new Boolean(hasMemError)});
            return;
        }
        if(!checkParamValid(namespace, type, accountId, syncDataType)){
            return;
        }
        SyncDataSourceModel sourceModel = getSyncDataSourceModel(namespace, type, accountId, syncDataType);
        // hasMemError is transient, so a record reloaded from storage starts with the flag set to
        // false.
        sourceModel.setHasMemError(hasMemError);
    }

    public boolean hasMemError(int namespace, int type,String accountId, String syncDataType) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("hasMemError.(IILjava/lang/String;Ljava/lang/String;)Z",
                    new Object[]{this, namespace, new Integer(type), accountId, syncDataType})).booleanValue();
        } else if (!checkParamValid(namespace, type, accountId, syncDataType)) {
            return false;
        } else {
            SyncDataSourceModel sourceModel = getSyncDataSourceModel(namespace, type, accountId, syncDataType);
            // Returns false both for invalid arguments and for a record with no error flag, so a
            // caller cannot tell those two cases apart.
            return sourceModel.hasMemError();
        }
    }

    /**
     * 获取本地已经初始化成功的同步型
     */
    public Set<String> getInitSuccessSyncDataTypes(int namespace, int type, String accountId) {
        if (null != $ipChange) {
            return (Set) $ipChange.ipc$dispatch("getInitSuccessSyncDataTypes.(IILjava/lang/String;)Ljava/util/Set;",
                    new Object[]{this, namespace, new Integer(type), accountId});
        } else {
            Set<String> syncDataTypesSet = null;
            try {
                // There is no checkParamValid call here. Reading the list loads it from storage if
                // it is not cached yet.
                List<SyncDataSourceModel> modelList = getSyncDataSourceModelMap(namespace, type, accountId);
                syncDataTypesSet = new HashSet<>();
                for (SyncDataSourceModel model : modelList) {
                    // Records with no data type are skipped, since they could not be named in the
                    // result.
                    if (model == null || TextUtils.isEmpty(model.getSyncDataType())) {
                        continue;
                    }
                    int status = model.getStatus();
                    if (status == 1) {
                        syncDataTypesSet.add(model.getSyncDataType());
                    }
                }
            } catch (Exception e) {
                // Any exception during the scan returns null instead of a partial set, so callers
                // must handle a null result; when nothing fails and no record has status 1, the
                // result is an empty set.
                syncDataTypesSet = null;
            }
            return syncDataTypesSet;
        }
    }

    /**
     * 校验入参，返回false表示校验不通过
     */
    private boolean checkParamValid(int namespace, int type, String accountId, String syncDataType) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("checkParamValid.(IILjava/lang/String;Ljava/lang/String;)Z",
                    new Object[]{this, namespace, new Integer(type), accountId, syncDataType})).booleanValue();
        } else if (TextUtils.isEmpty(syncDataType) || TextUtils.isEmpty(accountId)) {
            // In a debug build an empty accountId or syncDataType throws at once, which exposes
            // the bad call. In a release build the caller gets false, and every public method then
            // returns without doing anything.
            if (Env.isDebug()) {
                throw new RuntimeException("syncDataType is null");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取SyncDataSourceModel，不存在时新建并加入列表
     */
    private SyncDataSourceModel getSyncDataSourceModel(int namespace, int type, String accountId, String syncDataType) {
        if (null != $ipChange) {
            return (SyncDataSourceModel) $ipChange.ipc$dispatch("getSyncDataSourceModel.(IILjava/lang/String;Ljava/lang/String;)Lcom/taobao/message/sync_sdk/datasource/SyncDataSourceModel;",
                    new Object[]{this, namespace, new Integer(type), accountId, syncDataType});
        } else {
            SyncDataSourceModel syncDataSourceModel = null;
            List<SyncDataSourceModel> modelList = getSyncDataSourceModelMap(namespace, type, accountId);
            // Finds the record by an exact syncDataType match within the list for this
            // namespace/type/account.
            syncDataSourceModel = getSyncDataSourceModelBySyncDataType(modelList, syncDataType);
            if (syncDataSourceModel == null) {
                if (MessageLog.isDebug()) {
                    MessageLog.d("MessageSync", "model is not find in LOCAL");
                }
                // The new record starts with status 2 and every id at -1. Adding it to the cached
                // list lets later calls share it, but it only reaches storage when a caller saves
                // the list.
                syncDataSourceModel = new SyncDataSourceModel(syncDataType);
                modelList.add(syncDataSourceModel);
            }

            return syncDataSourceModel;
        }
    }

    public List<SyncDataSourceModel> getSyncDataSourceModelMap(int namespace, int type, String accountId) {
        if (null != $ipChange) {
            return (List) $ipChange.ipc$dispatch("getSyncDataSourceModelMap.(IILjava/lang/String;)Ljava/util/List;",
                    new Object[]{this, namespace, new Integer(type), accountId});
        } else {
            List<SyncDataSourceModel> modelList = null;
            String key = KeyGenerator.generate(namespace, type, accountId);
            // The fast path reads the map without locking. Only on a miss is the class lock taken
            // and the map checked again, so two threads do not load the same key twice.
            if ((modelList = (List)this.syncDataSourceModelMap.get(key)) == null) {
                synchronized(SyncDataSource.class) {
                    modelList = (List)this.syncDataSourceModelMap.get(key);
                    if (modelList == null) {
                        // The stored value is the JSON array written by
                        // saveSyncDataSourceModelLocal; a missing or empty value starts an empty
                        // list.
                        String sourceModelMap = SharedPreferencesUtil.getStringSharedPreference(key);
                        if (TextUtils.isEmpty(sourceModelMap)) {
                            modelList = new ArrayList<>();
                        } else {
                            try {
                                // Records are built through the no-arg constructor, and the
                                // transient fields are not in the JSON, so memSyncId and
                                // hasMemError come back as -1 and false.
                                modelList = JSON.parseArray(sourceModelMap,SyncDataSourceModel.class);
                            } catch (Exception e) {
                                // Corrupt JSON throws in debug builds. In release builds it is
                                // logged and replaced by an empty list, which loses the stored
                                // progress for this key; the next save overwrites the stored
                                // value.
                                if (Env.isDebug()) {
                                    throw new RuntimeException(e);
                                }

                                MessageLog.e("SyncDataSource", e, new Object[0]);
                                modelList = new ArrayList<>();
                            }
                        }
                    }

                    // The list is cached even when empty, so records that getSyncDataSourceModel
                    // adds later go into the same object that saveSyncDataSourceModelLocal writes
                    // out.
                    this.syncDataSourceModelMap.put(key, modelList);
                }
            }

            return modelList;
        }
    }

    /**
     * 写入本地模型
     */
    public synchronized void saveSyncDataSourceModelLocal(int namespace, int type,String accountId, String syncDataType, SyncDataSourceModel sourceModel) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("saveSyncDataSourceModelLocal.(IILjava/lang/String;Ljava/lang/String;Lcom/taobao/message/sync_sdk/datasource/SyncDataSourceModel;)V",
                    new Object[]{this, namespace, type, accountId, syncDataType, sourceModel});
            return;
        }
        String key = KeyGenerator.generate(namespace, type, accountId);
        // Writes out the entire cached list for the key. The syncDataType and sourceModel
        // arguments do not choose what is written, so a model's changes are saved only if it is
        // already in that list.
        SharedPreferencesUtil.addStringSharedPreference(key, JSON.toJSONString(syncDataSourceModelMap.get(key)));
    }

    private SyncDataSourceModel getSyncDataSourceModelBySyncDataType(List<SyncDataSourceModel> syncDataSourceModelList, String syncDataType) {
        if (null != $ipChange) {
            return (SyncDataSourceModel) $ipChange.ipc$dispatch("getSyncDataSourceModelBySyncDataType.(Ljava/util/List;Ljava/lang/String;)Lcom/taobao/message/sync_sdk/datasource/SyncDataSourceModel;",
                    new Object[]{this, syncDataSourceModelList, syncDataType});
        } else {
            // 遍历副本，避免列表被同时修改
            List<SyncDataSourceModel> db = new ArrayList<>(syncDataSourceModelList);
            Iterator iterator = db.iterator();

            // The loop returns the first non-null record whose syncDataType equals the argument
            // (TextUtils.equals treats two nulls as equal). It returns null once the copy is used
            // up.
            SyncDataSourceModel dataTpos;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                dataTpos = (SyncDataSourceModel) iterator.next();
            } while (dataTpos == null || !TextUtils.equals(dataTpos.getSyncDataType(), syncDataType));

            return dataTpos;
        }
    }

    /**
     * 重置状态
     */
    public synchronized void reset() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("reset.()V",
                    new Object[]{this});
            return;
        }

        // Walks every namespace/type/account combination that saveParamSet has stored through
        // init.
        Set<SyncParamModel> paramModelSet = getParamSet();
        if (!CollectionUtil.isEmpty(paramModelSet)) {
            for (SyncParamModel paramModel : paramModelSet) {
                // Only data types at status 1 are reset; records already at 2 keep their ids, and
                // errorSyncId is left as it is.
                Set<String> syncDataTypeSet = getInitSuccessSyncDataTypes(paramModel.namespace, paramModel.accountType, paramModel.accountId);
                if (!CollectionUtil.isEmpty(syncDataTypeSet)) {
                    for (String syncDataType : syncDataTypeSet) {
                        //状态改为2（未初始化），localSyncId和memSyncId设置为-1
                        init(paramModel.namespace, paramModel.accountType, paramModel.accountId, syncDataType, -1L,
                                2);
                    }
                }
            }
        }
    }

    /**
     * 把namespace、accountType、accountId组合保存到本地参数集合
     */
    private void saveParamSet(int namespace, int type, String accountId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("saveParamSet.(IILjava/lang/String;)V",
                    new Object[]{this, namespace, type, accountId});
            return;
        }

        // Reads the set from storage on every call instead of from a cache.
        Set<SyncParamModel> paramModelSet = getParamSet();
        // add returns false when an equal SyncParamModel is already present, so storage is
        // rewritten only for a new combination; this depends on SyncParamModel's equals and
        // hashCode.
        if (paramModelSet.add(new SyncParamModel(namespace, type, accountId))) {
            SharedPreferencesUtil.addStringSharedPreference(SYNC_PARAM_SET_KEY, JSON.toJSONString(paramModelSet));
        }
    }

    public Set<SyncParamModel> getParamSet() {
        if (null != $ipChange) {
            return (Set) $ipChange.ipc$dispatch("getParamSet.()Ljava/util/Set;",
                    new Object[]{this});
        } else {
            String paramSet = SharedPreferencesUtil.getStringSharedPreference(SYNC_PARAM_SET_KEY);
            Set<SyncParamModel> paramModelSet = new HashSet<>();
            if (!TextUtils.isEmpty(paramSet)) {
                try {
                    // The TypeReference keeps the generic Set<SyncParamModel> type, so fastjson
                    // builds SyncParamModel elements instead of plain JSON objects.
                    paramModelSet = JSON.parseObject(paramSet, new TypeReference<Set<SyncParamModel>>() {
                    });
                } catch (Exception e) {
                    // Malformed JSON throws in debug builds; in release builds it is logged and
                    // the empty set created above is returned.
                    if (Env.isDebug()) {
                        throw new RuntimeException(e);
                    }

                    MessageLog.e("SyncDataSource", e, new Object[0]);
                }
            }

            // parseObject can give null, for example for the JSON literal null, so callers always
            // receive a non-null set that saveParamSet can add to.
            if (paramModelSet == null) {
                paramModelSet = new HashSet<>();
            }
            return paramModelSet;
        }
    }
}
