/*
 * Uploads a local file for the messaging layer and reports progress, the resulting URL or errors
 * to the caller. uploadFile first checks network availability, then maps the upload type to an
 * upload code, and finally hands the path to a FileUploadBusiness that the constructor creates. An
 * anonymous upload listener turns the upload library's callbacks into calls on the caller's
 * FileUpdateListener, which may be null.
 */
package com.taobao.message.init.provider;

import com.taobao.message.init.upload.FileUploadBusiness;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.provider.FileSyncProvider;
import com.taobao.message.kit.provider.listener.FileDownloadListener;
import com.taobao.message.kit.provider.listener.FileUpdateListener;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tao.Globals;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.domain.b;

public class TaoFileSyncProvider implements FileSyncProvider {
  private static final String TAG = "TaoFileSyncProvider";

  public static final String UPLOAD_CODE_MEDIA = "amp";
  public static final String UPLOAD_CODE_IM_OSS = "amp-img-oss";
  public static final String UPLOAD_CODE_IM_DEBUG_OSS = "amp-img";

  /**
   * One uploader per provider instance, created in the constructor and shared by every uploadFile
   * call.
   */
  private FileUploadBusiness fileUploadBusiness;

  public TaoFileSyncProvider(){
    fileUploadBusiness = new FileUploadBusiness();
  }

  @Override
  public void uploadFile(final FileSyncProvider.FileUploadType fileUploadType, final String localPath, final FileUpdateListener listener) {
    // With no network, the caller gets error code "100" and no upload starts; with a null listener
    // the call just returns.
    if(!NetworkUtil.isNetworkAvailable(Globals.getApplication().getApplicationContext())){
      if(listener != null){
        listener.onError("100", "network is not available");
      }
      return;
    }

    // Any type other than video or debug, null included, keeps the "amp" code; for example,
    // UPLOAD_TYPE_VIDEO selects "amp-img-oss".
    String code = UPLOAD_CODE_MEDIA;
    if(FileUploadType.UPLOAD_TYPE_VIDEO == fileUploadType){
      code = UPLOAD_CODE_IM_OSS;
    } else if(FileUploadType.UPLOAD_TYPE_DEBUG == fileUploadType){
      code = UPLOAD_CODE_IM_DEBUG_OSS;
    }

    if (MessageLog.isDebug()) {
      MessageLog.d(TAG, "begin uploadFile(" + localPath + "," + code);
    }

    fileUploadBusiness.uploadFile(code, localPath, new FileUploadBaseListener() {
      @Override
      public void onStart() {

      }

      @Override
      public void onProgress(int i) {
        if(listener != null){
          listener.onProgress(i);
        }
      }

      // This two-argument onFinish is the one that hands the uploaded URL to the caller; the
      // single-argument variant only logs when debug logging is on.
      @Override
      public void onFinish(b fileUploadRequest, String url) {
        if (MessageLog.isDebug()) {
          MessageLog.d(TAG, "uploadFile.onFinish(" + fileUploadRequest + "," + url + ")");
        }

        if(listener != null){
          listener.onFinish(url);
        }
      }

      @Override
      public void onFinish(String url) {
        if (MessageLog.isDebug()) {
          MessageLog.d(TAG, "uploadFile.onFinish(" + url + ")");
        }
      }

      @Override
      public void onError(String fileUploadRequest, String desc) {
        MessageLog.e(TAG, "uploadFile.onError(" + fileUploadRequest + "," + desc + ")");
      }

      // The caller receives errorCode and errorMsg; errorType only appears in the error log.
      @Override
      public void onError(String errorType,String errorCode,String errorMsg){
        MessageLog.e(TAG, "uploadFile.onError(" + errorType + "," + errorCode + "," + errorMsg + ")");
        if(listener != null){
          listener.onError(errorCode, errorMsg);
        }
      }
    });
  }

  @Override
  public void downloadFile(String path, String localPath, FileDownloadListener listener) {
  }

}
