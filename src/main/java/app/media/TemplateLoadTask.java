/*
 * Runs on the thread pool that FunnyPreviewLoader.previewMaterial uses. It reads
 * templateDir/template.json and parses it with fastjson into a FunnyBean. If both the bean and its
 * stage are present, it posts a CopyMaterialsTask through MainThread2, which calls copyMaterialsOf
 * back here and forwards to the loader's copyMaterials. Empty text, a null bean or a null stage go
 * to the loader's error path instead.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.preview.bean.FunnyBean;

import java.io.File;

public class TemplateLoadTask implements Runnable {
    public final FunnyPreviewLoader loader;
    public final String templateDir;
    public final RecordModel recorder;

    public TemplateLoadTask(FunnyPreviewLoader loader, String templateDir, RecordModel recorder) {
        this.loader = loader;
        this.templateDir = templateDir;
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // With templateDir "/c/tpl" the file read is "/c/tpl/template.json".
        String funnyTemplate=FileUtils2.readText(templateDir+ File.separator +"template.json");
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank file takes the
        // error path.
        if(!TextUtils.isEmpty(funnyTemplate)) {
            FunnyBean funnyBean= JSON.parseObject(funnyTemplate,FunnyBean.class);
            // Only stage is checked here, because copyMaterials reads its parts straight from
            // funnyBean.stage.
            if (null!=funnyBean&&null!=funnyBean.stage){
                MainThread2.post(new CopyMaterialsTask(this,recorder,funnyBean,templateDir));
            }else { //模板json解析结果为空
                FunnyPreviewLoader.loadTemplateOf(loader);
            }
        } else {
            FunnyPreviewLoader.loadTemplateOf(loader);
        }
    }

    private void copyMaterials(RecordModel recorder,FunnyBean funnyBean,String destDir) {
        FunnyPreviewLoader.copyMaterialsOf(loader,recorder,funnyBean,destDir);
    }

    public static void copyMaterialsOf(TemplateLoadTask task, RecordModel recorder, FunnyBean funnyBean, String destDir) {
        task.copyMaterials(recorder, funnyBean, destDir);
    }
}
