/*
 * Provides undo for one kind of edit value held by a ValueProvider2 recorder. Callers run
 * saveState before each change, which pushes a copy of the current value onto the undo stack and
 * clears the redo stack; undo pops that copy back into the recorder and pushes a copy of the value
 * it replaces onto the redo stack. Copies come from getFilter. A recorder must be set through
 * setRecorder or reset before getHolder, saveState or undo is used.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.base.DataHolder;
import com.taobao.android.publisher.sdk.editor.data.base.EditableBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

// 对某一类编辑数据进行撤销回溯。
public abstract class HistoryStack<T> implements Editor2 {

    public static transient volatile IpChange $ipChange;

    /**
     * Null until setRecorder or reset is called.
     */
    private ValueProvider2<T> recorder;

    private Stack<T> redoStack = new Stack<>();
    private Stack<T> undoStack = new Stack<>();

    public ValueProvider2<T> getRecorder() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ValueProvider2<T>) ipChange.ipc$dispatch("g.()Ltb/cxu;", new Object[]{this});
        }

        return recorder;
    }

    public void setRecorder(ValueProvider2<T> recorder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/cxu;)V", new Object[]{this, recorder});
            return;
        }

        this.recorder = recorder;
    }

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        // Replaces the recorder with one wrapping a new, empty DataHolder.
        setRecorder(new ValueHolder(new DataHolder<T>()));
    }

    public DataHolder<T> getHolder() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DataHolder<T>) ipChange.ipc$dispatch("i.()Lcom/taobao/android/publisher/sdk/editor/data/base/b;", new Object[]{this});
        }

        return recorder.getHolder();
    }

    @Override
    public boolean undo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }

        // Returns false with no change when nothing has been saved, for example before the first
        // saveState.
        if (undoStack.isEmpty()) {
            return false;
        }

        T filter = undoStack.pop(); // for get last state
        redoStack.push(getFilter()); // for save current state.
        getRecorder().setValue(filter);

        return true;
    }

    // 返回当前效果的拷贝
    private T getFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a.()Ljava/lang/Object;", new Object[]{this});
        }

        // An EditableBean value is cloned; a List is copied into a new ArrayList with each
        // EditableBean element cloned and any other element dropped; any other value, including
        // null, gives null.
        T filter = getHolder().getValue();
        T filterCopy = null;
        if (filter instanceof EditableBean) {
            filterCopy = (T) ((EditableBean) filter).clone();
        }

        if (filter instanceof List) {
            filterCopy = (T) new ArrayList();
            List list = (List) filter;
            for (Object source : list) {
                if (source instanceof EditableBean) {
                    ((List) filterCopy).add(((EditableBean) source).clone());
                }
            }
        }

        return filterCopy;
    }

    public void saveState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }

        // 此方法应在变更数据前调用。
        undoStack.push(getFilter());
        // A new change starts a new branch of history, so states undone earlier are discarded.
        redoStack.clear();
    }
}
