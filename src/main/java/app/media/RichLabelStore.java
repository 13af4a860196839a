/*
 * An undoable list of rich labels built on HistoryStack. Each edit calls saveState and then
 * publishes the list through getRecorder().setValue. Labels are cloned when added or replaced, so
 * the caller's objects are not stored. getLabels returns the held list itself, which the edit
 * methods change in place.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.RichLabel;

import java.util.ArrayList;
import java.util.List;

public class RichLabelStore extends HistoryStack<List<RichLabel>> implements LabelEditor {
    @Override
    public void addLabel(RichLabel label) {
        IpChange $ipChange = RichLabelStore.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/RichLabel;)V", new Object[]{
                    this, label
            });
        } else {
            saveState();
            List<RichLabel> richLabels = currentLabels();
            // currentLabels supplies a new list when the holder has none, and setValue stores it.
            richLabels.add(label.clone());
            getRecorder().setValue(richLabels);
        }
    }

    @Override
    public void addLabelAt(RichLabel label, int index) {
        IpChange $ipChange = RichLabelStore.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/RichLabel;I)V", new Object[]{
                    this, label, new Integer(index)
            });
            return;
        }
        List<RichLabel> richLables = getHolder().getValue();
        // Replaces only for an index in [0, size): a list of 2 accepts 0 and 1. Any other case
        // changes nothing and takes no snapshot.
        if (richLables != null && index >= 0 && richLables.size() > 0 && richLables.size() > index) {
            saveState();
            richLables.remove(index);
            richLables.add(index, label.clone());
            getRecorder().setValue(richLables);
        }
    }

    @Override
    public List<RichLabel> getLabels() {
        IpChange $ipChange = RichLabelStore.$ipChange;
        return ($ipChange instanceof IpChange) ? (List) $ipChange.ipc$dispatch("d.()Ljava/util/List;", new Object[]{this}) : getHolder().getValue();
    }

    @Override
    public void removeLabel(RichLabel label) {
        IpChange $ipChange = RichLabelStore.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/sdk/editor/data/RichLabel;)V", new Object[]{
                    this, label
            });
        } else {
            List<RichLabel> labels = getHolder().getValue();
            // An empty or missing list is skipped. Otherwise state is saved even when no label
            // matches; List.remove uses equals and drops only the first match.
            if (labels != null && labels.size() > 0) {
                saveState();
                labels.remove(label);
                getRecorder().setValue(labels);
            }
        }
    }

    /**
     * Never returns null; a new list made here is stored only through setValue.
     */
    private List<RichLabel> currentLabels() {
        IpChange $ipChange = RichLabelStore.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
        }
        List<RichLabel> list = getHolder().getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static Object ipc$super(RichLabelStore richLabelStore, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/cxp"));
    }

    public static transient volatile IpChange $ipChange;
}
