/*
 * Declares fetching a TemplateStuff's template data from remote, with an optional listener later
 * given a SUCCESS or ERROR code, the string result and the download size.
 */
package com.taobao.message.container.common.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/***
 * 模板数据源
 */
public interface TemplateDataSource {

    public interface TaskListener<T> {
        String SUCCESS = "SUCCESS";
        String ERROR   = "ERROR";

        public void onFinish(String code, T result, long downloadSize);
    }

    /**
     * 从远端获取模板数据
     */
    void getTemplateFromRemote(@NonNull TemplateStuff stuff, @Nullable TaskListener<String> listener);
}
