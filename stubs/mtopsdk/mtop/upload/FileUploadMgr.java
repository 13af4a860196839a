// the mtop SDK's file upload manager (mtopsdk.mtop.upload.FileUploadMgr, an upload service not rebuilt): no upload server is reached here, so each task ends as a network failure.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.b;

public class FileUploadMgr {

    public static final String ERROR_TYPE_NETWORK = "network";

    private static final FileUploadMgr INSTANCE = new FileUploadMgr();

    public static FileUploadMgr getInstance() {
        return INSTANCE;
    }

    public void addTask(b request, FileUploadBaseListener listener) {
        addTask(request, listener, true);
    }

    public void addTask(b request, FileUploadBaseListener listener, boolean useHttps) {
        if (listener != null) {
            listener.onError(ERROR_TYPE_NETWORK, "-1", "no upload server for " + request.a());
        }
    }
}
