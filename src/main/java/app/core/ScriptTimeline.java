/*
 * Holds one parsed script as a timeline of models (visuals, audios, decorations, transitions and
 * masks, plus an optional header, footer and defs) and answers which of them start or stop at a
 * given time. Add and remove calls keep the lists keyed by autoId and store deep clones, not the
 * caller's objects. The find…At queries pass a list and a time to the shared AppearanceTracker and
 * get back appearing and disappearing lists. Video, image and text queries share the visuals list
 * and filter its result by type. resetAppearing clears the isAppearing flags so the models can be
 * reported again. Every method first checks the static $ipChange hook and, when it is set, hands
 * its call and arguments to that hook instead of running its own body.
 */
package app.core;

import android.text.TextUtils;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ugcvision.core.script.models.AudioModel;
import com.taobao.ugcvision.core.script.models.BaseModel;
import com.taobao.ugcvision.core.script.models.DecorationModel;
import com.taobao.ugcvision.core.script.models.DefsModel;
import com.taobao.ugcvision.core.script.models.ImageModel;
import com.taobao.ugcvision.core.script.models.MaskModel;
import com.taobao.ugcvision.core.script.models.ShapeModel;
import com.taobao.ugcvision.core.script.models.TextModel;
import com.taobao.ugcvision.core.script.models.TransitionModel;
import com.taobao.ugcvision.core.script.models.VideoModel;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;

import java.util.ArrayList;
import java.util.List;

public class ScriptTimeline {
	/**
	 * Static hook checked at the top of every method; while it is null the class runs its own
	 * code, and once it is set, calls are dispatched through it.
	 */
	public static transient volatile IpChange $ipChange;

	public String title;
	public String tag;
	public DefsModel defs;
	public VisualBaseModel header;
	public VisualBaseModel footer;

	/**
	 * Videos, images and texts all go into this one list, so the typed find methods have to filter
	 * it with instanceof.
	 */
	public List<VisualBaseModel> visuals = new ArrayList<>();
	public List<AudioModel> audios = new ArrayList<>();
	public List<DecorationModel> decorations = new ArrayList<>();
	public List<TransitionModel> transitions = new ArrayList<>();
	public List<MaskModel> masks = new ArrayList<>();

	public List<Pair<Long, Long>> ranges = new ArrayList<>();

    /**
     * Replaced as a whole by setActiveDecorations and read by collectAppearing, separately from
     * the decorations list that addDecoration fills.
     */
    public List<DecorationModel> activeDecorations = new ArrayList<>();

	/**
	 * One tracker serves every time query, including the header and footer checks in
	 * findVisualsAt.
	 */
	private AppearanceTracker searcher = new AppearanceTracker();

	public void setTitle(String title) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, title});
		} else {
			this.title = title;
		}
	}

	public void setTag(String tag) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, tag});
		} else {
			this.tag = tag;
		}
	}

	public void setDefs(DefsModel defs) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/ugcvision/script/models/DefsModel;)V", new Object[]{this, defs});
		} else {
			this.defs = defs;
		}
	}

	public AppearanceTracker.AppearanceResult<MaskModel> findMasksAt(long time) {
		IpChange ipChange = $ipChange;
		// Returns the masks from the shared tracker as appearing and disappearing lists for this
		// time.
		return ipChange != null ? (AppearanceTracker.AppearanceResult<MaskModel>) ipChange.ipc$dispatch("a.(J)Ltb/eip$a;", new Object[]{this, new Long(time)}) : searcher.splitByTime(masks, time);
	}

	public void addDecoration(DecorationModel decoration) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/ugcvision/script/models/DecorationModel;)V", new Object[]{this, decoration});
		} else {
			// The list receives a deep clone, so later changes to the caller's object do not reach
			// the stored entry; adding a second model with the same autoId overwrites the first.
			replaceModel(decorations, decoration);
		}
	}

	public void removeDecoration(DecorationModel decoration) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Lcom/taobao/ugcvision/script/models/DecorationModel;)V", new Object[]{this, decoration});
		} else {
			// Matches by autoId, so a different instance with the same autoId also removes the
			// entry; an unknown autoId does nothing.
			removeModel(decorations, decoration);
		}
	}

	public AppearanceTracker.AppearanceResult<DecorationModel> findDecorationsAt(long time) {
		IpChange ipChange = $ipChange;
		return ipChange != null ? (AppearanceTracker.AppearanceResult<DecorationModel>) ipChange.ipc$dispatch("b.(J)Ltb/eip$a;", new Object[]{this, new Long(time)}) : searcher.splitByTime(decorations, time);
	}

	public void setHeader(VisualBaseModel header) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/ugcvision/script/models/VisualBaseModel;)V", new Object[]{this, header});
		} else {
			this.header = header;
		}
	}

	public void setFooter(VisualBaseModel footer) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Lcom/taobao/ugcvision/script/models/VisualBaseModel;)V", new Object[]{this, footer});
		} else {
			this.footer = footer;
		}
	}

    public void setActiveDecorations(List<DecorationModel> decorationModels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, decorationModels});
        } else {
            // A null argument is ignored and the previous list is kept; a non-null list is stored
            // by reference, so the caller's later edits show up here.
            if (decorationModels != null) {
                activeDecorations = decorationModels;
            }
        }
    }

    /**
     * Marks every active decoration that is not yet appearing as appearing and returns copies of them.
     */
    public AppearanceTracker.AppearanceResult<DecorationModel> collectAppearing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppearanceTracker.AppearanceResult<DecorationModel>) ipChange.ipc$dispatch("a.()Ltb/eip$a;", new Object[]{this});
        }
        AppearanceTracker.AppearanceResult<DecorationModel> result = new AppearanceTracker.AppearanceResult<>();
        for (DecorationModel model : activeDecorations) {
            // Only models whose flag is still false are reported, so a second call returns an
            // empty result until resetAppearing clears the flags.
            if (!model.isAppearing) {
                model.isAppearing = true;
                // The copy is made after the flag is set, so the returned clone also has
                // isAppearing true, and changes to it do not touch the stored model.
                DecorationModel model2 = copy(model);
                result.appearing.add(model2);
            }
        }
        return result;
    }

	public void addVideo(VideoModel videoModel) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/ugcvision/script/models/VideoModel;)V", new Object[]{this, videoModel});
		} else {
			replaceModel(visuals, videoModel);
		}
	}

	public void removeVideo(VideoModel videoModel) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Lcom/taobao/ugcvision/script/models/VideoModel;)V", new Object[]{this, videoModel});
		} else {
			removeModel(visuals, videoModel);
		}
	}

	public void addImage(ImageModel imageModel) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/ugcvision/script/models/ImageModel;)V", new Object[]{this, imageModel});
		} else {
			replaceModel(visuals, imageModel);
		}
	}

	public void removeImage(ImageModel imageModel) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Lcom/taobao/ugcvision/script/models/ImageModel;)V", new Object[]{this, imageModel});
		} else {
			removeModel(visuals, imageModel);
		}
	}

	public void addText(TextModel textModel) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/ugcvision/script/models/TextModel;)V", new Object[]{this, textModel});
		} else {
			replaceModel(visuals, textModel);
		}
	}

	public void removeText(TextModel textModel) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Lcom/taobao/ugcvision/script/models/TextModel;)V", new Object[]{this, textModel});
		} else {
			removeModel(visuals, textModel);
		}
	}

	public AppearanceTracker.AppearanceResult<VideoModel> findVideosAt(long time) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (AppearanceTracker.AppearanceResult<VideoModel>) ipChange.ipc$dispatch("c.(J)Ltb/eip$a;", new Object[]{this, new Long(time)});
		}
		// Runs its own findVisualsAt query rather than reusing one from findImagesAt or
		// findTextsAt, and keeps only the VideoModel entries from it.
		AppearanceTracker.AppearanceResult<VisualBaseModel> videosAppearResult = findVisualsAt(time);

		AppearanceTracker.AppearanceResult<VideoModel> ret = new AppearanceTracker.AppearanceResult<>();

		// Order is kept, so a header that is a video still comes first and a footer that is a
		// video still comes last.
		for (VisualBaseModel model : videosAppearResult.appearing) {
			if (model instanceof VideoModel) {
				ret.appearing.add((VideoModel) model);
			}
		}
		for (VisualBaseModel model : videosAppearResult.disappearing) {
			if (model instanceof VideoModel) {
				ret.disappearing.add((VideoModel) model);
			}
		}

		return ret;
	}

	public AppearanceTracker.AppearanceResult<ImageModel> findImagesAt(long time) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (AppearanceTracker.AppearanceResult<ImageModel>) ipChange.ipc$dispatch("d.(J)Ltb/eip$a;", new Object[]{this, new Long(time)});
		}
		// Same filtering as findVideosAt, keeping ImageModel entries from both lists.
		AppearanceTracker.AppearanceResult<VisualBaseModel> videosAppearResult = findVisualsAt(time);

		AppearanceTracker.AppearanceResult<ImageModel> ret = new AppearanceTracker.AppearanceResult<>();

		for (VisualBaseModel model : videosAppearResult.appearing) {
			if (model instanceof ImageModel) {
				ret.appearing.add((ImageModel) model);
			}
		}
		for (VisualBaseModel model : videosAppearResult.disappearing) {
			if (model instanceof ImageModel) {
				ret.disappearing.add((ImageModel) model);
			}
		}

		return ret;
	}

	public AppearanceTracker.AppearanceResult<TextModel> findTextsAt(long time) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (AppearanceTracker.AppearanceResult<TextModel>) ipChange.ipc$dispatch("e.(J)Ltb/eip$a;", new Object[]{this, new Long(time)});
		}
		// Same filtering as findVideosAt, keeping TextModel entries from both lists.
		AppearanceTracker.AppearanceResult<VisualBaseModel> videosAppearResult = findVisualsAt(time);

		AppearanceTracker.AppearanceResult<TextModel> ret = new AppearanceTracker.AppearanceResult<>();

		for (VisualBaseModel model : videosAppearResult.appearing) {
			if (model instanceof TextModel) {
				ret.appearing.add((TextModel) model);
			}
		}
		for (VisualBaseModel model : videosAppearResult.disappearing) {
			if (model instanceof TextModel) {
				ret.disappearing.add((TextModel) model);
			}
		}

		return ret;
	}

	/**
	 * Visuals changing state at the given time; the header is put first and the footer last.
	 */
	private AppearanceTracker.AppearanceResult<VisualBaseModel> findVisualsAt(long time) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (AppearanceTracker.AppearanceResult<VisualBaseModel>) ipChange.ipc$dispatch("h.(J)Ltb/eip$a;", new Object[]{this, new Long(time)});
		}
		// The header and footer are not in visuals, so they are checked against the tracker on
		// their own and merged into this result.
		AppearanceTracker.AppearanceResult<VisualBaseModel> retResult = searcher.splitByTime(visuals, time);
		if (header != null) {
			// Because of the else-if, a header is added to at most one list per call: appearing if
			// its start check passes, otherwise disappearing if its stop check passes.
			if (searcher.tryStartAppearing(header, time)) {
				retResult.appearing.add(0, header);
			} else if (searcher.tryStopAppearing(header, time)) {
				retResult.disappearing.add(0, header);
			}
		}
		if (footer != null) {
			// The footer follows the same start-then-stop rule, but it is appended so it ends up
			// last.
			if (searcher.tryStartAppearing(footer, time)) {
				retResult.appearing.add(footer);
			} else if (searcher.tryStopAppearing(footer, time)) {
				retResult.disappearing.add(footer);
			}
		}
		return retResult;
	}

	public void addAudio(AudioModel audioModel) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/ugcvision/script/models/AudioModel;)V", new Object[]{this, audioModel});
		} else {
			replaceModel(audios, audioModel);
		}
	}

	public void removeAudio(AudioModel audioModel) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Lcom/taobao/ugcvision/script/models/AudioModel;)V", new Object[]{this, audioModel});
		} else {
			removeModel(audios, audioModel);
		}
	}

	public AppearanceTracker.AppearanceResult<AudioModel> findAudiosAt(long time) {
		IpChange ipChange = $ipChange;
		// Audio has no header or footer handling and goes straight to the tracker.
		return ipChange != null ? (AppearanceTracker.AppearanceResult<AudioModel>) ipChange.ipc$dispatch("f.(J)Ltb/eip$a;", new Object[]{this, new Long(time)}) : searcher.splitByTime(audios, time);
	}

	public AppearanceTracker.AppearanceResult<TransitionModel> findTransitionsAt(long time) {
		IpChange ipChange = $ipChange;
		return ipChange != null ? (AppearanceTracker.AppearanceResult<TransitionModel>) ipChange.ipc$dispatch("g.(J)Ltb/eip$a;", new Object[]{this, new Long(time)}) : searcher.splitByTime(transitions, time);
	}

	/**
	 * Looks the id up among the images, shapes and videos of the defs.
	 */
	public VisualBaseModel findVisualById(String id) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (VisualBaseModel) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/ugcvision/script/models/VisualBaseModel;", new Object[]{this, id});
		}
		// Without defs there is nothing to search, so the answer is null.
		if (defs == null) {
			return null;
		} else {
			if (defs.images != null) {
				for (ImageModel model : defs.images) {
					// The first match wins, in the order images, shapes, videos; TextUtils.equals
					// counts two nulls as equal, so a null id matches a model whose id is null.
					if (TextUtils.equals(id, model.id)) {
						return model;
					}
				}
			}
			if (defs.shapes != null) {
				for (ShapeModel model : defs.shapes) {
					if (TextUtils.equals(id, model.id)) {
						return model;
					}
				}
			}
			if (defs.videos != null) {
				for (VideoModel model : defs.videos) {
					if (TextUtils.equals(id, model.id)) {
						return model;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Replaces the entry with the same autoId by a clone of the model, or appends a clone if there
	 * is none; false in that case.
	 */
	private <T extends BaseModel> boolean replaceModel(List<T> target, T model) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/ugcvision/script/models/BaseModel;)Z", new Object[]{this, target, model})).booleanValue();
		} else {
			// Entries match by autoId, not by identity. A model with no matching entry is
			// appended, and the result is false.
			int idx = indexOfModel(target, model);
			if (idx >= 0) {
				// The found slot is overwritten in place, so the entry keeps its position in the
				// list.
				target.set(idx, cloner.deepClone(model));
				return true;
			}
			// The clone goes at the end, so new models are ordered by when they were first added.
			target.add(cloner.deepClone(model));
			return false;
		}
	}

    /**
     * Deep-cloning helper shared by copy and replaceModel; it is only used after construction, so
     * declaring it below replaceModel is harmless.
     */
    private com.rits.cloning.Cloner cloner = new com.rits.cloning.Cloner();

    /**
     * Public deep clone of any object, used by collectAppearing to hand out detached decoration
     * copies.
     */
    public <T> T copy(T need) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, need});
        } else {
            return cloner.deepClone(need);
        }
    }

	private <T extends BaseModel> void removeModel(List<T> target, T model) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Ljava/util/List;Lcom/taobao/ugcvision/script/models/BaseModel;)V", new Object[]{this, target, model});
		} else {
			// Only the first entry with the matching autoId is removed; indexOfModel returns -1
			// when there is none, and then nothing happens.
			int idx = indexOfModel(target, model);
			if (idx >= 0) {
				target.remove(idx);
			}
		}
	}

	private <T extends BaseModel> int indexOfModel(List<T> target, T model) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("c.(Ljava/util/List;Lcom/taobao/ugcvision/script/models/BaseModel;)I", new Object[]{this, target, model})).intValue();
		}
		// Linear scan that returns the first index with an equal autoId; with entries A and B
		// where B.autoId equals the model's, the result is 1.
		for (int i = 0, size = target.size(); i < size; i++) {
			if (TextUtils.equals(target.get(i).autoId, model.autoId)) {
				return i;
			}
		}
		return -1;
	}

	private long lastUpdate = 0;
	/**
	 * Clears isAppearing on every list, including activeDecorations, and on the header and footer,
	 * so the models can be reported as appearing again.
	 */
	public void resetAppearing() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.()V", new Object[]{this});
		} else {
			resetListAppearing(audios);
			resetListAppearing(visuals);
			resetListAppearing(decorations);
            resetListAppearing(activeDecorations);
            resetListAppearing(transitions);
			resetListAppearing(masks);
			if (header != null) {
				header.isAppearing = false;
			}
			if (footer != null) {
				footer.isAppearing = false;
			}
		}
	}

	private <T extends BaseModel> void resetListAppearing(List<T> list) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, list});
		} else if (list != null) {
			for (BaseModel model : list) {
				model.isAppearing = false;
			}
		}
	}

	/**
	 * True when no title is set.
	 */
	public boolean isEmpty() {
		IpChange ipChange = $ipChange;
		// TextUtils.isEmpty is true for both a null title and an empty one.
		return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue() : TextUtils.isEmpty(title);
	}
}
