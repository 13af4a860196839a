package com.taobao.message.tree.db;

import com.taobao.message.tree.db.orm.FolderModel;

import java.util.List;

/**
 * The folder table of one account's message tree database.
 */
public interface IFolderDaoWrapper {

    boolean add(FolderModel folder);

    boolean addBatch(List<FolderModel> modelList);

    boolean replaceBatch(List<FolderModel> modelList);

    /** Writes the recorded changes of these folders onto their rows, by folderId. */
    boolean update(List<FolderModel> folders);

    /** By the folder's id, else by folderIds; limit 0 means 100, a negative one no limit. */
    List<FolderModel> query(FolderModel folder, int limit, List<String> folderIds);
}
