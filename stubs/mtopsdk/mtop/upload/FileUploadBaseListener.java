// Stand-in for the mtop upload SDK's mtopsdk.mtop.upload.FileUploadBaseListener: hears an upload start, progress, end with the file's url, or fail.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.b;

public interface FileUploadBaseListener {
    void onStart();

    void onProgress(int percent);

    void onFinish(b request, String url);

    void onFinish(String url);

    void onError(String request, String desc);

    void onError(String errorType, String errorCode, String errorMsg);
}
