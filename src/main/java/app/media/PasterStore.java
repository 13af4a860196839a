/*
 * An undoable list of pasters built on HistoryStack. Each edit calls saveState before changing the
 * list, then publishes the list through getRecorder().setValue. Pasters are cloned on the way in,
 * so later changes to the caller's object do not reach the stored list. getPasters returns the
 * held list itself, and the edit methods change that same list in place.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.Paster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PasterStore extends HistoryStack<List<Paster>> implements PasterEditor {
    @Override
    public void addPaster(Paster paster) {
        IpChange $ipChange = PasterStore.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/Paster;)V", new Object[]{
                    this, paster
            });
        } else {
            // State is saved before the list changes; every edit in this class follows that order.
            saveState();
            List<Paster> pasterList = currentPasters();
            // When the holder has no list yet, currentPasters creates one and setValue then stores
            // it.
            pasterList.add(paster.clone());
            getRecorder().setValue(pasterList);
        }
    }

    @Override
    public void addPasterAt(Paster paster, int index) {
        IpChange $ipChange = PasterStore.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/Paster;I)V", new Object[]{
                    this, paster, new Integer(index)
            });
            return;
        }
        List<Paster> pasterList = getHolder().getValue();
        // Replaces in place only for an index in [0, size): a list of 3 accepts 0 to 2. A missing
        // list or an out-of-range index is a silent no-op with no snapshot.
        if (pasterList != null && index >= 0 && pasterList.size() > 0 && pasterList.size() > index) {
            saveState();
            pasterList.remove(index);
            pasterList.add(index, paster.clone());
            getRecorder().setValue(pasterList);
        }
    }

    @Override
    public void setPasters(List<Paster> pasters) {
        IpChange $ipChange = PasterStore.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{
                    this, pasters
            });
            return;
        }
        saveState();
        List<Paster> pasterList = currentPasters();
        // If the caller passes the held list itself, it is copied first; otherwise clear() would
        // empty the source before the loop reads it.
        if (pasters == pasterList) {
            pasters = new ArrayList<>(pasters);
        }
        pasterList.clear();
        // A null argument leaves the list empty.
        if (pasters == null) {
            pasters = new ArrayList<>();
        }
        Iterator<Paster> iterator = pasters.iterator();
        while (iterator.hasNext()) {
            pasterList.add(iterator.next().clone());
        }
        getRecorder().setValue(pasterList);
    }

    @Override
    public List<Paster> getPasters() {
        IpChange $ipChange = PasterStore.$ipChange;
        return ($ipChange instanceof IpChange) ? (List) $ipChange.ipc$dispatch("c.()Ljava/util/List;", new Object[]{this}) : getHolder().getValue();
    }

    /**
     * Removes the first paster whose id equals id; a null id matches a paster with a null id. A
     * removal is snapshotted first, as every other edit, so undo brings the paster back. The
     * list is written back even when nothing matched, and getPasters must not return null here.
     */
    @Override
    public void addText(String id) {
        IpChange $ipChange = PasterStore.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        List<Paster> currentPasters = getPasters();
        Paster textPaster = null;
        Iterator<Paster> iterator = currentPasters.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Paster paster = iterator.next();
            if (id == null ? paster.id == null : id.equals(paster.id)) {
                textPaster = paster;
                break;
            }
        }
        if (textPaster != null) {
            saveState();
            currentPasters.remove(textPaster);
        }
        getRecorder().setValue(currentPasters);
    }

    /**
     * Never returns null, but a new empty list made here is stored only once a caller passes it to
     * setValue.
     */
    private List<Paster> currentPasters() {
        IpChange $ipChange = PasterStore.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
        }
        List<Paster> list = getHolder().getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Always throws InstantReloadException naming the requested method name and its hash code.
     */
    public static Object ipc$super(PasterStore pasterStore, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/cxq"));
    }

    public static transient volatile IpChange $ipChange;
}
