/*
 * Folder repository for one identifier that fronts the folder DAO, which it looks up from
 * ModuleManager on every call, with an in-memory cache keyed by folder id. Writes (save, update)
 * evict the affected ids from the cache and then write to the database. Reads fill the cache from
 * query results, so a later getFolder can serve those ids without a query. The cache holds the
 * same Folder objects that are returned to callers.
 */
package com.taobao.message.tree.folder;

import android.text.TextUtils;

import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.db.ChangedRecoder;
import com.taobao.message.tree.db.IFolderDaoWrapper;
import com.taobao.message.tree.db.orm.FolderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FolderRepositoryImpl implements FolderRepository {

    /**
     * Shared by every read and write on this repository; a ConcurrentHashMap lets concurrent calls
     * read and evict without external locking.
     */
    private Map<String, Folder> mCache = new ConcurrentHashMap<>();
    private String mIdentifier;
    public FolderRepositoryImpl(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public boolean save(List<Folder> folders) {
        if (folders != null) {
            for (Folder f : folders) {
                if (f != null && f.getFolderId() != null) {
                    //移除缓存
                    mCache.remove(f.getFolderId());
                }
            }
            // Returns the DAO's batch replace result. An empty list reaches replaceBatch as null,
            // because the converter returns null for empty input.
            return ModuleManager.getInstance().get(IFolderDaoWrapper.class, mIdentifier).replaceBatch(DBModelConvert.listParseFolderDoToFolderModel(folders));
        }
        return true;
    }

    @Override
    public boolean update(List<ChangedRecoder> changedRecoders) {
        if (changedRecoders != null) {
            List<FolderModel> modelList = new ArrayList<>();
            for (ChangedRecoder changedRecoder : changedRecoders) {

                String folderId = null;
                if (changedRecoder != null) {
                    folderId = changedRecoder.getEntryId();
                }
                //移除缓存
                if (folderId != null) {
                    mCache.remove(folderId);
                }
                // Records with an empty id are skipped here. Each kept record becomes a partial
                // model whose map holds folderId and a fresh modifyTime, followed by the changed
                // fields. Because those fields are added last, they override either key if
                // present.
                if (changedRecoder != null && !TextUtils.isEmpty(folderId)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("folderId", changedRecoder.getEntryId());
                    map.put("modifyTime", TimeStamp.getCurrentTimeStamp());
                    map.putAll(changedRecoder.getChangedMap());
                    FolderModel model = new FolderModel();
                    model.setFolderId(folderId);
                    model.setStoreSenseableMap(map);
                    modelList.add(model);
                }
            }
            // An empty modelList is still passed to the DAO; a null input list instead returns
            // true without a call.
            return ModuleManager.getInstance().get(IFolderDaoWrapper.class, mIdentifier).update(modelList);
        }
        return true;
    }

    @Override
    public List<Folder> getFolderList() {
        FolderModel folderModel = new FolderModel();
        // Queries with a blank model, -1 and a null id list, then caches every returned folder.
        // The result is null when the query returns nothing.
        List<FolderModel> folderModelList = ModuleManager.getInstance().get(IFolderDaoWrapper.class, mIdentifier).query(folderModel, -1, null);
        List<Folder> folderList = DBModelConvert.listParseFolderModelToFolderDo(folderModelList);
        //遍历所有缓存起来
        if (folderList != null) {
            for (Folder f : folderList) {
                if (f != null) {
                    mCache.put(f.getFolderId(), f);
                }
            }
        }
        return folderList;
    }

    @Override
    public List<Folder> getFolder(List<String> folderIdCache) {

        Map<String, Folder> returnData = new HashMap<>();
        List<String> cacheResult = new ArrayList<>();
        // Cache hits are collected directly; misses are gathered so they can be loaded with a
        // single batch query.
        for (String folderKey : folderIdCache) {
            Folder cached = mCache.get(folderKey);
            if (cached != null) {
                returnData.put(folderKey, cached);
            } else {
                //未命中缓存
                cacheResult.add(folderKey);
            }
        }
        //读取
        if (!cacheResult.isEmpty()) {
            FolderModel folderModel = new FolderModel();
            // Only the missed ids are queried; any id the DB does not return is simply absent from
            // the result.
            List<FolderModel> folderModelList = ModuleManager.getInstance().get(IFolderDaoWrapper.class, mIdentifier).query(folderModel, -1, cacheResult);
            List<Folder> folderList = DBModelConvert.listParseFolderModelToFolderDo(folderModelList);
            //遍历所有缓存起来
            if (folderList != null) {
                for (Folder f : folderList) {
                    if (f != null) {
                        //放入缓存
                        mCache.put(f.getFolderId(), f);
                        //加入返回数据
                        returnData.put(f.getFolderId(), f);
                    }
                }
            }
        }
        //按请求顺序返回数据
        List<Folder> result = new ArrayList<>();
        // The output is rebuilt in request order, since the map and the reversed query list lose
        // it. For example, a request for [b, a], with a cached and b loaded, yields [b, a]. A
        // duplicated requested id appears once for each request.
        for (String folderKey : folderIdCache) {
            if (returnData.containsKey(folderKey)) {
                result.add(returnData.get(folderKey));
            }
        }

        return result;
    }
}
