/*
 * Extends the flat upload entity with its key and the list of finished segments, and converts
 * between the two forms: create starts a fresh record from a key and the file on disk, fromEntity
 * rebuilds one from a stored entity, and toEntity copies the scalar fields back into a plain
 * entity.
 */
package app.core;

import java.io.File;
import java.util.ArrayList;

/**
 * @Description 记录文件的上传相关信息，包括了分片的记录
 */
public class UploadRecord extends FileHistoryEntity {
    /**
     * Starts empty in every construction path and is filled by UploadRecordManager.endSegment as
     * each segment finishes.
     */
    public ArrayList<FileSegment> segments;
    public FileKey key;

    private UploadRecord() {
        segments = new ArrayList<>();
    }


    public static UploadRecord create(FileKey key) {
        UploadRecord record = new UploadRecord();
        record.key = key;
        record.costTime = 0;
        record.uploadedSize = 0;
        record.fileMD5 = key.fileMD5;
        record.fileFullPath = key.filePath;
        record.uploadResult = "";
        record.uploadServerUrl = key.serverUrl;
        record.totalRetryCount = 0;
        File file = new File(key.filePath);
        // Size is read from the file at the key's path when the record is created; File.length
        // gives 0 if that file does not exist.
        record.fileSize = file.length();
        // Overwrites the path set above with the absolute path, so fileFullPath may differ from
        // key.filePath.
        record.fileFullPath = file.getAbsolutePath();
        record.lastUpdateTime = System.currentTimeMillis();
        return record;
    }

    public static UploadRecord fromEntity(FileKey key, FileHistoryEntity entity) {
        UploadRecord record = new UploadRecord();
        record.key = key;
        record.costTime = entity.costTime;
        record.uploadedSize = entity.uploadedSize;
        record.fileMD5 = entity.fileMD5;
        record.fileFullPath = entity.fileFullPath;
        record.uploadResult = entity.uploadResult;
        record.uploadServerUrl = entity.uploadServerUrl;
        record.totalRetryCount = entity.totalRetryCount;
        record.fileSize = entity.fileSize;
        record.fileFullPath = entity.fileFullPath;
        record.lastUpdateTime = entity.lastUpdateTime;

        return record;
    }

    public FileHistoryEntity toEntity() {
        FileHistoryEntity entity = new FileHistoryEntity();
        entity.id = id;
        entity.fileFullPath = fileFullPath;
        entity.costTime = costTime;
        entity.fileMD5 = fileMD5;
        entity.fileSize = fileSize;
        entity.uploadResult = uploadResult;
        entity.uploadServerUrl = uploadServerUrl;
        entity.lastUpdateTime = lastUpdateTime;
        entity.totalRetryCount = totalRetryCount;
        entity.uploadedSize = uploadedSize;

        return entity;
    }
}
