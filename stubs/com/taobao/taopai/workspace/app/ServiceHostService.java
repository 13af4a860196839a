// Stand-in for the taopai workspace's service host (com.taobao.taopai.workspace.app.ServiceHostService): the service the publish manager binds with ACTION_BIND_PUBLISH_MANAGER, answering with the publish manager service over the upload SDK's uploader.
package com.taobao.taopai.workspace.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taobao.taopai.business.ut.ShareUploadTracker;
import com.taobao.taopai.publish.PublishManagerService;

public class ServiceHostService extends Service {
    public static final String ACTION_BIND_PUBLISH_MANAGER = "com.taobao.taopai.ACTION_BIND_PUBLISH_MANAGER";

    private PublishManagerService publishManager;

    public static com.uploader.export.g getUploaderManager() {
        return com.uploader.export.l.a();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (!ACTION_BIND_PUBLISH_MANAGER.equals(intent.getAction())) {
            return null;
        }
        if (publishManager == null) {
            publishManager = new PublishManagerService(this, getUploaderManager(), ShareUploadTracker.TRACKER);
        }
        return publishManager;
    }

    @Override
    public void onDestroy() {
        if (publishManager != null) {
            publishManager.close();
            publishManager = null;
        }
        super.onDestroy();
    }
}
