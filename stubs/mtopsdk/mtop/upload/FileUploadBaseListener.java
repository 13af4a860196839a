// the mtop SDK's file upload listener (mtopsdk.mtop.upload.FileUploadBaseListener): told an upload's start, progress, end (with the file's address) or failure.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.b;

public interface FileUploadBaseListener {

    void onStart();

    void onProgress(int progress);

    void onFinish(b request, String url);

    void onFinish(String url);

    void onError(String request, String desc);

    void onError(String errorType, String errorCode, String errorMsg);
}
