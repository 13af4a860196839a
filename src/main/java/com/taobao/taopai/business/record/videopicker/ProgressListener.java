/*
 * Forwards ProgressCallback updates, namely the token, update code and progress value, to
 * ClipLocalVideoActivity.updateProgressText unchanged. When the $ipChange hook is set, the call
 * goes through ipc$dispatch instead, with the primitives boxed.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.api.media.ProgressCallback;

public class ProgressListener implements ProgressCallback {

    public static transient volatile IpChange $ipChange;
    private final ClipLocalVideoActivity activity;

    public ProgressListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgress(Object token, int updateCode, float progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;IF)V", new Object[]{this, token, new Integer(updateCode), new Float(progress)});
        } else {
            activity.updateProgressText(token, updateCode, progress);
        }
    }
}
