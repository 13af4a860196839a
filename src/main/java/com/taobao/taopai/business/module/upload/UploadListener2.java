/*
 * Callback contract for upload events: a status code, then success, progress and error, each tied
 * to a ShareVideoInfo.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

public interface UploadListener2 {


    void onStatus(int status);
    void onSuccess(ShareVideoInfo shareInfo);
    void onProgress2(ShareVideoInfo shareInfo, int progress);
    void onError9(ShareVideoInfo shareInfo, Throwable throwable);



}
