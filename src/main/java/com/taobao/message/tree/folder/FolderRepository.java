package com.taobao.message.tree.folder;

import com.taobao.message.tree.db.ChangedRecoder;

import java.util.List;

/**
 * The folders of one account's message tree, as they are stored.
 */
public interface FolderRepository {

    boolean save(List<Folder> folders);

    boolean update(List<ChangedRecoder> changedRecoders);

    List<Folder> getFolderList();

    List<Folder> getFolder(List<String> folderIdCache);
}
