/*
 * A Dagger module whose static @Provides methods build or look up business-layer objects: a cache
 * directory, the stage's event poster and composition, and a beauty filter manager configured from
 * session parameters. The factory classes in this package call these methods and null-check their
 * results before injection. Each method consults the static $ipChange hook first and forwards to
 * ipc$dispatch when it is set.
 */
package com.taobao.taopai.business;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.download.MaterialFileSource;
import com.taobao.taopai.stage.StageController;
import com.taobao.taopai.stage.StageEventPoster;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import app.media.TaopaiFiles;

@Module
public class BusinessModule {
    public static transient volatile IpChange $ipChange;
    public static final String VIEW_NAME_FILTER_PANE = "pane_filter";

    @Provides
    public static File provideStorageDir(Context context, Project project) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            File file = new File(TaopaiFiles.getTaopaiCacheDirPath(context));
            file.mkdirs();
            return file;
        }
        return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/taopai/business/project/Project;)Ljava/io/File;", new Object[]{context, project});
    }

    @Provides
    public static StageEventPoster provideStageService(StageController stage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return stage.getFeature(StageEventPoster.class);
        }
        return (StageEventPoster) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/stage/v;)Lcom/taobao/taopai/stage/cl;", new Object[]{stage});
    }

    @Provides
    public static Composition0 provideComposition(StageController stage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return stage.getComposition();
        }
        return (Composition0) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/v;)Lcom/taobao/taopai/business/session/Composition0;", new Object[]{stage});
    }

    @Provides
    public static BeautyFilterManager2 provideBeautyFilter(Context context, TaopaiParams params, MaterialFileSource materialFileSource, DataService dataProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new BeautyFilterManager2(context, dataProvider, materialFileSource, params.getContentChannelCode(), params.getProductTemplateId(), params.bizLine, params.bizScene);
        }
        return (BeautyFilterManager2) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/taopai/business/common/model/TaopaiParams;Lcom/taobao/taopai/dlc/t;Lcom/taobao/taopai/business/request/DataService;)Lcom/taobao/taopai/business/beautyfilter/h;", new Object[]{context, params, materialFileSource, dataProvider});
    }
}
