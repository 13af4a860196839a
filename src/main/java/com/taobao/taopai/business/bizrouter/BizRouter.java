package com.taobao.taopai.business.bizrouter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * The screens' router: opens pages by URL or page id along the scene's workflow, with or without a
 * request code, goes on to the next page, and hands page results to its result listener.
 * ControllerHolder keeps the one in use (app.media's WorkflowController).
 */
public interface BizRouter {
    boolean isNoWorkflow();
    void reset();
    void initParams(Intent intent);
    void setActivity(Activity activity);
    boolean hasWorkflow();
    String resolveUrl(@NonNull Activity activity, String url);
    void openPage(String url, Bundle bundle);
    void routeTo(String pageId, Bundle bundle, String fromPageId);
    void openPageWithFlags(String url, Bundle bundle, int[] flags);
    void openPageFromFragment(Fragment fragment, String url, Bundle bundle, int requestCode);
    void routeFromFragment(Fragment fragment, String url, Bundle bundle, int requestCode, String fromPageId);
    void openPageWithCode(String url, Bundle bundle, int requestCode);
    void routeWithCode(String pageId, Bundle bundle, int requestCode, String fromPageId);
    void finishAll(Intent intent);
    boolean runNext(Bundle bundle);
    boolean runToNext(Bundle bundle, String pageId);
    BasePublishController getResultListener();
    boolean isEntranceActivity(Activity activity);
    boolean isSupported();
}
