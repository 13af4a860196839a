/*
 * Tracks upload progress per file as one shared instance: beginSegment stamps a segment's start
 * time, and endSegment times it, computes its speed and adds its size and time to the file's
 * record before saving it. Records come from a 60-entry LRU cache, then FileHistoryManager, and
 * are created fresh when neither has one. Every public method that touches shared state is
 * synchronized on this instance.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.alibaba.sharkupload.core.exception.UploadException;

import java.util.HashMap;

/**
 * 文件上传的过程中,会有分片的情况,这个需要记录下来
 */
public class UploadRecordManager {
    public static UploadRecordManager instance = new UploadRecordManager();
    public LruCache<FileKey, UploadRecord> recordCache;
    /**
     * Start time in milliseconds of each segment in flight; beginSegment adds it, and endSegment
     * or cancelSegment removes it.
     */
    public HashMap<FileSegment, Long> segmentStartTimes;

    private UploadRecordManager() {
        recordCache = new LruCache<>(60);
        segmentStartTimes = new HashMap<>();
    }

    public static UploadRecordManager getInstance() {
        UploadRecordManager instance = UploadRecordManager.instance;
        return instance;
    }

    public synchronized void beginSegment(FileSegment segment) {
        long startTime = System.currentTimeMillis();
        segmentStartTimes.put(segment, startTime);
    }

    @WorkerThread
    public synchronized void endSegment(FileSegment segment) {
        // Requires a prior beginSegment for this segment, since the removed start time is unboxed
        // here.
        long startTime = segmentStartTimes.remove(segment);
        segment.costTime = System.currentTimeMillis() - startTime;
        // Speed is size per millisecond, e.g. 1000 in 250 ms gives 4.0; a zero elapsed time uses
        // the size itself instead of dividing by zero.
        if (segment.costTime != 0)
            segment.uploadSpeed = (segment.size * 1.0f) / segment.costTime;
        else
            segment.uploadSpeed = segment.size;

        // The monitor is reentrant, so calling the synchronized getRecord while holding this lock
        // does not block.
        UploadRecord uploadRecord = getRecord(segment.fileKey);
        uploadRecord.uploadedSize += segment.size;
        uploadRecord.costTime += segment.costTime;
        uploadRecord.lastUploadIndex = segment.index;
        uploadRecord.segments.add(segment);
        LogFacade.getInstance().i("SegmentWatcher", "endRecord() " +
                "分片大小=" + segment.size +
                ",起始位置=" + segment.startPosition +
                ",上传耗时=" + segment.costTime +
                ",上传速度=" + segment.uploadSpeed +
                ",key" + segment.fileKey
        );
        saveRecord(segment.fileKey, uploadRecord);
    }

    public synchronized void cancelSegment(FileSegment segment) {
        segmentStartTimes.remove(segment);
    }

    /**
     * 从数据库和缓存中移除记录
     */
    public synchronized void removeRecord(FileKey key) {
        deleteRecord(key);
        recordCache.remove(key);
    }

    @WorkerThread
    public synchronized UploadRecord getRecord(@NonNull FileKey key) {
        UploadRecord uploadRecord = recordCache.get(key);
        if (uploadRecord == null) {
            // 如果缓存中没有的话,先从db中加载
            uploadRecord = loadRecord(key);
            if (uploadRecord != null) {
                recordCache.put(key, uploadRecord);
            } else {
                uploadRecord = UploadRecord.create(key);
                recordCache.put(key, uploadRecord);
                saveRecord(key, uploadRecord);
            }
        }
        return uploadRecord;
    }

    @WorkerThread
    public synchronized boolean isUploadComplete(@NonNull FileKey key) throws Exception {
        UploadRecord uploadRecord = getRecord(key);
        // Example: fileSize 500 and uploadedSize 500 returns true if uploadResult is set, else
        // throws code 65442; uploadedSize 200 returns false.
        if (uploadRecord.uploadedSize == 0) {
            // 没有任何的上传记录
            return false;
        }

        // 已经上传完毕
        if (uploadRecord.uploadedSize == uploadRecord.fileSize) {
            // 但是上传完毕,服务端却没有返回,这也是不正常的
            if (TextUtils.isEmpty(uploadRecord.uploadResult)) {
                // Dropping the record before throwing means the next getRecord starts over with a
                // fresh record.
                removeRecord(key);
                throw new UploadException(65442, "上传成功，但是没有返回文件服务端地址");
            } else {
                return true;
            }
        }

        return false;
    }

    private UploadRecord loadRecord(FileKey key) {
        FileHistoryManager fileHistoryManager = FileHistoryManager.getInstance();
        return fileHistoryManager.getFileHistory(key);
    }

    private void saveRecord(FileKey key, UploadRecord record) {
        FileHistoryManager fileHistoryManager = FileHistoryManager.getInstance();
        fileHistoryManager.saveFileHistory(key, record);
    }

    private void deleteRecord(FileKey key) {
        FileHistoryManager fileHistoryManager = FileHistoryManager.getInstance();
        fileHistoryManager.removeFileHistory(key);
    }
}
