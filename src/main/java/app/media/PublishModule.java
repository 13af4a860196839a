/*
 * Dagger module binding PublishService to a DefaultPublishManager built from the injected Context
 * and the shared upload tracker; being unscoped, each injection creates a new instance.
 */
package app.media;

import android.content.Context;

import com.taobao.taopai.api.publish.PublishService;
import com.taobao.taopai.business.ut.ShareUploadTracker;
import com.taobao.taopai.publish.DefaultPublishManager;

import dagger.Module;
import dagger.Provides;

@Module
public class PublishModule {
    @Provides
    public static PublishService providePublisher(Context context) {
        return new DefaultPublishManager(context, ShareUploadTracker.TRACKER);
    }
}
