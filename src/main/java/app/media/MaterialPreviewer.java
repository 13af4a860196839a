/*
 * Previews one material described by TaopaiParams on a recorder. start creates a MaterialLoader
 * keyed by params.bizLine and loads the material. On success the material type chooses how the
 * files at the returned path are applied: type 1 through FilterResLoader, types 2, 4, 5 and 6
 * through DecoratorPreviewer, and 101 through FunnyPreviewLoader's template flow. Other types get
 * an unsupported toast. stop nulls the recorder and cancels the download, so a success arriving
 * later does nothing.
 */
package app.media;

import android.content.Context;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.util.ToastUtil;

public class MaterialPreviewer implements MaterialLoader.MaterialLoadListener {

    private Context context;
    private RecordModel recorder;
    private TaopaiParams params;
    private MaterialLoader loader;

    public MaterialPreviewer(Context context,RecordModel recorder,TaopaiParams params){
        this.context=context;
        this.recorder=recorder;
        this.params=params;
    }

    public void start(){
        loader=new MaterialLoader(context,params.bizLine,this);
        loader.load(params.mMaterialType,params.materialId,params.mMaterialUrl);
    }

    @Override public void onSuccess(int materialType, String materialId, String path) {
        // A null recorder means stop already ran; applying the material then would dereference a
        // null recorder.
        if (null==recorder){ //已停止预览
            return;
        }
        previewByType(materialType,materialId,path);
    }

    @Override public void onFailure(int materialType, String materialId) {
        // No recorder check here, so a failure reported after stop still shows its toast.
        ToastUtil.showToast(context, "预览素材"+params.mMaterialName+": 失败");
    }

    public void stop(){
        recorder=null;
        // stop before start is allowed; loader is only created in start.
        if (null!=loader){
            loader.cancel();
        }
    }

    private void previewByType(int materialType, String materialId, String path){
        switch (materialType){
            case 1:
                new FilterResLoader().addFilterResource(recorder,materialId,path);
                showSuccess();
                break;
            case 2:
            case 4:
            case 5:
            case 6:
                new DecoratorPreviewer().preview(recorder,materialId,path);
                showSuccess();
                break;
            case 101:
                // No showSuccess here, because FunnyPreviewLoader shows its own success or
                // format-error toast after applying the template.
                new FunnyPreviewLoader(context).previewMaterial(recorder,materialId,path);
                break;
            default:
                ToastUtil.showToast(context, "暂时不支持该类型的素材预览");
                break;
        }
    }

    private void showSuccess(){
        ToastUtil.showToast(context, "预览素材"+params.mMaterialName+": 成功");
    }
}
