/*
 * Turns page commands into edit-listener calls. A "class" of activity_mearge cancels the edit, and
 * activity_selectcover reports the edit ready. Other values are ignored, and the result callback
 * is never called.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class MergeCoverPlugin implements PluginHandler2 {
    public static transient volatile IpChange $ipChange;

    private EditController.EditListener coverCallback;

    /**
     * handle calls this listener without a null check, so a null listener throws when a matching
     * command arrives.
     */
    public MergeCoverPlugin(EditController.EditListener coverCallback) {
        this.coverCallback = coverCallback;
    }

    @Override
    public void handle(Object o, ResultCallback resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ltb/fnw$a;)V", new Object[]{this, o, resultCallback});
            return;
        }
        Map<String, Object> map = (Map<String, Object>) o;
        // A map without a "class" entry throws NullPointerException at equals.
        if (map.get("class").equals(ACTIVITY_MEARGE)) {
            coverCallback.onEditCancelled();
        } else if (map.get("class").equals(ACTIVITY_SELECTCOVER)) {
            coverCallback.onEditReady();
        }
    }

    @Override
    public String getPluginName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return PluginHandler2.PLUGIN_VIDEO_CALLACTIIVTY;
    }
}
