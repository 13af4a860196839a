/*
 * Receives the result of a material-detail request started by MaterialLoader2.load and passes it
 * on. A detail that arrives is handed to MaterialLoader2.fetchFile, along with the caller's
 * callback and the biz line, material type and type taken from the original request, which starts
 * the file download. A failure is wrapped in a StringResultTask and given to MainThread2.post.
 * When that task runs, it goes back through notifyFailure and deliverFailure to the caller's
 * onFailure.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.request.materialdetail.BasePublishController;
import com.taobao.taopai.material.request.materialdetail.MaterialDetailRequest;

public class DetailCallback implements BasePublishController {
    /**
     * While this static field is null, each instanceof check below is false and every method runs
     * its own body. Once it is set, each method instead passes its receiver and arguments to
     * ipc$dispatch and does nothing else.
     */
    public static transient volatile IpChange $ipChange;
    public final MaterialLoader2 loader;
    public final MaterialDetailRequest request;
    public final MaterialResourceCallback callback;

    public DetailCallback(MaterialLoader2 loader, MaterialDetailRequest request, MaterialResourceCallback callback) {
        this.loader = loader;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(MaterialDetail md) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MaterialDetail;)V", new Object[]{this, md});
        } else {
            // This is not posted, so the file request starts on whatever thread delivers
            // onSuccess.
            MaterialLoader2.fetchFile(loader, request.getBizLine(), md, request.getMaterialType(), request.getType(), callback);
        }
    }

    private static void deliverFailure(MaterialResourceCallback callback, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/fqv;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{callback, key, value});
        } else {
            callback.onFailure(key, value);
        }
    }

    @Override
    public void onFailure(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        } else {
            // Unlike the success path, a failure goes through MainThread2.post, so the caller's
            // onFailure runs from the posted task and not inside this call.
            MainThread2.post(new StringResultTask(callback, key, value));
        }
    }

    public static void notifyFailure(MaterialResourceCallback callback, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fqv;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{callback, key, value});
        } else {
            deliverFailure(callback, key, value);
        }
    }
}
