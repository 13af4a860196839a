/*
 * Runnable that TemplateLoadTask posts through MainThread2 once template.json has parsed. It
 * carries the parsed FunnyBean and template directory. When run, it calls
 * TemplateLoadTask.copyMaterialsOf, which forwards to FunnyPreviewLoader to apply the stage's
 * audio, filter and decorators to the recorder.
 */
package app.media;

import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.preview.bean.FunnyBean;

public class CopyMaterialsTask implements Runnable {
    private final TemplateLoadTask parent;
    private final RecordModel recorder;
    private final FunnyBean bean;
    private final String templateDir;

    public CopyMaterialsTask(TemplateLoadTask parent, RecordModel recorder, FunnyBean bean, String templateDir) {
        this.parent = parent;
        this.recorder = recorder;
        this.bean = bean;
        this.templateDir = templateDir;
    }

    @Override
    public void run() {
        TemplateLoadTask.copyMaterialsOf(parent,recorder,bean,templateDir);
    }
}
