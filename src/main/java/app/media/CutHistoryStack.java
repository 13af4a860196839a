/*
 * Keeps the cut range with undo support in the same way as the other history stacks: setCut saves
 * the current state, then records a clone of the new Cut, and getCut reads the current value from
 * the recorder's holder.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.Cut;

public class CutHistoryStack extends HistoryStack<Cut> implements CutEditor {

    public static transient volatile IpChange $ipChange;

    @Override
    public void setCut(Cut cut) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/Cut;)V", new Object[]{this, cut});
            return;
        }

        saveState();
        // Recording a clone means later edits to the caller's Cut object do not reach the stored
        // value; cut must be non-null here.
        getRecorder().setValue(cut.clone());
    }

    @Override
    public Cut getCut() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Cut) ipChange.ipc$dispatch("c.()Lcom/taobao/android/publisher/sdk/editor/data/Cut;", new Object[]{this});
        }

        return getRecorder().getHolder().getValue();
    }

    public static Object ipc$super(CutHistoryStack stack, String s, Object... os) throws InstantReloadException {
        // Always throws InstantReloadException naming the requested string and its hash code.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cxn"));
    }
}
