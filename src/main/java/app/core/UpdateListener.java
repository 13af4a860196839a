/*
 * Declares a listener that receives an update result as a success flag, a JSON result and an error
 * message. It also takes a nested PatchListener that reports patch start, steps, success, failure
 * and whether a patch was applied.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.update.result.BundleUpdateStep;

public interface UpdateListener {
    void onUpdate(boolean isSuccess, JSONObject resultJson, String errorMessage);

    void patchProcessListener(PatchListener patchListener);

    public interface PatchListener {
        void hasPatched(boolean hasPatched);

        void patchFailed(String failedMessage);

        void patchStart();

        void patchSuccess();

        void patching(BundleUpdateStep bundleUpdateStep);
    }
}
