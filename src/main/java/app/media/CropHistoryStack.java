/*
 * Keeps the crop setting with undo support: setCrop snapshots the current value through saveState
 * before writing the new Crop into the inherited recorder, and getCrop reads it back from the
 * recorder's holder, so a recorder must be set first.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.Crop;

public class CropHistoryStack extends HistoryStack<Crop> implements CropEditor {

    public static transient volatile IpChange $ipChange;

    @Override
    public void setCrop(Crop crop) {
        // While the static $ipChange field holds an IpChange, the call and its arguments go to it
        // and the body below is skipped; every method here follows the same pattern.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/Crop;)V", new Object[]{this, crop});
            return;
        }

        saveState();
        getRecorder().setValue(crop);
    }

    @Override
    public Crop getCrop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Crop) ipChange.ipc$dispatch("e.()Lcom/taobao/android/publisher/sdk/editor/data/Crop;", new Object[]{this});
        }

        return getRecorder().getHolder().getValue();
    }

    public static Object ipc$super(CropHistoryStack stack, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cxm"));
    }
}
