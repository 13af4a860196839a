/*
 * Starts a two-step material fetch. load requests the material detail with a DetailCallback; when
 * that detail arrives, DetailCallback calls the static fetchFile, which forwards to the private
 * instance method to request the file with a FileCallback. The caller's MaterialResourceCallback
 * is carried through both steps and receives either the built MaterialResource or a failure. The
 * instance holds no state; it is only passed along as the receiver inside both callbacks.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.request.materialdetail.MaterialDetailBusiness;
import com.taobao.taopai.material.request.materialdetail.MaterialDetailRequest;
import com.taobao.taopai.material.request.materialfile.MaterialFileBusiness;
import com.taobao.taopai.material.request.materialfile.ProjectUtils;

public class MaterialLoader2 {
    public static transient volatile IpChange $ipChange;

    /**
     * Static bridge that lets DetailCallback reach the private fetchFile; materialLoader must not
     * be null, or the call below throws.
     */
    public static void fetchFile(MaterialLoader2 materialLoader, String bizLine, MaterialDetail material, int materialType, int type, MaterialResourceCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fqx;Ljava/lang/String;Lcom/taobao/taopai/material/bean/MaterialDetail;IILtb/fqv;)V", new Object[]{materialLoader, bizLine, material, new Integer(materialType), new Integer(type), callback});
        } else {
            materialLoader.fetchFile(bizLine, material, materialType, type, callback);
        }
    }

    public void load(MaterialDetailRequest request, MaterialResourceCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/material/request/materialdetail/b;Ltb/fqv;)V", new Object[]{this, request, callback});
            return;
        }
        DetailCallback detailCallback = new DetailCallback(this, request, callback);

        new MaterialDetailBusiness(request, detailCallback).request();
    }

    private void fetchFile(String bizLine, MaterialDetail material, int materialType, int type, MaterialResourceCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/material/bean/MaterialDetail;IILtb/fqv;)V", new Object[]{this, bizLine, material, new Integer(materialType), new Integer(type), callback});
            return;
        }
        // The file request takes its material type, resource URL and modified time from the
        // detail, while the caller's materialType goes in the fourth position as a string.
        ProjectUtils request = new ProjectUtils(bizLine, material.getMaterialType(), type, String.valueOf(materialType), material.getResourceUrl(), material.getModifiedTime());
        FileCallback fileCallback = new FileCallback(this, material, callback, request);
        new MaterialFileBusiness(request, fileCallback).getMaterialFile();
    }

}
