// Stand-in for com.taobao.tools.feedback.screenshot.upload.ImageUploader, a class that the first commit uses and holds in no file of its package, written from its callers: Uploads a bug's screenshot (bug type 0) or recording (1) and then attaches the uploaded file to the bug on the feedback server.
package com.taobao.tools.feedback.screenshot.upload;

import android.text.TextUtils;

import com.taobao.tao.log.TLog;
import com.taobao.tools.feedback.screenshot.ScreenshotManager;
import com.taobao.tools.feedback.screenshot.network.UploadAttachmentRequest;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.b;

/**
 * Uploads a bug's screenshot (bug type 0) or recording (1) and then attaches the uploaded file to
 * the bug on the feedback server.
 */
public class ImageUploader {
    private static final String TAG = "screenshotfeedback_ImageUploader";
    private static final ImageUploader instance = new ImageUploader();

    public static ImageUploader getInstance() {
        return instance;
    }

    public void upload(String filePath, final String author, final String issueNo, final int bugType) {
        b file = new b();
        file.a(filePath);
        file.b("ihome-feedback");
        FileUploadMgr.getInstance().addTask(file, new FileUploadBaseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(b request, String url) {
                onFinish(url);
            }

            @Override
            public void onFinish(String url) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                UploadAttachmentRequest attachment = new UploadAttachmentRequest();
                attachment.paramMap.put("author", author);
                attachment.paramMap.put("issueId", issueNo);
                attachment.paramMap.put("type", String.valueOf(bugType));
                attachment.paramMap.put("url", url);
                ScreenshotManager.mtop.build(attachment, null).asyncRequest();
            }

            @Override
            public void onError(String request, String desc) {
                TLog.logd(TAG, "upload failed " + desc);
            }

            @Override
            public void onError(String errorType, String errorCode, String errorMsg) {
                TLog.logd(TAG, "upload failed " + errorType + " " + errorCode + " " + errorMsg);
            }
        });
    }
}
