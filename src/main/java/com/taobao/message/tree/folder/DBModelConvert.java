/*
 * Converts folders between the in-memory Folder and the FolderModel stored by the folder DAO, in
 * both directions, for single objects and for lists. Each direction copies the folder id and
 * copies the data map into a new HashMap, so the source and result never share a map instance. The
 * list methods delegate to the single converters, skip null results, and walk the source from last
 * to first.
 */
package com.taobao.message.tree.folder;

import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.tree.db.orm.FolderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBModelConvert {

    /**
     * Folder To FolderModel
     */
    public static FolderModel parseFolderDoToFolderModel(Folder folder){
        FolderModel folderModel = null;
        if(folder != null) {
            folderModel = new FolderModel();
            folderModel.setFolderId(folder.getFolderId());
            Map<String,String> map = new HashMap<>();
            if(folder.getData() != null){
                map.putAll(folder.getData());
            }
            folderModel.setData(map);

            // Both times are set to the current time on every conversion, because a Folder carries
            // no time fields of its own.
            folderModel.setCreateTime(TimeStamp.getCurrentTimeStamp());
            folderModel.setModifyTime(TimeStamp.getCurrentTimeStamp());
        }
        return folderModel;
    }
    public static List<FolderModel> listParseFolderDoToFolderModel(List<Folder> source){
        List<FolderModel> dest = null;
        // Null or empty input returns null rather than an empty list, so callers must null-check
        // the result.
        if(source != null && source.size() > 0) {
            dest = new ArrayList<>();
            Folder folder;
            // The loop runs backwards, so the output order is the reverse of the input: for [a, b,
            // c] the result is [c', b', a'].
            for(int i = source.size() - 1; i >= 0; i--){
                folder = source.get(i);
                FolderModel folderModel = parseFolderDoToFolderModel(folder);
                if(folderModel != null){
                    dest.add(folderModel);
                }
            }
        }
        return dest;
    }

    /**
     * The model's create and modify times are dropped; only the id and data come back.
     */
    public static Folder parseFolderModelToFolderDo(FolderModel folderModel){
        Folder folder = null;
        if(folderModel != null) {
            folder = new Folder();
            folder.setFolderId(folderModel.getFolderId());
            Map<String,String> map = new HashMap<>();
            if(folderModel.getData() != null){
                map.putAll(folderModel.getData());
            }
            folder.setData(map);
        }
        return folder;
    }
    public static List<Folder> listParseFolderModelToFolderDo(List<FolderModel> source){
        List<Folder> dest = null;
        if(source != null && source.size() > 0) {
            dest = new ArrayList<>();
            FolderModel folderModel;
            // Same reverse traversal, so DAO query results reach callers in reverse order.
            for(int i = source.size() - 1; i >= 0; i--){
                folderModel = source.get(i);
                Folder folder = parseFolderModelToFolderDo(folderModel);
                if(folder != null){
                    dest.add(folder);
                }
            }
        }
        return dest;
    }

}
