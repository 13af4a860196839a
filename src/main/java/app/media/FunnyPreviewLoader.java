/*
 * Previews a template-based material. previewMaterial runs a TemplateLoadTask on AsyncTask's
 * thread pool; that task reads template.json and, on success, posts a CopyMaterialsTask that calls
 * back into copyMaterials here. copyMaterials applies the stage's audio, filter and decorators to
 * the recorder, then toasts success. A parse failure, a missing music item or a failed music
 * lookup goes through loadTemplate, which posts a ShowErrorTask that shows the format-error toast.
 * The public static *Of methods let those task classes reach the private methods.
 */
package app.media;

import android.content.Context;
import android.os.AsyncTask;

import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.preview.bean.FunnyAudioBean;
import com.taobao.taopai.business.record.preview.bean.FunnyBean;
import com.taobao.taopai.business.record.preview.bean.FunnyDecorationBean;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.material.request.musicurl.MusicUrlListener;
import com.taobao.taopai.material.request.musicurl.MusicUrlParams;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;

import java.io.File;

public class FunnyPreviewLoader {

    private Context context;

    public FunnyPreviewLoader(Context context) {
        this.context=context;
    }

    public void previewMaterial(final RecordModel recorder, final String materialId,
        final String functionPath) {
        // functionPath becomes the task's template directory; materialId is not passed on.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new TemplateLoadTask(this, functionPath, recorder));
    }

    // 供任务类调用的访问方法
    public static void loadTemplateOf(FunnyPreviewLoader loader) {
        loader.loadTemplate();
    }

    public static void copyMaterialsOf(FunnyPreviewLoader loader, RecordModel recorder, FunnyBean funnyBean, String destDir) {
        loader.copyMaterials(recorder, funnyBean, destDir);
    }

    public static void showFormatErrorOf(FunnyPreviewLoader loader) {
        loader.showFormatError();
    }

    private void copyMaterials(RecordModel recorder,FunnyBean funnyBean,String destDir) {
        // Each stage part is optional and checked for null on its own, so a template may carry any
        // mix of audio, filter and decorators.
        if(null!= funnyBean.stage.audio){
            downloadAudio(recorder, funnyBean.stage.audio);
        }
        if (null!=funnyBean.stage.filter){
            // The resource path is joined onto the template directory, e.g. "/c/tpl" + "/" + "f/a"
            // gives "/c/tpl/f/a".
            new FilterResLoader().addFilterResource(recorder, funnyBean.stage.filter.resourceId, destDir
                + File.separator + funnyBean.stage.filter.resourcePath);
        }
        // A null or empty decorator list is skipped. Otherwise each decorator is previewed from
        // its own path under destDir.
        if (null!=funnyBean.stage.decorators&&!funnyBean.stage.decorators.isEmpty()){
            for (FunnyDecorationBean decorationBean:funnyBean.stage.decorators){
                new DecoratorPreviewer().preview(recorder,decorationBean.resourceId,destDir
                    + File.separator + decorationBean.resourcePath);
            }
        }
        // The success toast follows the filter and decorator calls; it does not come from the
        // music listener.
        ToastUtil.showToast(context, "预览素材成功");
    }


    private void downloadAudio(final RecordModel recorder,final FunnyAudioBean bean){
        MaterialRequestManager manager=new MaterialRequestManager();
        MusicUrlParams params=new MusicUrlParams(bean.resourceId, 11);
        manager.fetchMusicUrl(params, new MusicUrlListener() {
            @Override public void onMusicItemLoaded(MusicItemBean musicItemBean) {
                // A music item loads from its downloadUrl at the bean's startTime. A null item is
                // handled like a failed lookup.
                if (null!=musicItemBean){
                    recorder.loadMusic(musicItemBean.downloadUrl,bean.startTime,bean.resourceId);
                }else {
                    // loadTemplate does not load anything; it only posts the format-error toast.
                    loadTemplate();
                }
            }

            @Override public void onFailure(String s, String s1) {
                loadTemplate();
            }
        });
    }

    private void loadTemplate(){
        // The toast is shown by ShowErrorTask through MainThread2, since this path is also reached
        // from TemplateLoadTask's background run.
        MainThread2.post(new ShowErrorTask(this));
    }

    private void showFormatError(){
        ToastUtil.showToast(context,"素材格式有误，应用失败");
    }
}
