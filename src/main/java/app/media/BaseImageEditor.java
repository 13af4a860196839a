/*
 * Implements ImageEditor by delegating each operation to one of four sub-editors built through
 * EditorFactory: filter, paster, label and crop. Construction creates and registers those editors,
 * mapping each history-stack editor's data class to its DataHolder, and then replays any saved
 * ImageEditInfo through those holders. The generic apply and revert route a ProjectUtils change to
 * a holder by reflecting on its type argument, and getImageEditInfo gathers the current state into
 * a fresh ImageEditInfo.
 */
package app.media;

import com.taobao.android.publisher.sdk.editor.data.Crop;
import com.taobao.android.publisher.sdk.editor.data.Filter;
import com.taobao.android.publisher.sdk.editor.data.Image;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;
import com.taobao.android.publisher.sdk.editor.data.Paster;
import com.taobao.android.publisher.sdk.editor.data.RichLabel;
import com.taobao.android.publisher.sdk.editor.data.base.DataHolder;
import com.taobao.android.publisher.sdk.editor.data.base.ProjectUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public abstract class BaseImageEditor implements ImageEditor {
	private Image image;
	private LabelEditor labelEditor;
	private FilterEditor filterEditor;
	private PasterEditor pasterEditor;
	private CropEditor cropEditor;
	/**
	 * Keyed by the Class resolved from each editor's generic superclass, so a key exists only for
	 * editors that are HistoryStack instances with a resolvable type.
	 */
	private HashMap<Object, DataHolder> modules = new HashMap<Object, DataHolder>();

	public BaseImageEditor(Image image, ImageEditInfo info) {
		this.image = image;
		// setup must run before applyEditInfo, because the replay looks holders up in modules by
		// the Crop, Filter, Paster and RichLabel classes.
		setup();
		applyEditInfo(info);
	}

	private void applyEditInfo(ImageEditInfo info) {
		if (info == null) {
			return;
		}

		// Each non-null part of the saved info is replayed on its own; a null field leaves that
		// editor in its initial state.
		if (info.crop != null) {
			modules.get(Crop.class).apply(info.crop);
		}

		if (info.filter != null) {
			modules.get(Filter.class).apply(info.filter);
		}

		if (info.pasters != null) {
			modules.get(Paster.class).apply(info.pasters);
		}

		if (info.labels != null) {
			modules.get(RichLabel.class).apply(info.labels);
		}
	}

	private void setup() {
		createControllers();
		registerModules();
	}

	private void createControllers() {
		filterEditor = EditorFactory.createInstance(FilterHistoryStack.class);
		pasterEditor = EditorFactory.createInstance(PasterStore.class);
		labelEditor = EditorFactory.createInstance(RichLabelStore.class);
		cropEditor = EditorFactory.createInstance(CropHistoryStack.class);
	}

	private void registerModules() {
		registerModule(labelEditor);
		registerModule(cropEditor);
		registerModule(pasterEditor);
		registerModule(filterEditor);
	}

	// maps the editor's generic data class to its holder
	private void registerModule(Editor2 editor) {
		// Editors that are not HistoryStack instances have no holder and are not registered.
		if (!(editor instanceof HistoryStack)) {
			return;
		}

		DataHolder holder = ((HistoryStack) editor).getHolder();

		// For a superclass written as HistoryStack<Filter>, resolveRawClass yields Filter.class,
		// which is the key that applyEditInfo and findModule look up.
		Class dType = resolveRawClass(editor.getClass().getGenericSuperclass());
		if (dType == null) {
			return;
		}
		modules.put(dType, holder);
	}

	@Override
	public void setFilter(Filter filter) {
		filterEditor.setFilter(filter);
	}

	@Override
	public Filter getFilter() {
		return filterEditor.getFilter();
	}

	@Override
	public void clearFilter() {
		filterEditor.clearFilter();
	}

	@Override
	public void addPaster(Paster paster) {
		pasterEditor.addPaster(paster);
	}

	@Override
	public void addPasterAt(Paster paster, int index) {
		pasterEditor.addPasterAt(paster, index);
	}

	@Override
	public void setPasters(List<Paster> pasters) {
		pasterEditor.setPasters(pasters);
	}

	@Override
	public List<Paster> getPasters() {
		return pasterEditor.getPasters();
	}

	@Override
	public void addText(String text) {
		pasterEditor.addText(text);
	}

	@Override
	public void addLabel(RichLabel label) {
		labelEditor.addLabel(label);
	}

	@Override
	public void addLabelAt(RichLabel label, int index) {
		labelEditor.addLabelAt(label, index);
	}

	@Override
	public List<RichLabel> getLabels() {
		return labelEditor.getLabels();
	}

	@Override
	public void removeLabel(RichLabel label) {
		labelEditor.removeLabel(label);
	}

	@Override
	public void setCrop(Crop crop) {
		cropEditor.setCrop(crop);
	}

	@Override
	public Crop getCrop() {
		return cropEditor.getCrop();
	}

	@Override
	public boolean undo() {
		// Undo is forwarded only to the label editor, so filter, paster and crop changes are not
		// stepped back by this call.
		return labelEditor.undo();
	}

	@Override
	public <T> void apply(ProjectUtils<T> data) {
		DataHolder holder = findModule(data);
		// With no matching holder the change is dropped without error.
		if (holder == null) {
			return;
		}
		holder.apply(data);
	}

	private <T> DataHolder<T> findModule(ProjectUtils<T> data) {
		// Requires the data's runtime class to directly declare at least one interface, with the
		// first carrying the data type; a class declared as implementing ProjectUtils<Crop>
		// resolves to Crop.class.
		Type[] types = data.getClass().getGenericInterfaces();
		Type dataType = types[0];

		Class dType = resolveRawClass(dataType);
		DataHolder holder = modules.get(dType);
		if (holder == null) {
			return null;
		}
		return holder;
	}

	@Override
	public <T> void revert(ProjectUtils<T> data) {
		DataHolder holder = findModule(data);
		if (holder == null) {
			return;
		}
		holder.revert(data);
	}

	@Override
	public Image getImage() {
		return image;
	}

	private Class resolveRawClass(Type dataType) {

		// Unwraps parameterized types through their first type argument recursively, so
		// List<Paster> resolves to Paster.class; a plain Class is returned as is, and wildcards,
		// type variables or generic arrays give null.
		if (dataType instanceof Class) {
			return (Class) dataType;
		} else if (dataType instanceof ParameterizedType) {
			ParameterizedType pType = (ParameterizedType) dataType;
			if (pType.getActualTypeArguments().length > 0) {
				return resolveRawClass(pType.getActualTypeArguments()[0]);
			} else {
				return null;
			}
		}
		return null;
	}

	@Override
	public ImageEditInfo getImageEditInfo() {
		// A new snapshot is built on each call from the four getters, reflecting editor state at
		// that moment.
		ImageEditInfo imageEditInfo = new ImageEditInfo();
		imageEditInfo.crop = getCrop();
		imageEditInfo.filter = getFilter();
		imageEditInfo.labels = getLabels();
		imageEditInfo.pasters = getPasters();
		return imageEditInfo;
	}
}
