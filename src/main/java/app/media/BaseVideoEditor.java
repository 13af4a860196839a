/*
 * Implements the shared part of a video editor by routing cut, filter and label operations to
 * three sub-editors built through EditorFactory. The constructor first creates and registers those
 * sub-editors, mapping each one's data class to its DataHolder, and only then loads a saved
 * VideoEditInfo through that map, so the two steps must stay in that order. Each set, clear, add
 * or remove call pushes the sub-editor it uses onto one shared history stack, which undo pops to
 * send the undo back to that sub-editor. apply and revert pick a DataHolder by the type argument
 * of the given ProjectUtils. When $ipChange is set, each method hands its call to it instead of
 * running its own body.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.Cut;
import com.taobao.android.publisher.sdk.editor.data.Filter;
import com.taobao.android.publisher.sdk.editor.data.RichLabel;
import com.taobao.android.publisher.sdk.editor.data.Video;
import com.taobao.android.publisher.sdk.editor.data.VideoEditInfo;
import com.taobao.android.publisher.sdk.editor.data.base.DataHolder;
import com.taobao.android.publisher.sdk.editor.data.base.ProjectUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public abstract class BaseVideoEditor implements VideoEditor {
    /**
     * When non-null, each method below passes its receiver and arguments to this object's
     * ipc$dispatch and returns that result instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    private FilterEditor filterEditor;
    private LabelEditor labelEditor;
    private CutEditor cutEditor;

    /**
     * Holds sub-editor references, not states: one entry for each setCut, setFilter, clearFilter,
     * addLabel, addLabelAt or removeLabel call, while apply, revert and applyEditInfo push
     * nothing. Three setFilter calls push the filter editor three times, so three undos are needed
     * to get back past them.
     */
    private Stack<Editor2> history = new Stack<>();

    /**
     * Filled by registerEditor and read by applyEditInfo, which looks up the Filter, RichLabel and
     * Cut keys, and by findEditor.
     */
    private HashMap<Object, DataHolder> handlers = new HashMap<>();
    private Video video;

    /**
     * initEditors must run first because applyEditInfo reads the handlers map that registration
     * fills.
     */
    public BaseVideoEditor(final Video video, final VideoEditInfo info) {
        this.video = video;
        initEditors();
        applyEditInfo(info);
    }

    /**
     * Writes each non-null part of the saved edit straight into its DataHolder, bypassing the
     * sub-editor methods, so nothing is pushed onto history and undo cannot step back past the
     * loaded state. A null info, or null parts, leave the editors as the factory reset them.
     */
    private void applyEditInfo(VideoEditInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/VideoEditInfo;)V", new Object[]{this, info});
        } else if (info != null) {
            if (info.filter != null) {
                handlers.get(Filter.class).setData(info.filter);
            }
            if (info.labels != null) {
                handlers.get(RichLabel.class).setData(info.labels);
            }
            if (info.cut != null) {
                handlers.get(Cut.class).setData(info.cut);
            }
        }
    }

    private void initEditors() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
        } else {
            createEditors();
            registerEditors();
        }
    }

    private void createEditors() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }
        // EditorFactory returns null for a class that cannot be instantiated or is not a
        // HistoryStack.
        filterEditor = EditorFactory.createInstance(FilterHistoryStack.class);
        labelEditor = EditorFactory.createInstance(RichLabelStore.class);
        cutEditor = EditorFactory.createInstance(CutHistoryStack.class);
    }

    private void registerEditors() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }
        // Order only matters if two editors resolve to the same data class; the later put then
        // replaces the earlier holder.
        registerEditor(labelEditor);
        registerEditor(filterEditor);
        registerEditor(cutEditor);
    }

    // Maps the data class named by the editor's superclass type argument to the editor's data holder.
    private void registerEditor(final Editor2 editor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/cwy;)V", new Object[]{this, editor});
        } else if (!(editor instanceof HistoryStack)) {
        } else {
            // Only HistoryStack editors reach here; any other editor falls into the empty branch
            // above and gets no entry.
            DataHolder handler = ((HistoryStack)editor).getHolder();
            // A superclass written with Filter as its first type argument resolves to
            // Filter.class; a plain non-generic superclass resolves to itself, and a wildcard or
            // type variable gives null, leaving the editor unregistered.
            Type genericSuperclass = editor.getClass().getGenericSuperclass();
            Class resolveClass = resolveClass(genericSuperclass);
            if (resolveClass == null) {
                return;
            }
            handlers.put(resolveClass, handler);
        }
    }

    @Override
    public void setCut(Cut cut) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/Cut;)V", new Object[]{this, cut});
            return;
        }
        // Pushing before delegating tells the next undo to go to the cut editor; the other five
        // mutating methods use the same push-then-delegate order.
        history.push(cutEditor);
        cutEditor.setCut(cut);
    }

    @Override
    public Cut getCut() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Cut) ipChange.ipc$dispatch("c.()Lcom/taobao/android/publisher/sdk/editor/data/Cut;", new Object[]{this});
        }
        return cutEditor.getCut();
    }

    @Override
    public void setFilter(Filter filter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/Filter;)V", new Object[]{this, filter});
            return;
        }
        history.push(filterEditor);
        filterEditor.setFilter(filter);
    }

    @Override
    public Filter getFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Filter) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/sdk/editor/data/Filter;", new Object[]{this});
        }
        return filterEditor.getFilter();
    }

    @Override
    public void clearFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Clearing is its own undo step, just like setFilter.
        history.push(filterEditor);
        filterEditor.clearFilter();
    }

    @Override
    public void addLabel(RichLabel label) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/RichLabel;)V", new Object[]{this, label});
            return;
        }
        history.push(labelEditor);
        labelEditor.addLabel(label);
    }

    @Override
    public void addLabelAt(RichLabel label, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/RichLabel;I)V", new Object[]{this, label, new Integer(index)});
            return;
        }
        // The index is passed on as given; its range is handled by the label editor.
        history.push(labelEditor);
        labelEditor.addLabelAt(label, index);
    }

    @Override
    public List<RichLabel> getLabels() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List<RichLabel>) ipChange.ipc$dispatch("d.()Ljava/util/List;", new Object[]{this});
        }
        return labelEditor.getLabels();
    }

    @Override
    public void removeLabel(RichLabel label) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/sdk/editor/data/RichLabel;)V", new Object[]{this, label});
            return;
        }
        history.push(labelEditor);
        labelEditor.removeLabel(label);
    }

    @Override
    public boolean undo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        // An empty history gives false with no effect. Otherwise the top entry is removed even
        // when the popped editor's own undo returns false, so a failed undo still uses up one
        // step.
        if (history.isEmpty()) {
            return false;
        }
        Editor2 pop = history.pop();
        if (pop == null) {
            return false;
        }
        return pop.undo();
    }

    @Override
    public <T> void apply(final ProjectUtils<T> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/base/d;)V", new Object[]{this, data});
            return;
        }
        // Data whose type has no registered holder is ignored.
        DataHolder findEditor = findEditor(data);
        if (findEditor == null) {
            return;
        }
        findEditor.apply(data);
    }

    private <T> DataHolder<T> findEditor(final ProjectUtils<T> projectUtils) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DataHolder) ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/sdk/editor/data/base/d;)Lcom/taobao/android/publisher/sdk/editor/data/base/b;", new Object[]{this, projectUtils});
        }
        // The data's class must directly declare at least one interface, and the first one carries
        // the type: a class implementing ProjectUtils<Filter> gives Filter.class, while
        // ProjectUtils<List<RichLabel>> recurses to RichLabel.class.
        Class resolveClass = resolveClass(projectUtils.getClass().getGenericInterfaces()[0]);
        DataHolder dataHandler = handlers.get(resolveClass);
        if (dataHandler == null) {
            return null;
        }
        return dataHandler;
    }

    @Override
    public <T> void revert(final ProjectUtils<T> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/sdk/editor/data/base/d;)V", new Object[]{this, data});
            return;
        }
        // Same lookup as apply, so data of one type reaches the same holder for both.
        DataHolder findEditor = findEditor(data);
        if (findEditor == null) {
            return;
        }
        findEditor.revert(data);
    }

    @Override
    public Video getVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Video) ipChange.ipc$dispatch("e.()Lcom/taobao/android/publisher/sdk/editor/data/Video;", new Object[]{this});
        }
        return video;
    }

    @Override
    public boolean canUndo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
        }
        // True while any entry remains, even if the top editor's own undo would return false.
        return !history.isEmpty();
    }

    // Returns the class itself, or the class of the first type argument of a parameterized type.
    private Class resolveClass(final Type type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Class) ipChange.ipc$dispatch("a.(Ljava/lang/reflect/Type;)Ljava/lang/Class;", new Object[]{this, type});
        }
        // Only the first type argument is followed at each level, so Map<String, Filter> resolves
        // to String.class.
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType)type;
            if (parameterizedType.getActualTypeArguments().length > 0) {
                return resolveClass(parameterizedType.getActualTypeArguments()[0]);
            }
        }
        // Wildcards, type variables and generic array types end here.
        return null;
    }

    @Override
    public VideoEditInfo getEditInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (VideoEditInfo) ipChange.ipc$dispatch("h.()Lcom/taobao/android/publisher/sdk/editor/data/VideoEditInfo;", new Object[]{this});
        }
        // Builds a new VideoEditInfo from the current cut, filter and labels, the same three parts
        // applyEditInfo loads.
        VideoEditInfo videoEditInfo = new VideoEditInfo();
        videoEditInfo.cut = getCut();
        videoEditInfo.filter = getFilter();
        videoEditInfo.labels = getLabels();
        return videoEditInfo;
    }
}
