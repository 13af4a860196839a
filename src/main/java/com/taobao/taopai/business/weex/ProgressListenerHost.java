/*
 * Lets an object register listeners that receive upload progress updates.
 */
package com.taobao.taopai.business.weex;

public interface ProgressListenerHost {
    public void addProgressListener(UploadProgressListener listener);
}
