/*
 * Callback that is handed a TaskModel describing upload progress.
 */
package com.taobao.taopai.business.weex;

import com.taobao.taopai.business.bean.upload.TaskModel;

public interface UploadProgressListener {
    public void progress(final TaskModel model);
}
