/*
 * Dagger module that supplies the material download store and a MaterialFileContext built on it.
 * The store is created lazily on the main thread and held in this class's own static field, so it
 * is a different instance from the one DlcCacheModule builds in the same way. The context combines
 * the injected store and data service with the channel code, business line, scene and template id
 * from TaopaiParams, plus a material version resolved from the context.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.os.Looper;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.util.MaterialVersionUtils;
import com.taobao.taopai.download.CacheFileResolver;
import com.taobao.taopai.download.DownloadCacheManager;
import com.taobao.taopai.download.MaterialFileContext;
import com.taobao.taopai.download.MaterialFileSource;
import com.taobao.taopai.exception.CalledFromWrongThreadException;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import app.media.CacheDirectoryProvider;

@Module
public class DlcModule {

    private static MaterialFileSource dlcInstance;

    @Provides
    public static MaterialFileSource provideDlcStore(Context context) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new CalledFromWrongThreadException();
        }
        // The first main-thread call creates the manager and later calls reuse it, so the cache
        // directories come from whichever Context arrived first.
        if (null == DlcModule.dlcInstance) {
            final File[] pathDirs = CacheDirectoryProvider.getCacheDirs(context, "dlc");
            final CacheFileResolver resolver = new CacheFileResolver(pathDirs);
            DlcModule.dlcInstance = new DownloadCacheManager(resolver);
        }
        return DlcModule.dlcInstance;
    }

    @Provides
    public static MaterialFileContext provideDlcUploader(
        Context context,
        DataService dataService,
        MaterialFileSource store,
        TaopaiParams params
    ) {
        return new MaterialFileContext(
                context,
                dataService,
                store,
                params.getContentChannelCode(),
                params.bizLine,
                params.bizScene,
                MaterialVersionUtils.resolveMaterialVersion(context, BuildConfig.PASTER_CLIENT_VERSION),
                params.getProductTemplateId()
        );
    }

}
