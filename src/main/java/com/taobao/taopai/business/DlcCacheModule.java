/*
 * Dagger module that lazily builds one shared MaterialFileSource, a DownloadCacheManager that
 * resolves files among the "dlc" cache directories, and keeps it in a static field.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.os.Looper;

import com.taobao.taopai.download.CacheFileResolver;
import com.taobao.taopai.download.DownloadCacheManager;
import com.taobao.taopai.download.MaterialFileSource;
import com.taobao.taopai.exception.CalledFromWrongThreadException;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import app.media.CacheDirectoryProvider;

@Module
public class DlcCacheModule {

    private static MaterialFileSource dlcInstance;

    @Provides
    public static MaterialFileSource provideDlcStore(Context context) {
        // The static field is read and written without locking, so calls are confined to the main
        // thread, and any other thread gets CalledFromWrongThreadException before the field is
        // touched.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new CalledFromWrongThreadException();
        }
        if (null == DlcCacheModule.dlcInstance) {
            final File[] pathDirs = CacheDirectoryProvider.getCacheDirs(context, "dlc");
            final CacheFileResolver resolver = new CacheFileResolver(pathDirs);
            DlcCacheModule.dlcInstance = new DownloadCacheManager(resolver);
        }
        return DlcCacheModule.dlcInstance;
    }

}
