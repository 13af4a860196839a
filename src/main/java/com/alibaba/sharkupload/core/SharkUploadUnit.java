/*
 * Uploads one file as a series of parts: doUpload loops, asking the segment manager for the next
 * part, marking it begun in the record that UploadRecordManager keeps under fileKey, sending it
 * through partUploader and ending the segment so the record's progress grows. The loop stops when
 * the record reports completion, status becomes 6, the network is gone, or a part fails.
 * Completion leads to onSuccess. Otherwise the retry policy returns -1 to call onFail, or a delay
 * after which the unit is scheduled again. The fields currentPart, uploadParams and uploadResult
 * carry state from the loop into the retry decision and the callbacks.
 */
package com.alibaba.sharkupload.core;

import android.os.Environment;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.alibaba.anynetwork.NetworkResponse;
import com.alibaba.sharkupload.core.exception.UploadException;
import com.alibaba.sharkupload.core.exception.UploadExceptionManager;
import com.alibaba.sharkupload.core.netstatus.NetworkStatusProvider;

import java.io.File;

import app.core.DebugConfig;
import app.core.FileHistoryManager;
import app.core.FileKey;
import app.core.FileSegment;
import app.core.FileWriterUtil;
import app.core.LogFacade;
import app.core.PartUploader;
import app.core.SegmentManagerImpl;
import app.core.TrafficWatcher;
import app.core.UploadRecord;
import app.core.UploadRecordManager;
import app.core.UploadResultParser;
import app.core.UploadRetryPolicy;
import app.core.UploadScheduler;

/**
 * 分片上传的业务逻辑
 */
public class SharkUploadUnit extends UploadTask2 {

    private static final String TAG = "SharkUploadUnit";

    /**
     * Part being sent; it is still read after the loop by the retry policy and the traffic
     * watcher, so it holds the last part tried, or null if no part was ever created.
     */
    private FileSegment currentPart;

    private FileKey fileKey;

    private PartUploader.UploadResult uploadResult;
    /**
     * Reused for every part and every run: only the position fields change per part, and custom
     * params are merged in again on each doUpload.
     */
    private PartUploader.UploadInfo uploadParams = new PartUploader.UploadInfo();

    //分片上传进度，换算成整个文件的进度回调给上层
    private PartUploader.ProgressListener progressListener = new PartUploader.ProgressListener() {
        @Override
        public void onProgress(long uploadedBytes) {
            if (request.getUploadProgressCallback() != null) {
                UploadRecord record = UploadRecordManager.getInstance().getRecord(fileKey);
                // Whole-file progress is the bytes already recorded plus the bytes of the current
                // part: 4,000,000 recorded plus 500,000 sent of this part reports 4,500,000 out of
                // fileSize.
                request.getUploadProgressCallback().onProgress(record.uploadedSize + uploadedBytes, record.fileSize);
            }
        }
    };

    public SharkUploadUnit(UploadRequest request, UploadScheduler scheduler, UploadResultParser parser, SegmentManagerImpl segmentManager, UploadRetryPolicy retryPolicy, PartUploader partUploader) {
        super(request, scheduler, parser, segmentManager, retryPolicy, partUploader);
    }

    @WorkerThread
    public FileKey resolveFileKey() {
        // Returns null instead of throwing when the key cannot be built; doUpload calls getFileKey
        // again, and there the failure ends in onFail.
        FileKey key = null;
        try {
            key = request.getFileKey();
        } catch (UploadException e) {
            //handle by onFailure()
        }
        return key;
    }

    @Override
    @WorkerThread
    public Object getKey() {
        // May compute the file's MD5 on the first call through UploadRequest.getFileKey, which is
        // why it is marked for a worker thread.
        return resolveFileKey();
    }

    @Override
    public void doUpload() {
        try {
            File file = new File(request.getFilePath());
            // Missing or empty files are rejected before any MD5 work, with code 65440, through
            // the catch below to onFail.
            if (!file.exists() || file.length() == 0) {
                throw new UploadException(65440, "文件不存在或者长度为0,PATH=" + request.getFilePath());
            }
            fileKey = request.getFileKey();
            uploadParams.filePath = request.getFilePath();
            uploadParams.serverUrl = request.getUploadServerUrl();
            uploadParams.listener = progressListener;
            uploadParams.extra = request.getUploadExtra();
            //如果上层业务传递了自定义参数
            if (request.getUploadParams() != null && !request.getUploadParams().isEmpty()) {
                uploadParams.params.putAll(request.getUploadParams());
            }
            // In debug mode the cached record for this key is dropped before the upload starts.
            if (DebugConfig.enabled) {
                UploadRecordManager.getInstance().recordCache.remove(fileKey);
            }
            LogFacade.getInstance().i(TAG, "upload() 开始上传文件 filepath=" + uploadParams.filePath + ",md5=" + fileKey.fileMD5 + ",hash=" + hashCode());
            // Lets the segment manager follow network changes during this run; the finally block
            // unregisters it on every exit path.
            NetworkStatusProvider.addListener(segmentManager);
            // Status 6 is only checked between parts, so a part already in flight finishes first.
            while (!UploadRecordManager.getInstance().isUploadComplete(fileKey) && getStatus() != 6) {
                //无网络时结束本轮上传
                if (NetworkStatusProvider.getCurrentStatus() == NetworkStatusProvider.NetworkStatus.STATUS_NONET) {
                    LogFacade.getInstance().e(TAG, "upload() 上传文件无网络 md5=" + fileKey.fileMD5);
                    break;
                }
                //当前分片
                currentPart = segmentManager.createSegment(fileKey);
                // A zero-size part would never move startPosition forward and the loop would not
                // end, so it is turned into error 65444 and onFail.
                if (currentPart.size == 0) {
                    LogFacade.getInstance().e(TAG, "upload() 分片决策异常，分片大小不能为0 md5=" + fileKey.fileMD5);
                    throw UploadException.generateAndHandleExceptionByCode(65444);
                }
                //上传分片
                uploadParams.startPosition = currentPart.startPosition;
                uploadParams.size = currentPart.size;
                uploadParams.index = currentPart.index;
                uploadParams.fileMd5 = fileKey.fileMD5;
                LogFacade.getInstance().i(TAG, "upload() 分片 md5=" + uploadParams.fileMd5 + ",分片大小=" + uploadParams.size + ",分片起始位置=" + uploadParams.startPosition + ",hash=" + hashCode());
                //记录分片开始并统计流量
                UploadRecordManager.getInstance().beginSegment(currentPart);
                TrafficWatcher.getInstance().startWatch(currentPart);
                try {
                    uploadResult = partUploader.uploadPart(uploadParams);
                } catch (Throwable e) {
                    // The throwable becomes a failed uploadResult, so the retry policy and onFail
                    // can see what went wrong.
                    handleException(e);
                    break;
                }
                // A null or unsuccessful result cancels the segment so its bytes are not counted,
                // then control goes to the retry decision.
                if (uploadResult == null || !uploadResult.isSuccess()) {
                    if (uploadResult != null && uploadResult.getThrowable() != null) {
                        UploadExceptionManager.getInstance().handle(new UploadException(uploadResult.getThrowable()));
                    }
                    //更新记录
                    UploadRecordManager.getInstance().cancelSegment(currentPart);
                    break;
                }
                // When the server sent a finished result that was stored, the part is stretched to
                // the end of the file: startPosition 6,000,000 of fileSize 10,000,000 gives size
                // 4,000,000, so endSegment gets a part covering everything up to fileSize.
                if (persistResult()) {
                    currentPart.size = UploadRecordManager.getInstance().getRecord(fileKey).fileSize - currentPart.startPosition;
                }
                TrafficWatcher.getInstance().stopWatch(currentPart);
                //更新记录
                UploadRecordManager.getInstance().endSegment(currentPart);
            }
            // Checked again because the loop can also end through a break or status 6 with parts
            // still missing.
            if (UploadRecordManager.getInstance().isUploadComplete(fileKey)) {
                segmentManager.uploadSuccess();
                onSuccess();
                //调试时记录到文件
                writeReport();
            } else {
                segmentManager.uploadFail();
                LogFacade.getInstance().i(TAG, "upload() 分片上传失败 md5=" + fileKey.fileMD5 + ",hash=" + hashCode());
                // Receives the last part, its params and the latest result, which may be the
                // failed one built by handleException.
                long delay = retryPolicy.retry(currentPart, uploadParams, uploadResult);
                TrafficWatcher.getInstance().stopWatch(currentPart);
                // -1 means give up; 0 and positive values both call schedule(this) first and then
                // scheduleDelayed with 0 or the given delay.
                if (-1 == delay) {
                    LogFacade.getInstance().i(TAG, "upload() 不重试 md5=" + fileKey.fileMD5 + ",hash=" + hashCode());
                    onFail();
                } else if (0 == delay) {
                    LogFacade.getInstance().i(TAG, "upload() 马上重试 md5=" + fileKey.fileMD5 + ",hash=" + hashCode());
                    scheduler.schedule(this);
                    scheduler.scheduleDelayed(this, 0);
                } else {
                    LogFacade.getInstance().i(TAG, "upload() 延迟重试 delay=" + delay + ",md5=" + uploadParams.fileMd5 + ",hash=" + hashCode());
                    scheduler.schedule(this);
                    scheduler.scheduleDelayed(this, delay);
                }
            }
        } catch (UploadException e) {
            // Every kind of throwable is handled the same way: log, build a failed result, report
            // and call onFail.
            handleException(e);
            onFail();
        } catch (Exception e) {
            handleException(e);
            onFail();
        } catch (Error e) {
            handleException(e);
            onFail();
        } finally {
            NetworkStatusProvider.removeListener(segmentManager);
        }
    }

    /**
     * Replaces uploadResult with a failed, unfinished result carrying the throwable, and passes
     * the throwable to UploadExceptionManager.
     */
    private void handleException(Throwable t) {
        LogFacade.getInstance().w(TAG, "上传过程抛出异常 " + hashCode(), t);
        uploadResult = new PartUploader.UploadResult(false, false);
        uploadResult.setThrowable(t);
        UploadExceptionManager.getInstance().handle(new UploadException(t));
    }

    /**
     * Static, so these totals add up over every report written by any instance in the process.
     */
    public static long totalTime = 0;
    public static float totalSpeed = 0;
    public static int uploadCount = 0;

    @VisibleForTesting
    private void writeReport() {
        if (DebugConfig.enabled) {
            UploadRecord record = UploadRecordManager.getInstance().getRecord(fileKey);
            LogFacade.getInstance().i(TAG, record.toString());

            StringBuilder htmlBuilder = new StringBuilder();
            htmlBuilder.append("<html>");
            htmlBuilder.append("<head>").append("<meta charset=\"utf-8\">").append("</head>");

            htmlBuilder.append("<h1>");
            htmlBuilder.append("文件md5:").append(record.fileMD5)
                    .append("<br>文件大小:").append(record.fileSize)
                    .append("<br>上传总时间:").append(record.costTime)
                    .append("<br>文件地址").append(record.fileFullPath)
                    .append("<br>上传结果:").append(record.uploadResult);
            htmlBuilder.append("</h1>");
            htmlBuilder.append("<table border=\"1px\">");
            htmlBuilder.append("<tr>").append("<td>序号</td>").append("<td>起始位置</td>").append("<td>大小</td>").append("<td>耗时</td>").append("<td>速度</td>").append("<td>增长率</td>").append("</tr>");
            for (int i = 0; i < record.segments.size(); i++) {
                htmlBuilder.append("<tr>");
                FileSegment segment = record.segments.get(i);
                htmlBuilder.append("<td>").append(segment.index).append("</td>");
                htmlBuilder.append("<td>").append(segment.startPosition).append("</td>");
                htmlBuilder.append("<td>").append(segment.size).append("</td>");
                htmlBuilder.append("<td>").append(segment.costTime).append("</td>");
                htmlBuilder.append("<td>").append(segment.uploadSpeed).append("</td>");
                // Growth compares each segment with the one before; the first row stays 0. With
                // equal sizes it is the relative speed change: 100 to 120 gives 0.2. Otherwise it
                // is relative speed change over relative size change: size 1000 to 2000, speed 100
                // to 150 gives (50/100)/(1000/1000) = 0.5.
                double growth = 0;
                if (i != 0) {
                    FileSegment lastSegment = record.segments.get(i - 1);
                    long sizeDis = segment.size - lastSegment.size;
                    float speedDis = segment.uploadSpeed - lastSegment.uploadSpeed;
                    if (sizeDis == 0) {
                        growth = speedDis * 1.0 / lastSegment.uploadSpeed;
                    } else {
                        growth = (speedDis * 1.0 / lastSegment.uploadSpeed) / (sizeDis * 1.0 / lastSegment.size);
                    }
                }

                htmlBuilder.append("<td>").append(growth).append("</td>");
                htmlBuilder.append("</tr>");
            }
            htmlBuilder.append("</table>");
            // totalSpeed sums file sizes, so totalSpeed / totalTime is bytes per unit of costTime
            // over all reported uploads.
            totalSpeed += record.fileSize;
            totalTime += record.costTime;
            uploadCount++;
            htmlBuilder.append("平均时间:" + totalTime / uploadCount + ",平均速度:" + totalSpeed / totalTime);
            htmlBuilder.append("</html>");
            FileWriterUtil.writeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/uploaddata", "upload_data.html", htmlBuilder.toString());
            LogFacade.getInstance().i(TAG, "存入文件:" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/uploaddata/upload_data.html");
        }
    }

    /**
     * Returns true only when the result is both finished and successful and the parser packs it
     * into a non-empty string, which is then stored on the file's record.
     */
    private boolean persistResult() {
        boolean handled = false;
        if (uploadResult.isFinished() && uploadResult.isSuccess()) {
            //将结果保存到record
            String packedResult = resultParser.packToDB(uploadResult);
            if (!TextUtils.isEmpty(packedResult)) {
                UploadRecord uploadRecord = UploadRecordManager.getInstance().getRecord(fileKey);
                uploadRecord.uploadResult = packedResult;
                handled = true;
            }
        }
        return handled;
    }

    private void onSuccess() {
        // When this run's last result is not the finished success, the result is restored from the
        // string stored earlier on the record.
        if (uploadResult == null || !uploadResult.isFinished() || !uploadResult.isSuccess()) {
            String dbString = UploadRecordManager.getInstance().getRecord(fileKey).uploadResult;
            uploadResult = resultParser.unpackFromDB(dbString);
        }
        LogFacade.getInstance().i(TAG, "onSuccess() 上传成功 耗时=" + UploadRecordManager.getInstance().getRecord(fileKey).costTime + ",文件大小=" + UploadRecordManager.getInstance().getRecord(fileKey).fileSize + ",result=" + uploadResult + ",hash=" + hashCode());
        // The record is kept only while file history saving is enabled; otherwise it is removed
        // before the status is set to 4 and the scheduler is told.
        if (!FileHistoryManager.getInstance().isSaveEnabled()) {
            UploadRecordManager.getInstance().removeRecord(fileKey);
        }
        setStatus(4);
        scheduler.schedule(this);
        if (request.getUploadCallback() != null) {
            // The callback receives the parser's signed form of the result, not the raw part
            // result.
            PartUploader.UploadResult result = resultParser.signature(request, uploadResult);
            NetworkResponse ret = new NetworkResponse();
            ret.setCode(result.getResponseCode());
            ret.setMessage(result.getMessage());
            ret.setData(result.getResponseBody());
            request.getUploadCallback().onSuccess(ret);
        }
    }

    private void onFail() {
        LogFacade.getInstance().i(TAG, "onFail() 上传失败,hash=" + hashCode());
        // Status 5 marks failure before the scheduler is told and the callback is called.
        setStatus(5);
        scheduler.schedule(this);
        if (request.getUploadCallback() != null) {
            NetworkResponse ret = new NetworkResponse();
            if (uploadResult != null) {
                ret.setCode(uploadResult.getResponseCode());
                ret.setMessage(uploadResult.getMessage());
                ret.setData(uploadResult.getResponseBody());
                ret.setThrowable(uploadResult.getThrowable());
            } else {
                // With no result at all, the callback gets code 65443 and a fixed message.
                ret.setCode(65443);
                ret.setMessage("uploadResult is null,unkown error");
            }
            request.getUploadCallback().onError(ret);
        }
    }

}
