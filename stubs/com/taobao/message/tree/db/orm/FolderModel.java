// Stand-in for com.taobao.message.tree.db.orm.FolderModel, a class that the first commit uses and holds in no file of its package, written from its callers: A folder of the message tree as its row stands in the folder table: its id, its data, and when it was made and changed.
package com.taobao.message.tree.db.orm;

import com.taobao.message.datasdk.orm.model.ChangeSenseableModel;

import java.util.Map;

/**
 * A folder of the message tree as its row stands in the folder table: its id, its data, and when
 * it was made and changed. setData records the change, so an update carries it over.
 */
public class FolderModel extends ChangeSenseableModel {

    private Long id;
    private String folderId;
    private Map<String, String> data;
    private long createTime;
    private long modifyTime;

    public FolderModel() {
    }

    public FolderModel(Long id, String folderId, Map<String, String> data, long createTime, long modifyTime) {
        this.id = id;
        this.folderId = folderId;
        this.data = data;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
        recordStoreChange("data", data);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
        recordStoreChange("modifyTime", modifyTime);
    }

    public void restoreSenseableData(Map<String, Object> dataMap) {
        restoreSenseableData(dataMap, RestoreStrategy.RESTORE_STRATEGY_MAP_REPLACE);
    }

    /** Copies back the recorded fields; data is replaced or merged as the strategy says. */
    @Override
    @SuppressWarnings("unchecked")
    public void restoreSenseableData(Map<String, Object> dataMap, RestoreStrategy restoreOption) {
        if (dataMap == null || dataMap.isEmpty()) {
            return;
        }
        if (dataMap.get("data") instanceof Map) {
            Map<String, String> newData = (Map<String, String>) dataMap.get("data");
            if (restoreOption == RestoreStrategy.RESTORE_STRATEGY_MAP_MERGE && data != null) {
                data.putAll(newData);
            } else {
                data = newData;
            }
        }
        if (dataMap.get("modifyTime") instanceof Long) {
            modifyTime = (Long) dataMap.get("modifyTime");
        }
    }
}
