// Stand-in for the mtop SDK's upload listener base (mtopsdk.mtop.upload.DefaultFileUploadListener): an upload listener that does nothing on each event, for listeners that want only some of them.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.b;

public class DefaultFileUploadListener implements FileUploadBaseListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinish(b request, String url) {
    }

    @Override
    public void onFinish(String url) {
    }

    @Override
    public void onError(String request, String desc) {
    }

    @Override
    public void onError(String errorType, String errorCode, String errorMsg) {
    }
}
