/*
 * Keeps a project's media timeline in a tree of tracks under the document's root track group, and
 * keeps loose settings in JSON-style metadata objects attached to the document and to each track.
 * Most lookups find a child of the root by a fixed name or by its class, and create and attach one
 * when it is missing, so even getters can change the document. Video tracks sit end to end:
 * placeVideoTrack appends a clip at the current document duration and extends it, while
 * shiftVideoTracks and updateVideoLayout re-pack the clips and reset the duration after removals
 * or cuts. Times are stored as float seconds, and the Millis and Micros variants only scale and
 * truncate. Most methods first test the static $ipChange field and, when it is set, hand their
 * arguments to ipc$dispatch and return that result instead of running their body.
 */
package com.taobao.taopai.business.project;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.math.MathUtils;
import android.text.TextUtils;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautysticker.json.FilterData1;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.json.Metadata1;
import com.taobao.taopai.business.project.json.PublishOptions1;
import com.taobao.taopai.business.project.json.TrackMetadata1;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.recordtag.TagInfo;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.template.TemplateDescriptor;
import com.taobao.taopai.business.util.FileIoUtils;
import com.taobao.taopai.business.util.MediaUtils;
import com.taobao.taopai.clip.VideoClip;
import com.taobao.tixel.api.content.StickerDocument1;
import com.taobao.tixel.api.content.StickerDocumentSupport;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.NodeFactory;
import com.taobao.tixel.dom.NodeList;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.FaceShaperTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.SkinBeautifierTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TimeEdit;
import com.taobao.tixel.dom.v1.TimeRangeEdit;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.core.LogUtils2;
import app.media.LogFacade;
import app.core.MediaMetadataHelper;
import app.core.TaopaiFileUtils;

/**
 * Has only static members and keeps no instance state: everything it reads or writes lives in the
 * Project's TixelDocument, in its Metadata1 object or in the TrackMetadata1 of its tracks.
 */
public class ProjectDocumentHelper {
	/**
	 * While this field is null, every method that tests it runs its own body. Once it is set,
	 * those methods pass their boxed arguments to ipc$dispatch, cast the returned object back and
	 * skip their own logic entirely.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * Children of the root are told apart by these exact names. replaceNamedTrack stamps a name on
	 * a child and findChildByName compares names with Objects.equals, so renaming a constant would
	 * stop the lookups from finding children that already carry the old name.
	 */
	public static final String IMAGE_TRACK_GROUP_NAME = "image-group";

	public static final String VIDEO_TRACK_GROUP_NAME = "video-group";
	public static final String STICKER_TRACK_GROUP_NAME = "sticker-group";

	public static final String ANIMATION_TRACK_GROUP_NAME = "animation-group";

	/**
	 * The effect group holds the current effects. The history group collects the groups that
	 * setEffectGroup displaced, and popEffectGroup reinstates the last of them. The overlay group
	 * sits beside the effect group and toggles the effect group's shard mask.
	 */
	public static final String EFFECT_TRACK_GROUP_NAME = "effect-group";
	public static final String EFFECT_HISTORY_TRACK_GROUP_NAME = "effect-history-group";

	/**
	 * The editor and recorder filters are two separate FilterTracks told apart only by these
	 * names. Only the recorder one is created with the recorder-only shard mask.
	 */
	public static final String EDITOR_FILTER_TRACK_NAME = "editor-filter";

	public static final String RECORDER_FILTER_TRACK_NAME = "recorder-filter";

	public static final String TEXT_TRACK_GROUP_NAME = "text-group";

	// Audio types
	public static final int NONE_MUSIC = -1;
	/**
	 * Values stored in a track's TrackMetadata1.audioType. getAudioType also returns -1, the value
	 * of NONE_MUSIC, for a null track, and isMusicTypeOne compares the stored value with the
	 * literal 1, the value of EFFECT_MUSIC.
	 */
	public static final int SIMPLE_MUSIC = 0;
	public static final int EFFECT_MUSIC = 1;

	/**
	 * Single-bit flags written to tracks and groups through setShardMask. Each mask is simply its
	 * bit, so a track carrying one of them has exactly that one bit set.
	 */
	public static final int SHARD_BIT_EFFECT = 0x00040000;
	public static final int SHARD_MASK_EFFECT = SHARD_BIT_EFFECT;

	public static final String EFFECT_OVERLAY_TRACK_GROUP_NAME = "effect-overlay-group";

	public static final int SHARD_BIT_PENDING_EFFECT = 0x00080000;
	public static final int SHARD_MASK_PENDING_EFFECT = SHARD_BIT_PENDING_EFFECT;

	public static final int SHARD_BIT_TEXT = 0x00010000;
	public static final int SHARD_MASK_TEXT = SHARD_BIT_TEXT;

	/**
	 * The skin beautifier, face shaper, recorder sticker and recorder filter masks are all the
	 * same recorder-only bit, so these tracks can't be told apart by their mask.
	 */
	public static final int SHARD_BIT_RECORDER_ONLY = 0x00020000;
	public static final int SHARD_MASK_SKIN_BEAUTIFIER = SHARD_BIT_RECORDER_ONLY;
	public static final int SHARD_MASK_FACE_SHAPER = SHARD_BIT_RECORDER_ONLY;
	public static final int SHARD_MASK_RECORDER_STICKER = SHARD_BIT_RECORDER_ONLY;
   	public static final int SHARD_MASK_RECORDER_FILTER = SHARD_BIT_RECORDER_ONLY;

	// Player modes
	public static final int PLAYER_MODE_EDIT_EFFECT = -458753;
	public static final int PLAYER_MODE_EDIT = -196609;
	public static final int PLAYER_MODE_PREVIEW = -131073;
	public static final int PLAYER_MODE_EXPORT = -131073;

	/**
	 * The cover path is built from the project's hashCode plus an extension chosen by the flag.
	 * The same project therefore always maps to the same file, and any earlier cover of the same
	 * kind is overwritten.
	 */
	public static File createCoverFile(Project project, boolean fullMotionCover) {
		if (null != $ipChange) {
			return (File) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Z)Ljava/io/File;", new Object[]{project, new Boolean(fullMotionCover)});
		}

		File taopaiDir = FileIoUtils.getTaopaiDir();
		try {
			// Any failure to create the directory is swallowed, so a File is returned even when
			// its parent directory could not be made. Writing to it is then left to fail at the
			// caller.
			taopaiDir.mkdirs();
		} catch (Throwable ignored) {
		}
		// For example, a hashCode of 12345 with fullMotionCover true gives "12345.apng" in the
		// taopai directory; with false it gives "12345.jpg".
		return new File(taopaiDir, project.hashCode() + (fullMotionCover ? ".apng" : ".jpg"));
	}

	public static void setCanvasSize(Project project, int width, int height) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;II)V", new Object[]{project, new Integer(width), new Integer(height)});
			return;
		}

		project.getDocument().setCanvasSize(width, height);
	}

	/**
	 * Reads the canvas size back as boxed width and height, in the same order that setCanvasSize
	 * takes them.
	 */
	public static Pair<Integer, Integer> getCanvasSize(Project project) {
		if (null != $ipChange) {
			return (Pair<Integer, Integer>) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;)Landroid/util/Pair;", new Object[]{project});
		}

		TixelDocument document = project.getDocument();
		return new Pair<>(document.getWidth(), document.getHeight());
	}

	/**
	 * Builds a new FilterRes1 from the editor filter track's metadata index, name and tid. The
	 * palette path is not copied back, and the call creates the editor filter track if the
	 * document lacks one.
	 */
	public static FilterRes1 getFilterRes(Project project) {
		if (null != $ipChange) {
			return (FilterRes1) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;", new Object[]{project});
		}

		FilterTrack filterTrack = getEditorFilterTrack(project);
		TrackMetadata1 metadata = getTrackMetadata(filterTrack);
		FilterRes1 filterRes = new FilterRes1();
		filterRes.filterIndex = metadata.index;
		filterRes.tid = getTid(filterTrack);
		filterRes.name = metadata.name;
		return filterRes;
	}

	public static void setFilterRes(Project project, FilterRes1 filterRes) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;)V", new Object[]{project, filterRes});
			return;
		}

		// A null filterRes takes the reset branch of applyFilterRes, which clears the palette
		// rather than leaving the old filter in place.
		applyFilterRes(getEditorFilterTrack(project), filterRes);
	}

	/**
	 * Project convenience overload that resolves the document and delegates to the document
	 * overload.
	 */
	@NonNull
	private static FilterTrack getEditorFilterTrack(Project project) {
		if (null != $ipChange) {
			return (FilterTrack) $ipChange.ipc$dispatch("X.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/tixel/dom/v1/FilterTrack;", new Object[]{project});
		}

		return getEditorFilterTrack(project.getDocument());
	}

	/**
	 * Looks up the child named EDITOR_FILTER_TRACK_NAME under the root and creates one when none
	 * exists, so the result is never null. A child with that name that is not a FilterTrack makes
	 * the cast below throw ClassCastException.
	 */
	@NonNull
	public static FilterTrack getEditorFilterTrack(TixelDocument document) {
		if (null != $ipChange) {
			return (FilterTrack) $ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/FilterTrack;", new Object[]{document});
		}

		TrackGroup rootTrackGroup = document.getDocumentElement();
		FilterTrack filterTrack = (FilterTrack) findChildByName(rootTrackGroup, EDITOR_FILTER_TRACK_NAME);
		if (null == filterTrack) {
			filterTrack = document.createNode(FilterTrack.class);
			replaceNamedTrack(rootTrackGroup, EDITOR_FILTER_TRACK_NAME, filterTrack);
		}
		return filterTrack;
	}

	public static int getFilterIndex(Project project) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/project/Project;)I", new Object[]{project})).intValue();
		}

		FilterTrack filterTrack = getEditorFilterTrack(project.getDocument());
		TrackMetadata1 metadata = getTrackMetadata(filterTrack);
		return metadata.index;
	}

	public static String getFilterName(Project project) {
		if (null != $ipChange) {
			return (String) $ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/project/Project;)Ljava/lang/String;", new Object[]{project});
		}

		FilterTrack filterTrack = getEditorFilterTrack(project.getDocument());
		TrackMetadata1 metadata = getTrackMetadata(filterTrack);
		return metadata.name;
	}

	/**
	 * Does the same as setFilterRes, but on the recorder filter track, so the editor filter is
	 * left untouched.
	 */
	public static void setRecorderFilterRes(Project project, FilterRes1 filterRes) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;)V", new Object[]{project, filterRes});
			return;
		}

		applyFilterRes(getRecorderFilterTrack(project), filterRes);
	}

	@NonNull
	public static FilterTrack getRecorderFilterTrack(Project project) {
		if (null != $ipChange) {
			return (FilterTrack) $ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/tixel/dom/v1/FilterTrack;", new Object[]{project});
		}

		return getRecorderFilterTrack(project.getDocument());
	}

	/**
	 * Like the editor lookup, except that a newly created track is given
	 * SHARD_MASK_RECORDER_FILTER before it is attached. A recorder filter track that already
	 * exists keeps whatever mask it has.
	 */
	@NonNull
	private static FilterTrack getRecorderFilterTrack(TixelDocument document) {
		if (null != $ipChange) {
			return (FilterTrack) $ipChange.ipc$dispatch("i.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/FilterTrack;", new Object[]{document});
		}

		TrackGroup rootTrackGroup = document.getDocumentElement();
		FilterTrack filterTrack = (FilterTrack) findChildByName(rootTrackGroup, RECORDER_FILTER_TRACK_NAME);
		if (null == filterTrack) {
			filterTrack = document.createNode(FilterTrack.class);
			filterTrack.setShardMask(SHARD_MASK_RECORDER_FILTER);
			replaceNamedTrack(rootTrackGroup, RECORDER_FILTER_TRACK_NAME, filterTrack);
		}
		return filterTrack;
	}

	/**
	 * Reads the index from the recorder track, which is created if it is missing. Its value is
	 * separate from getFilterIndex, which reads the editor track.
	 */
	public static int getRecorderFilterIndex(Project project) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("f.(Lcom/taobao/taopai/business/project/Project;)I", new Object[]{project})).intValue();
		}

		FilterTrack filterTrack = getRecorderFilterTrack(project.getDocument());
		TrackMetadata1 metadata = getTrackMetadata(filterTrack);
		return metadata.index;
	}

	/**
	 * Copies the index and name into the track's metadata and takes the colour palette from the
	 * first FilterData entry only; any further entries are ignored.
	 */
	private static void applyFilterRes(FilterTrack filterTrack, FilterRes1 filterRes) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/FilterTrack;Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;)V", new Object[]{filterTrack, filterRes});
			return;
		}

		// With no filter at all, the track is reset to an empty palette, weight 1 and index 0
		// rather than detached.
		if (null == filterRes) {
			resetFilter(filterTrack);
			return;
		}

		TrackMetadata1 metadata = getTrackMetadata(filterTrack);
		metadata.index = filterRes.filterIndex;
		metadata.name = filterRes.name;

		FilterData1[] filterDataArray = filterRes.getFilterData();
		// With a non-empty array whose first path is null, the old palette path is kept. Only a
		// null or empty array clears it.
		if (null != filterDataArray && filterDataArray.length > 0) {
			File colorPalette = filterDataArray[0].getPath();
			if (null != colorPalette) {
				filterTrack.setColorPalettePath(colorPalette.getAbsolutePath());
			}
		} else {
			filterTrack.setColorPalettePath(null);
		}
	}

	/**
	 * Clears the palette and sets weight 1 and index 0. The metadata name and tid are left as they
	 * were, so getFilterName can still return the old name.
	 */
	private static void resetFilter(FilterTrack filterTrack) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/FilterTrack;)V", new Object[]{filterTrack});
			return;
		}

		filterTrack.setColorPalettePath(null);
		filterTrack.setWeight(1.0f);
		getTrackMetadata(filterTrack).index = 0;
	}

	/**
	 * A filter counts as empty when the track is absent or has no palette path, whatever its index
	 * or weight. isBlankProject relies on this test.
	 */
	private static boolean isFilterEmpty(@Nullable FilterTrack filterTrack) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/FilterTrack;)Z", new Object[]{filterTrack});
		}

		return null == filterTrack || TextUtils.isEmpty(filterTrack.getColorPalettePath());
	}

	@NonNull
	public static AudioTrack getMusicTrack(Project project) {
		if (null != $ipChange) {
			return (AudioTrack) $ipChange.ipc$dispatch("g.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/tixel/dom/v1/AudioTrack;", new Object[]{project});
		}

		return getMusicTrack(project.getDocument());
	}

	/**
	 * Finds the first AudioTrack child of the root by class, not by name. When there is none, a
	 * new one is created and appended, so callers never get null.
	 */
	@NonNull
	public static AudioTrack getMusicTrack(TixelDocument document) {
		if (null != $ipChange) {
			return (AudioTrack) $ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/AudioTrack;", new Object[]{document});
		}

		TrackGroup rootTrackGroup = document.getDocumentElement();
		AudioTrack audioTrack = findChildByType(rootTrackGroup, AudioTrack.class);
		if (null == audioTrack) {
			audioTrack = document.createNode(AudioTrack.class);
			rootTrackGroup.appendChild(audioTrack);
		}
		return audioTrack;
	}

	/**
	 * The Track overload of replaceChildOfType is the more specific match here. It swaps the first
	 * AudioTrack in place, keeping its position among the root's children, and appends only when
	 * no AudioTrack exists yet.
	 */
	private static void attachMusicTrack(Project project, @NonNull AudioTrack musicTrack) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/tixel/dom/v1/AudioTrack;)V", new Object[]{project, musicTrack});
			return;
		}

		replaceChildOfType(project.getDocument().getDocumentElement(), AudioTrack.class, musicTrack);
	}

	/**
	 * Builds a fresh track instead of editing the current one, and reads the current track only
	 * for its volume. The new track is not attached until the last step, so getMusicTrack still
	 * returns the old track at that point.
	 */
	public static void setMusicFile(Project project, String path, long startMillis, String tid) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Ljava/lang/String;JLjava/lang/String;)V", new Object[]{project, path, new Long(startMillis), tid});
			return;
		}

		AudioTrack audioTrack = createMusicTrack(project);
		AudioTrack oldTrack = getMusicTrack(project);

		setAudioType(audioTrack, SIMPLE_MUSIC);
		setMusicPath(audioTrack, path);

		setTid(audioTrack, tid);

		// 继承原始的背景音量值
		audioTrack.setVolume(oldTrack.getVolume());

		// The file's length in milliseconds becomes the metadata duration in seconds; an
		// unreadable file gives 0.
		setMusicDuration(audioTrack, MediaMetadataHelper.getFileDurationOrDefault(path, 0L));
		// Trims from startMillis to the end of the file. For example, startMillis 2000 on a 15000
		// ms file gives a range of 2.0 to 15.0 seconds. A zero duration gives start >= end, so no
		// trim is set.
		setMusicRange(audioTrack, startMillis / 1000f, getDuration(audioTrack));
		attachMusicTrack(project, audioTrack);
	}

	/**
	 * Delegates with a range start of 0 and then an end of 0, which makes setMusicRange store no
	 * trim, so the whole file plays.
	 */
	public static void setMusic(Project project, MusicInfo musicInfo) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{project, musicInfo});
			return;
		}

		setMusic(project, musicInfo, 0);
	}

	/**
	 * Passes an end of 0. Any start of 0 or more therefore satisfies start >= end, and no
	 * TimeRangeEdit is created.
	 */
	public static void setMusic(Project project, MusicInfo musicInfo, float rangeStart) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/music2/request/list/MusicInfo;F)V", new Object[]{project, musicInfo, new Float(rangeStart)});
			return;
		}

		setMusic(project, musicInfo, rangeStart, 0, 0);
	}

	public static void setMusic(Project project, MusicInfo musicInfo, float rangeStart, float rangeEnd,
								float scrolls) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/music2/request/list/MusicInfo;FFF)V", new Object[]{project, musicInfo, new Float(rangeStart), new Float(rangeEnd), new Float(scrolls)});
			return;
		}

		// A null musicInfo means "no music": the current track is replaced with an empty one, and
		// no new track is built.
		if (null == musicInfo) {
			clearMusic(project);
			return;
		}

		AudioTrack audioTrack = createMusicTrack(project);
		// The volume is reset to 0.5 each time, unlike setMusicFile, which carries over the
		// previous track's volume.
		audioTrack.setVolume(0.5f); // default
		setAudioType(audioTrack, SIMPLE_MUSIC);
		setMusicPath(audioTrack, musicInfo.filePath);
		// The range is given in seconds; an empty or inverted range leaves the track untrimmed.
		setMusicRange(audioTrack, rangeStart, rangeEnd);

		TrackMetadata1 metadata = getTrackMetadata(audioTrack);
		metadata.name = musicInfo.name;
		metadata.tid = musicInfo.musicId;
		// musicInfo.duration is in milliseconds and is stored as seconds, so 30000 becomes 30.0.
		// The scrolls value is stored unchanged.
		metadata.duration = (float) musicInfo.duration / 1000f;
		metadata.scrolls = scrolls;
		attachMusicTrack(project, audioTrack);
	}

	/**
	 * 设置音乐区间
	 *
	 * @param audioTrack 音频轨道
	 * @param rangeStart 以秒为单位，起点
	 * @param rangeEnd   以秒为单位，终点
	 */
	public static void setMusicRange(AudioTrack audioTrack, float rangeStart, float rangeEnd) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/AudioTrack;FF)V", new Object[]{audioTrack, new Float(rangeStart), new Float(rangeEnd)});
			return;
		}

		// An empty or inverted range clears the time edit. Afterwards getMusicRangeStart returns 0
		// and getMusicRangeEnd falls back to the track's metadata duration.
		if (rangeStart >= rangeEnd) {
			audioTrack.setTimeEdit(null);
			return;
		}
		// The edit node comes from SessionFactory rather than from the track's own document. A
		// range of 3 to 10 stores rangeStart 3.0 and rangeEnd 10.0.
		TimeRangeEdit trimMedia = SessionFactory.createInstance(TimeRangeEdit.class);
		trimMedia.setRangeStart(rangeStart);
		trimMedia.setRangeEnd(rangeEnd);
		audioTrack.setTimeEdit(trimMedia);
	}

	/**
	 * 设置音乐区间
	 *
	 * @param audioTrack 音频轨道
	 * @param rangeStart 以毫秒为单位，起点
	 * @param rangeEnd   以毫秒为单位，终点
	 */
	public static void setMusicRangeMillis(AudioTrack audioTrack, float rangeStart,
										   float rangeEnd) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/AudioTrack;FF)V", new Object[]{audioTrack, new Float(rangeStart), new Float(rangeEnd)});
			return;
		}

		// Converts milliseconds to seconds before delegating, so 1500 and 4500 become a range of
		// 1.5 to 4.5 seconds.
		setMusicRange(audioTrack, rangeStart / 1000f, rangeEnd / 1000f);
	}


	public static void replaceMusicTrack(Project project, AudioTrack track) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/tixel/dom/v1/AudioTrack;)V", new Object[]{project, track});
			return;
		}

		// clearMusic first installs an empty AudioTrack in the music slot. The given track then
		// takes that slot through attachMusicTrack, with its volume forced to 0.5.
		clearMusic(project);
		track.setVolume(0.5f); // default
		attachMusicTrack(project, track);
	}

	public static PasterItemBean createPasterItem(String url, String name) {
		if (null != $ipChange) {
			return (PasterItemBean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/taopai/business/request/paster/PasterItemBean;", new Object[]{url, name});
		}

		// Both fields are required; a missing url or name gives null instead of a half-filled
		// bean.
		if (null == url || null == name) {
			return null;
		}

		PasterItemBean pasterItemBean = new PasterItemBean();
		pasterItemBean.url = url;
		pasterItemBean.name = name;
		return pasterItemBean;
	}

	/**
	 * Returns the named sticker group, creating and attaching an empty one when it is missing, so
	 * sticker lookups never get null for the group.
	 */
	@NonNull
	public static TrackGroup getStickerGroup(TixelDocument document) {
		if (null != $ipChange) {
			return (TrackGroup) $ipChange.ipc$dispatch("j.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{document});
		}

		TrackGroup rootTrackGroup = document.getDocumentElement();
		TrackGroup stickerTrackGroup = (TrackGroup) findChildByName(rootTrackGroup, STICKER_TRACK_GROUP_NAME);
		if (null == stickerTrackGroup) {
			stickerTrackGroup = document.createNode(TrackGroup.class);
			replaceNamedTrack(rootTrackGroup, STICKER_TRACK_GROUP_NAME, stickerTrackGroup);
		}
		return stickerTrackGroup;
	}

	@Nullable
	public static StickerTrack getStickerTrack(Project project) {
		if (null != $ipChange) {
			return (StickerTrack) $ipChange.ipc$dispatch("h.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/tixel/dom/v1/StickerTrack;", new Object[]{project});
		}

		return getStickerTrack(project.getDocument());
	}

	/**
	 * Returns the group's first child cast to StickerTrack, or null when the group is empty. The
	 * call creates the sticker group as a side effect.
	 */
	private static StickerTrack getStickerTrack(TixelDocument document) {
		if (null != $ipChange) {
			return (StickerTrack) $ipChange.ipc$dispatch("k.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/StickerTrack;", new Object[]{document});
		}

		TrackGroup group = getStickerGroup(document);
		return (StickerTrack) group.getFirstChild();
	}

	/**
	 * A null stickerDocument gives a null file, which makes setStickerFile remove the current
	 * sticker track.
	 */
	public static void setSticker(Project project, PasterItemBean pasterItemBean, StickerDocument1 stickerDocument) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/request/paster/PasterItemBean;Lcom/taobao/tixel/api/content/StickerDocument1;)V", new Object[]{project, pasterItemBean, stickerDocument});
			return;
		}

		File file = (null != stickerDocument ? StickerDocumentSupport.getFile(stickerDocument) : null);
		setStickerFile(project, pasterItemBean, file);
	}



	/**
	 * 设置贴纸
	 *
	 * @param pasterItemBean 贴纸元数据
	 * @param stickerFile    贴纸文件
	 */
	public static void setStickerFile(Project project, PasterItemBean pasterItemBean, File stickerFile) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/request/paster/PasterItemBean;Ljava/io/File;)V", new Object[]{project, pasterItemBean, stickerFile});
			return;
		}

		TixelDocument document = project.getDocument();
		StickerTrack stickerTrack = null;
		// A new sticker track is built only when both the bean and the file are present; otherwise
		// stickerTrack stays null and the step below removes the existing sticker.
		if (pasterItemBean != null && stickerFile != null) {
			stickerTrack = document.createNode(StickerTrack.class);
			stickerTrack.setPath(stickerFile);
			stickerTrack.setShardMask(SHARD_MASK_RECORDER_STICKER);

			TrackMetadata1 metadata = getTrackMetadata(stickerTrack);
			metadata.tid = pasterItemBean.tid;
			metadata.name = pasterItemBean.name;
		}
		// The DomNode casts select the public overload. That overload replaces or removes the last
		// StickerTrack in the sticker group.
		replaceChildOfType((DomNode) getStickerGroup(document), StickerTrack.class, stickerTrack);
	}

	/**
	 * Unlike the other group getters, this one never creates a group. A null result is what
	 * isBlankProject treats as "no animation".
	 */
	@Nullable
	private static TrackGroup getAnimationGroup(TixelDocument document) {
		if (null != $ipChange) {
			return (TrackGroup) $ipChange.ipc$dispatch("l.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{document});
		}

		TrackGroup rootTrackGroup = document.getDocumentElement();
		return (TrackGroup) findChildByName(rootTrackGroup, ANIMATION_TRACK_GROUP_NAME);
	}

	/**
	 * A null group removes any existing animation group; a non-null one is renamed and appended to
	 * the end of the root.
	 */
	private static void setAnimationGroup(TixelDocument document, @Nullable TrackGroup animationGroup) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TixelDocument;Lcom/taobao/tixel/dom/v1/TrackGroup;)V", new Object[]{document, animationGroup});
			return;
		}

		replaceNamedTrack(document.getDocumentElement(), ANIMATION_TRACK_GROUP_NAME, animationGroup);
	}

	/**
	 * 设置模板工程。
	 *
	 * @param project   写入的目标工程
	 * @param videoPath 模板视频文件
	 * @param width     模板宽
	 * @param height    模板高
	 * @param videoTags 模板标签
	 * @param animation 模板动画
	 */
	public static void setTemplateDocument(Project project, String videoPath, int width, int height, ArrayList<VideoTagInfo> videoTags, TrackGroup animation) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Ljava/lang/String;IILjava/util/ArrayList;Lcom/taobao/tixel/dom/v1/TrackGroup;)V", new Object[]{project, videoPath, new Integer(width), new Integer(height), videoTags, animation});
			return;
		}

		TixelDocument document = project.getDocument();
		document.setCanvasSize(width, height);

		// The canvas size is set first, because clearProject changes only videos and files.
		// clearProject also deletes the media files of the current video tracks from disk.
		clearProject(project);
		appendTemplateVideo(project, videoPath);

		Metadata1 metadata = getMetadata1(project);
		metadata.templateVideoTags = videoTags;
		// The animation group replaces any earlier one, and a null animation removes it.
		setAnimationGroup(document, animation);
	}

	@NonNull
	private static Metadata1 getMetadata1(Project project) {
		if (null != $ipChange) {
			return (Metadata1) $ipChange.ipc$dispatch("Y.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/taopai/business/project/json/Metadata1;", new Object[]{project});
		}

		return getMetadata1(project.getDocument());
	}

	private static Metadata1 getMetadata1(TixelDocument document) {
		if (null != $ipChange) {
			return (Metadata1) $ipChange.ipc$dispatch("m.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/taopai/business/project/json/Metadata1;", new Object[]{document});
		}

		// If the document has no metadata, or metadata of another type, a fresh Metadata1 is
		// installed, discarding the old object. Even read-only getters can therefore change the
		// document.
		Metadata metadata = document.getMetadata();
		if (metadata instanceof Metadata1) {
			return (Metadata1) metadata;
		}
		metadata = new Metadata1();
		document.setMetadata(metadata);
		return (Metadata1) metadata;
	}

	public static void setTemplate(Project project, TemplateDescriptor descriptor) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/template/b;)V", new Object[]{project, descriptor});
			return;
		}

		String content = descriptor.getContent();
		int outVideoW = descriptor.getWidth();
		int outVideoH = descriptor.getHeight();
		// Same reset as setTemplateDocument, but without tags or animation. The descriptor's
		// content string is used as the video file path.
		clearProject(project);
		setCanvasSize(project, outVideoW, outVideoH);
		appendTemplateVideo(project, content);
	}

	// 将模板视频作为新的视频轨道追加到工程中
	private static void appendTemplateVideo(Project project, String content) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;Ljava/lang/String;)V", new Object[]{project, content});
			return;
		}

		// The track is appended to the video group before its path is set. setVideoPath then reads
		// its duration from the file, and placeVideoTrack positions it from that duration.
		VideoTrack videoTrack = createVideoTrack(project);
		setVideoPath(videoTrack, content);
		placeVideoTrack(project, videoTrack);
		// The count includes the track just appended. Right after clearProject it is 1, so the
		// template clip gets rawIndex 1 while setVideoClips numbers its clips from 0.
		setRawIndex(videoTrack, getVideoCount(project));
	}

	/**
	 * 将视频添加了到时间轴的末尾
	 *
	 * @param project    数据模型
	 * @param videoTrack 轨道
	 */
	public static void placeVideoTrack(Project project, VideoTrack videoTrack) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/tixel/dom/v1/VideoTrack;)V", new Object[]{project, videoTrack});
			return;
		}

		// Requires the track's metadata duration to be set already. The track is not appended
		// here; createVideoTrack has done that.
		TixelDocument document = project.getDocument();
		float trackDuration = getDuration(videoTrack);
		float duration = document.getDuration();
		// The clip starts at the current document end. With a document of 5 s and a 3 s clip, in
		// point and start time become 5, out point 8, and the document grows to 8 s.
		float newDuration = trackDuration + duration;
		videoTrack.setInPoint(duration);
		videoTrack.setOutPoint(newDuration);
		videoTrack.setStartTime(duration);
		document.setDuration(newDuration);
	}

	/**
	 * 适用于多段录制，连缀视频。
	 *
	 * @param project 数据模型
	 * @param videos  时间轴
	 */
	public static void setVideoClips(Project project, List<VideoClip> videos) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Ljava/util/List;)V", new Object[]{project, videos});
			return;
		}

		// Only the tracks are dropped and the duration is set to 0; unlike clearProject, no media
		// files are deleted.
		clearVideos(project);

		// 遍历所有视频片段,填充
		for (int i = 0, videosSize = videos.size(); i < videosSize; i++) {
			VideoClip clip = videos.get(i);
			VideoTrack videoTrack = createVideoTrack(project);
			// Clip durations are in milliseconds and setVideoClip expects microseconds. Clips of
			// 2000 ms and 3000 ms end up at 0 to 2 s and 2 to 5 s, and the document lasts 5 s.
			setVideoClip(videoTrack, clip.videoFile, TimeUnit.MILLISECONDS.toMicros(clip.durationMillis));
			placeVideoTrack(project, videoTrack);

			// rawIndex records each clip's position in the given list, starting at 0.
			setRawIndex(videoTrack, i);
		}
	}

	/**
	 * 添加视频片段
	 *
	 * @param project   数据模型
	 * @param index     原始位置
	 * @param videoFile 视频片段文件
	 * @param duration  片段时长
	 */
	public static void addVideoClip(Project project, int index, String videoFile, long duration) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;ILjava/lang/String;J)V", new Object[]{project, new Integer(index), videoFile, new Long(duration)});
			return;
		}

		// duration is in microseconds, as setVideoClip expects, so 4_000_000 gives a 4 s clip. The
		// track always goes to the end of the timeline, and index is stored only as rawIndex.
		VideoTrack videoTrack = createVideoTrack(project);
		setVideoClip(videoTrack, videoFile, duration);
		placeVideoTrack(project, videoTrack);
		setRawIndex(videoTrack, index);
	}

	/**
	 * 从文档中删除视频片段
	 *
	 * @param project 数据模型
	 * @param clips   视频片段
	 */
	@Deprecated
	public static void removeVideoClips(Project project, List<VideoClip> clips) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;Ljava/util/List;)V", new Object[]{project, clips});
			return;
		}

		TixelDocument document = project.getDocument();
		TrackGroup videoGroup = getVideoGroup(document);
		for (VideoClip clip : clips) {
			String videoFile = clip.videoFile;
			// Each child is cast to VideoTrack. The inner loop stops at the first matching path,
			// so each clip removes at most one track even when several share the same file.
			for (DomNode node : videoGroup.getChildNodes()) {
				VideoTrack videoTrack = (VideoTrack) node;
				if (TextUtils.equals(videoTrack.getPath(), videoFile)) {
					videoGroup.removeChild(videoTrack);
					break;
				}
			}
		}
		// After removal, the remaining tracks are re-packed from the start with no gaps, and the
		// document duration becomes the last track's out point.
		updateVideoLayout(document, videoGroup);
	}

	/** Makes the project's directory where it is missing. */
	public static void prepareProjectDir(Project project) {
		// The boolean result of hasProjectDir is ignored here.
		project.hasProjectDir();
	}

	/** The music picked with its range start, and the volumes of the video's sound and the music. */
	public static void applyMusicInfo(Project project, MusicInfo music, float videoVolume, float musicVolume, float rangeStart) {
		// The order matters: setMusic sets the music volume to 0.5 and the next two calls override
		// it. With a null music, the volume lands on the empty track that clearMusic installed.
		setMusic(project, music, rangeStart);
		setVideoVolume(project, videoVolume);
		setMusicVolume(project, musicVolume);
	}

	/**
	 * This getter and the setters below read and write plain fields of the document's Metadata1,
	 * which is created on first access.
	 */
	public static boolean isFromLocalToPublish(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("i.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		return getMetadata1(project).fromLocalToPublish;
	}

	@Deprecated
	public static int getRation(Project project) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("j.(Lcom/taobao/taopai/business/project/Project;)I", new Object[]{project})).intValue();
		}

		return getMetadata1(project).ration;
	}

	public static void setRation(Project project, int ration) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;I)V", new Object[]{project, new Integer(ration)});
			return;
		}

		getMetadata1(project).ration = ration;
	}

	public static void setFromLocalToPublish(Project project, boolean value) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;Z)V", new Object[]{project, new Boolean(value)});
			return;
		}

		Metadata1 metadata = getMetadata1(project);
		metadata.fromLocalToPublish = value;
	}

	public static boolean isSaveToDCIM(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("k.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		// Without publish options, saving to DCIM defaults to true.
		PublishOptions1 publishOptions = getMetadata1(project).publishOptions;
		return null == publishOptions || publishOptions.saveToDCIM;
	}

	public static void setFaceInfo(Project project, SimpleFaceInfo simpleFaceInfo) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/project/SimpleFaceInfo;)V", new Object[]{project, simpleFaceInfo});
			return;
		}

		// simpleFaceInfo must be non-null. Its id and name go into the face shaper track's
		// metadata, which is created with the recorder-only mask if missing, and the object itself
		// is kept in the document metadata.
		FaceShaperTrack faceShaper = getFaceShaperTrack(project.getDocument());
		TrackMetadata1 metadata = getTrackMetadata(faceShaper);
		metadata.tid = simpleFaceInfo.templateID;
		metadata.name = simpleFaceInfo.name;
		getMetadata1(project).faceInfo = simpleFaceInfo;
	}

	public static SimpleFaceInfo getFaceInfo(Project project) {
		if (null != $ipChange) {
			return (SimpleFaceInfo) $ipChange.ipc$dispatch("l.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/taopai/business/project/SimpleFaceInfo;", new Object[]{project});
		}

		return getMetadata1(project).faceInfo;
	}

	public static ArrayList<VideoTagInfo> getTemplateVideoTags(Project project) {
		if (null != $ipChange) {
			return (ArrayList<VideoTagInfo>) $ipChange.ipc$dispatch("m.(Lcom/taobao/taopai/business/project/Project;)Ljava/util/ArrayList;", new Object[]{project});
		}

		return getMetadata1(project).templateVideoTags;
	}

	public static boolean isCutDelete(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("n.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		return getMetadata1(project).cutDelete;
	}

	@Deprecated
	public static void setCutDelete(Project project, boolean value) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/project/Project;Z)V", new Object[]{project, new Boolean(value)});
			return;
		}

		Metadata1 metadata = getMetadata1(project);
		metadata.cutDelete = value;
	}

	public static TagInfo getRecordTagInfo(Project project) {
		if (null != $ipChange) {
			return (TagInfo) $ipChange.ipc$dispatch("o.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/taopai/business/request/recordtag/TagInfo;", new Object[]{project});
		}

		return getMetadata1(project).recordTagInfo;
	}

	public static void setRecordTagInfo(Project project, TagInfo tagInfo) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/request/recordtag/TagInfo;)V", new Object[]{project, tagInfo});
			return;
		}

		getMetadata1(project).recordTagInfo = tagInfo;
	}

	public static boolean isRecordTag(Project project, TagInfo tagInfo) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/request/recordtag/TagInfo;)Z", new Object[]{project, tagInfo});
		}

		// Compares references, so an equal but separate TagInfo object returns false.
		return getMetadata1(project).recordTagInfo == tagInfo;
	}

	public static void setBeauty(Project project, BeautyData beautyData) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/beautysdk/BeautyData;)V", new Object[]{project, beautyData});
			return;
		}

		// A null beautyData is ignored and leaves the current beauty settings unchanged.
		if (null == beautyData) {
			return;
		}

		SkinBeautifierTrack skinBeautifier = getSkinBeautifierTrack(project.getDocument());
		// Values on a 0 to 100 scale are stored divided by 100, so smoothing 60 is stored as 0.6
		// in attribute 0 and whitening in attribute 1.
		skinBeautifier.setAttribute(0, beautyData.getSmoothSkin() / 100f);
		skinBeautifier.setAttribute(1, beautyData.getSkinWhitening() / 100f);
	}

	public static void setShape(Project project, ShapeData shapeData) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/beautysdk/ShapeData;)V", new Object[]{project, shapeData});
			return;
		}

		if (null == shapeData) {
			return;
		}

		FaceShaperTrack faceShaper = getFaceShaperTrack(project.getDocument());
		// Each value is divided by 100 before it is written to the attribute slot named in its
		// comment. Slots that are not listed keep their previous values.
		faceShaper.setAttribute(1, shapeData.shavedFace / 100f); // 瘦脸
		faceShaper.setAttribute(2, shapeData.thinFace / 100f); // 窄脸
		faceShaper.setAttribute(3, shapeData.littleFace / 100f); // 小脸
		faceShaper.setAttribute(8, shapeData.bigEye / 100f); // 大眼
		faceShaper.setAttribute(4, shapeData.chin / 100f); // 下巴
		faceShaper.setAttribute(18, shapeData.mouth / 100f); // 嘴形
	}

	public static boolean isNoMusic(@Nullable AudioTrack audioTrack) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/AudioTrack;)Z", new Object[]{audioTrack});
		}

		// Music is absent when there is no track or the track's path is null or empty; the audio
		// type is not considered.
		return null == audioTrack || TextUtils.isEmpty(audioTrack.getPath());
	}

	public static boolean isSimpleMusic(@Nullable AudioTrack audioTrack) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/AudioTrack;)Z", new Object[]{audioTrack});
		}

		if (isNoMusic(audioTrack)) {
			return false;
		}

		// A track with a path still fails this test unless its metadata audioType is SIMPLE_MUSIC
		// (0).
		return getAudioType(audioTrack) == SIMPLE_MUSIC;
	}

	public static boolean hasMusic(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("p.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		// getMusicTrack creates an empty track when none exists, and that fresh track has no path,
		// so the result is false rather than an exception.
		AudioTrack audioTrack = getMusicTrack(project);
		return !isNoMusic(audioTrack);
	}

	public static boolean isSimpleMusic(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("q.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		AudioTrack audioTrack = getMusicTrack(project);
		return isSimpleMusic(audioTrack);
	}

	public static float getVideoVolume(Project project) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("r.(Lcom/taobao/taopai/business/project/Project;)F", new Object[]{project})).floatValue();
		}

		// The video volume belongs to the video group as a whole, not to the individual clips.
		TrackGroup videoGroup = getVideoGroup(project);
		return videoGroup.getVolume();
	}

	public static void setVideoVolume(Project project, float volume) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;F)V", new Object[]{project, new Float(volume)});
			return;
		}

		TrackGroup videoGroup = getVideoGroup(project);
		videoGroup.setVolume(volume);
	}

	/**
	 * 获取音轨的声音大小
	 */
	public static float getMusicVolume(Project project) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("s.(Lcom/taobao/taopai/business/project/Project;)F", new Object[]{project})).floatValue();
		}

		AudioTrack audioTrack = getMusicTrack(project);
		return audioTrack.getVolume();
	}

	/**
	 * 单独设置音轨的声音大小
	 */
	public static void setMusicVolume(Project project, float volume) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;F)V", new Object[]{project, new Float(volume)});
			return;
		}
		AudioTrack audioTrack = getMusicTrack(project);
		audioTrack.setVolume(volume);
	}

	public static boolean isVideoMute(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("t.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		TrackGroup videoGroup = getVideoGroup(project);
		return videoGroup.isMute();
	}

	public static void setVideoMute(Project project, boolean mute) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/project/Project;Z)V", new Object[]{project, new Boolean(mute)});
			return;
		}

		TrackGroup videoGroup = getVideoGroup(project);
		videoGroup.setMute(mute);
	}

	@Deprecated
	public static boolean isVideoAudible(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("u.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		return !isVideoMute(project);
	}

	@Deprecated
	public static void setVideoAudible(Project project, boolean audible) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/project/Project;Z)V", new Object[]{project, new Boolean(audible)});
			return;
		}

		// The deprecated "audible" API is the negation of the group's mute flag.
		setVideoMute(project, !audible);
	}

	public static void setTrivialVideoPath(Project project, String trivialVideoPath) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Ljava/lang/String;)V", new Object[]{project, trivialVideoPath});
			return;
		}

		// Recording a trivial video path also marks the project as going from local straight to
		// publish.
		setFromLocalToPublish(project, true);
		Metadata1 metadata = getMetadata1(project);
		metadata.trivialVideoPath = trivialVideoPath;
	}

	/**
	 * @return 音轨是否为空
	 */
	public static boolean isNoMusic(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("v.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		// Equivalent to !hasMusic, so it also creates an empty music track when none exists.
		return !hasMusic(project);
	}

	public static boolean isBlankProject(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("w.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		// Returns false at the first sign of an edit. Several checks create missing groups or
		// tracks along the way (video group, music track, sticker group, text group, editor
		// filter), so the call can change the document.
		TixelDocument document = project.getDocument();

		TrackGroup videoGroup = getVideoGroup(document);
		NodeList videoTracks = videoGroup.getChildNodes();

		// More than one video clip already counts as edited; zero or one clip continues to the
		// finer checks below.
		if (videoTracks.getLength() > 1) {
			return false;
		}

		VideoTrack videoClip = (VideoTrack) videoGroup.getFirstChild();
		if (null != videoClip) {
			// 已被拆分
			if (getTrackMetadata(videoClip).clipped) {
				return false;
			}
			// The offset is the in point minus the start time, in microseconds. An in point of 1.5
			// with a start time of 0 gives 1_500_000, so the project is not blank.
			if (0 != getVideoOffsetMicros(videoClip)) {
				return false;
			}
		}

		if (isVideoMute(project)) {
			return false;
		}

		// Any music path, an attached sticker track or an animation group also rules out a blank
		// project.
		if (!isNoMusic(getMusicTrack(document))) {
			return false;
		}

		if (null != getStickerTrack(document)) {
			return false;
		}

		if (null != getAnimationGroup(document)) {
			return false;
		}

		// The effect group may be missing, which counts as empty. The text group must have no
		// children and the editor filter no palette path.
		TrackGroup effectGroup = getEffectGroup(document);
		if ((null != effectGroup && effectGroup.hasChildNodes()) ||
				getTextGroup(document).hasChildNodes() ||
				!isFilterEmpty(getEditorFilterTrack(document))) {
			return false;
		}

		return true;
	}

	public static boolean isTrivialVideo(Project project, long minVideoSize) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;J)Z", new Object[]{project, new Long(minVideoSize)});
		}

		// The size of the trivial video file is compared with the threshold; what fileLength
		// returns for a missing or null path decides whether the first test can pass.
		String trivialVideoPath = getTrivialVideoPath(project);
		long fileLength = FileIoUtils.fileLength(trivialVideoPath);
		// Only a file of 1 to minVideoSize-1 bytes, with no music and a blank document, counts as
		// trivial. Every other case returns false.
		if (fileLength > 0 && fileLength < minVideoSize) {
			if (isNoMusic(getMusicTrack(project))) {
				return isBlankProject(project);
			}
		}
		return false;
	}

	public static boolean isMusicTypeOne(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("x.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		AudioTrack audioTrack = getMusicTrack(project);
		// Compares the stored audio type with 1, the value of EFFECT_MUSIC. The music track is
		// created first if it is missing.
		return null != audioTrack && getAudioType(audioTrack) == 1;
	}

	public static String getTempMergePath(Project project) {
		if (null != $ipChange) {
			return (String) $ipChange.ipc$dispatch("y.(Lcom/taobao/taopai/business/project/Project;)Ljava/lang/String;", new Object[]{project});
		}

		// Joins the project directory's absolute path and "temp_merge" with the shared file
		// utility; getProjectDir must not return null here.
		return TaopaiFileUtils.buildFilePath(project.getProjectDir().getAbsolutePath(), "temp_merge");
	}

	/**
	 * 临时视频文件
	 */
	public static File createTempVideoFile(Project project) {
		if (null != $ipChange) {
			return (File) $ipChange.ipc$dispatch("z.(Lcom/taobao/taopai/business/project/Project;)Ljava/io/File;", new Object[]{project});
		}

		// The file name comes from the utility's buildFileName with the "temp" prefix and ".mp4"
		// suffix, inside the project directory.
		return new File(project.getProjectDir(), TaopaiFileUtils.buildFileName("temp", ".mp4"));
	}

	public static void clearProject(Project project) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("A.(Lcom/taobao/taopai/business/project/Project;)V", new Object[]{project});
			return;
		}

		// Deletes the files behind the video tracks before the tracks are dropped. Running
		// clearVideos first would lose the paths, so the files could no longer be found.
		TrackGroup videoGroup = getVideoGroup(project.getDocument());
		for (DomNode node : videoGroup.getChildNodes()) {
			VideoTrack videoTrack = (VideoTrack) node;
			// The file is deleted from disk, not just the track reference, and the boolean result
			// of delete is ignored.
			File file = new File(videoTrack.getPath());
			file.delete();
		}
		// Empties the video group and sets the document duration to 0.
		clearVideos(project);

		// 清理之前的缓存文件夹
		File projectDir = project.getProjectDir();
		// Both directories may be null. Temporary videos are cleared from the project directory
		// and the whole cache directory is removed recursively.
		if (null != projectDir) {
			TaopaiFileUtils.clearTempVideos(projectDir);
		}

		File cacheDir = project.getProjectCacheDir();
		if (null != cacheDir) {
			TaopaiFileUtils.deleteRecursively(cacheDir);
		}
	}

	@Deprecated
	public static File createMergeOutputFile() {
		if (null != $ipChange) {
			return (File) $ipChange.ipc$dispatch("a.()Ljava/io/File;", new Object[0]);
		}

		File taopaiDir = FileIoUtils.getTaopaiDir();
		// Returns null when there is no taopai directory; otherwise the directory is created if
		// needed.
		if (null == taopaiDir) {
			return null;
		}

		TaopaiFileUtils.ensureDirectory(taopaiDir);
		// The name embeds the current time in milliseconds, as in "tp_merge_<millis>-v1.mp4", so
		// calls in different milliseconds get different files.
		return new File(taopaiDir, "tp_merge_" + System.currentTimeMillis() + "-v1.mp4");
	}

	public static void setMusicInfo(AudioTrack audioTrack, MusicInfo music) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/AudioTrack;Lcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{audioTrack, music});
			return;
		}

		// Fills an existing track without attaching it or changing its volume or range. The
		// duration is read from the file rather than taken from music.duration.
		TrackMetadata1 metadata = ProjectDocumentHelper.getTrackMetadata(audioTrack);
		metadata.name = music.name;

		ProjectDocumentHelper.setMusicPath(audioTrack, music.filePath);
		ProjectDocumentHelper.setMusicDuration(audioTrack, MediaMetadataHelper.getFileDurationOrDefault(music.filePath, 0L));
		ProjectDocumentHelper.setAudioType(audioTrack, SIMPLE_MUSIC);
		ProjectDocumentHelper.setTid(audioTrack, music.musicId);
		ProjectDocumentHelper.setAudioTypeId(audioTrack, music.type);
		// getTrackMetadata returns the TrackMetadata1 already attached by the calls above, so the
		// cover URL lands on the same object.
		metadata = ProjectDocumentHelper.getTrackMetadata(audioTrack);
		metadata.coverURL = music.logo;
	}

	public static MusicInfo getMusicInfo(AudioTrack audioTrack) {
		if (null != $ipChange) {
			return (MusicInfo) $ipChange.ipc$dispatch("c.(Lcom/taobao/tixel/dom/v1/AudioTrack;)Lcom/taobao/taopai/business/music2/request/list/MusicInfo;", new Object[]{audioTrack});
		}

		// Builds a new MusicInfo from the track's path and metadata; the track itself is not
		// changed, apart from metadata being attached if it had none.
		MusicInfo musicInfo = new MusicInfo();
		musicInfo.filePath = audioTrack.getPath();
		musicInfo.musicId = ProjectDocumentHelper.getTid(audioTrack);
		musicInfo.name = ProjectDocumentHelper.getTrackMetadata(audioTrack).name;
		musicInfo.logo = getTrackMetadata(audioTrack).coverURL;
		musicInfo.type = ProjectDocumentHelper.getAudioTypeId(audioTrack);
		// A stored duration of 0 falls back to the file's length in milliseconds. Otherwise
		// seconds are converted, so 12.5 becomes 12500.
		if (ProjectDocumentHelper.getTrackMetadata(audioTrack).duration == 0) {
			musicInfo.duration = MediaMetadataHelper.getFileDurationOrDefault(audioTrack.getPath(), 0L);
		}
		else {
			musicInfo.duration = ProjectDocumentHelper.getDurationMillis(audioTrack);
		}
		MusicInfo.MusicAttr musicAttr = new MusicInfo.MusicAttr();
		// The in and out points are given in milliseconds. Without a time range edit, in is 0 and
		// out is the metadata duration, as in getMusicRangeEnd.
		musicAttr.scroll = ProjectDocumentHelper.getScrollsMillis(audioTrack);
		musicAttr.in = ProjectDocumentHelper.getMusicRangeStartMillis(audioTrack);
		musicAttr.out = ProjectDocumentHelper.getMusicRangeEndMillis(audioTrack);
		musicInfo.musicAttr = musicAttr;
		return musicInfo;
	}

	@Deprecated
	public static AudioTrack createAudioTrack() {
		if (null != $ipChange) {
			return (AudioTrack) $ipChange.ipc$dispatch("b.()Lcom/taobao/tixel/dom/v1/AudioTrack;", new Object[0]);
		}

		// The node belongs to a new document from SessionFactory, not to any project's document.
		return SessionFactory.createDocument().createNode(AudioTrack.class);
	}

	@Deprecated
	public static AudioTrack createAudioTrack(MusicInfo musicInfo) {
		if (null != $ipChange) {
			return (AudioTrack) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/music2/request/list/MusicInfo;)Lcom/taobao/tixel/dom/v1/AudioTrack;", new Object[]{musicInfo});
		}

		// Only the path, name and tid are set here; the audio type, duration, range and volume
		// keep the defaults of a new node.
		AudioTrack audioTrack = createAudioTrack();
		setMusicPath(audioTrack, musicInfo.filePath);

		TrackMetadata1 metadata = getTrackMetadata(audioTrack);
		metadata.name = musicInfo.name;
		metadata.tid = musicInfo.musicId;

		return audioTrack;
	}

	public static void setMusicScrolls(AudioTrack audioTrack, float scrollsMillis) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/AudioTrack;F)V", new Object[]{audioTrack, new Float(scrollsMillis)});
			return;
		}

		// Stores scroll positions as seconds, so 2500 ms becomes 2.5.
		setScrolls(audioTrack, scrollsMillis / 1000f);
	}

	public static int getScrollsMillis(AudioTrack audioTrack) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("d.(Lcom/taobao/tixel/dom/v1/AudioTrack;)I", new Object[]{audioTrack})).intValue();
		}

		// Converts seconds back to milliseconds and truncates: 2.5 gives 2500, while 1.2345 gives
		// 1234.
		return (int) (getScrolls(audioTrack) * 1000f);
	}

	public static void setEffectOverlayGroup(Project project, TrackGroup effectGroup) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/tixel/dom/v1/TrackGroup;)V", new Object[]{project, effectGroup});
			return;
		}

		// Installing an overlay clears the effect group's shard mask to 0, and removing the
		// overlay (null) puts the effect bit back. The effect group is not created if it is
		// missing.
		TixelDocument document = project.getDocument();
		TrackGroup rootTrackGroup = document.getDocumentElement();
		TrackGroup effectTrackGroup = getEffectGroup(document);
		if (null != effectTrackGroup) {
			effectTrackGroup.setShardMask(null == effectGroup ? SHARD_BIT_EFFECT : 0);
		}
		// The overlay is renamed to EFFECT_OVERLAY_TRACK_GROUP_NAME and appended to the root,
		// replacing any earlier overlay; a null overlay only removes it.
		replaceNamedTrack(rootTrackGroup, EFFECT_OVERLAY_TRACK_GROUP_NAME, effectGroup);
	}

	private static TrackGroup getEffectHistoryGroup(TixelDocument document) {
		if (null != $ipChange) {
			return (TrackGroup) $ipChange.ipc$dispatch("n.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{document});
		}

		TrackGroup rootTrackGroup = document.getDocumentElement();
		TrackGroup effectHistoryGroup = (TrackGroup) findChildByName(rootTrackGroup, EFFECT_HISTORY_TRACK_GROUP_NAME);
		if (null == effectHistoryGroup) {
			effectHistoryGroup = document.createNode(TrackGroup.class);
			// A new history group gets mask 0, unlike the live effect group, which carries
			// SHARD_BIT_EFFECT.
			effectHistoryGroup.setShardMask(0);
			replaceNamedTrack(rootTrackGroup, EFFECT_HISTORY_TRACK_GROUP_NAME, effectHistoryGroup);
		}

		return effectHistoryGroup;
	}

	public static void setEffectGroup(Project project, @Nullable TrackGroup effectGroup) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/tixel/dom/v1/TrackGroup;)V", new Object[]{project, effectGroup});
			return;
		}

		TixelDocument document = project.getDocument();
		TrackGroup rootTrackGroup = document.getDocumentElement();

		// 把旧值加到历史记录中
		TrackGroup historyGroup = getEffectHistoryGroup(document);
		// The current effect group is appended to history before replaceNamedTrack runs, so the
		// old value is kept in history whatever the new value is.
		TrackGroup effectTrackGroup = (TrackGroup) findChildByName(rootTrackGroup, EFFECT_TRACK_GROUP_NAME);
		if (null != effectTrackGroup) {
			historyGroup.appendChild(effectTrackGroup);
		}

		// 赋新值
		if (null != effectGroup) {
			// The incoming group gets the effect bit. A null group leaves the document with no
			// effect group, and the old one stays only in history.
			effectGroup.setShardMask(SHARD_BIT_EFFECT);
		}
		replaceNamedTrack(rootTrackGroup, EFFECT_TRACK_GROUP_NAME, effectGroup);
	}

	public static void popEffectGroup(Project project) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("B.(Lcom/taobao/taopai/business/project/Project;)V", new Object[]{project});
			return;
		}

		TixelDocument document = project.getDocument();
		TrackGroup rootTrackGroup = document.getDocumentElement();

		TrackGroup historyGroup = getEffectHistoryGroup(document);
		// Takes the most recent history entry, or null when history is empty; null removes the
		// effect group.
		TrackGroup effectGroup = historyGroup.hasChildNodes() ? (TrackGroup) historyGroup.getLastChild() : null;
		if (null != effectGroup) {
			effectGroup.setShardMask(SHARD_BIT_EFFECT);
		}
		// The restored group is renamed and appended to the root. This method does not remove it
		// from the history group itself.
		replaceNamedTrack(rootTrackGroup, EFFECT_TRACK_GROUP_NAME, effectGroup);
	}

	private static void replaceNamedTrack(TrackGroup trackGroup, String groupName, @Nullable Track content) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TrackGroup;Ljava/lang/String;Lcom/taobao/tixel/dom/v1/Track;)V", new Object[]{trackGroup, groupName, content});
			return;
		}

		// Only the first child with the name is removed. The new content is renamed and appended
		// at the end, so it does not take the old child's position.
		Track oldGroup = findChildByName(trackGroup, groupName);
		if (null != oldGroup) {
			trackGroup.removeChild(oldGroup);
		}
		if (null != content) {
			content.setName(groupName);
			trackGroup.appendChild(content);
		}
	}

	@Nullable
	public static TrackGroup getEffectGroup(Project project) {
		if (null != $ipChange) {
			return (TrackGroup) $ipChange.ipc$dispatch("C.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{project});
		}

		return getEffectGroup(project.getDocument());
	}

	@Nullable
	private static TrackGroup getEffectGroup(TixelDocument document) {
		if (null != $ipChange) {
			return (TrackGroup) $ipChange.ipc$dispatch("o.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{document});
		}

		// A plain lookup with no creation; null means no effects have been applied.
		TrackGroup rootTrackGroup = document.getDocumentElement();
		return (TrackGroup) findChildByName(rootTrackGroup, EFFECT_TRACK_GROUP_NAME);
	}

	public static void setMusicPath(AudioTrack audioTrack, String path) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/AudioTrack;Ljava/lang/String;)V", new Object[]{audioTrack, path});
			return;
		}

		// The path is stored before the size is measured, so it is set even when measuring fails.
		audioTrack.setPath(path);
		try {
			TrackMetadata1 metadata = getTrackMetadata(audioTrack);
			// A missing file gives length 0. A null path makes the File constructor throw
			// NullPointerException, which is caught and logged while the path stays null.
			long fileLength = new File(path).length();
			metadata.fileSize = fileLength;
		}
		catch (Exception e) {
			LogFacade.error("ProjectCompat", "", e);
		}
	}

	public static void setVideoPath(VideoTrack videoTrack, String path) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/VideoTrack;Ljava/lang/String;)V", new Object[]{videoTrack, path});
			return;
		}

		// Reads the file's length in milliseconds and converts it to microseconds for
		// setVideoClip; an unreadable file gives a 0-length clip.
		long durationMillis = MediaMetadataHelper.getFileDurationOrDefault(path, 0L);
		setVideoClip(videoTrack, path, TimeUnit.MILLISECONDS.toMicros(durationMillis));
	}

	public static void setVideoClip(VideoTrack videoTrack, String path, long duration) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/VideoTrack;Ljava/lang/String;J)V", new Object[]{videoTrack, path, new Long(duration)});
			return;
		}

		// duration is in microseconds and is stored as seconds: 2_500_000 gives 2.5. The same
		// value is written again to metadata.duration below.
		videoTrack.setPath(path);
		setDurationMicros(videoTrack, duration);

		TrackMetadata1 metadata = getTrackMetadata(videoTrack);
		metadata.width = MediaMetadataHelper.getVideoWidthOrDefault(path, 0);
		metadata.height = MediaMetadataHelper.getVideoWidthOrFallback(path, 0);
		// Overwrites the value just stored by setDurationMicros with the same seconds figure.
		metadata.duration = (float) duration / 1e6f;

		try {
			long fileLength = new File(path).length();
			metadata.fileSize = fileLength;
		}
		catch (Exception e) {
			LogFacade.error("ProjectCompat", "", e);
		}
	}

	/**
	 * 获取轨道在服务器端的标识符
	 *
	 * @param track 轨道
	 * @return 标识符
	 */
	@Nullable
	public static String getTid(@Nullable Track track) {
		if (null != $ipChange) {
			return (String) $ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/Track;)Ljava/lang/String;", new Object[]{track});
		}

		// A null track gives a null id instead of throwing.
		if (null == track) {
			return null;
		}

		return ProjectDocumentHelper.getTrackMetadata(track).tid;
	}

	public static void setTid(@Nullable Track track, String value) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/Track;Ljava/lang/String;)V", new Object[]{track, value});
			return;
		}

		ProjectDocumentHelper.getTrackMetadata(track).tid = value;
	}

	public static TrackMetadata1 getTrackMetadata(@NonNull Track track) {
		if (null != $ipChange) {
			return (TrackMetadata1) $ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/Track;)Lcom/taobao/taopai/business/project/json/TrackMetadata1;", new Object[]{track});
		}

		// Every metadata accessor goes through this method. A track with no metadata, or metadata
		// of another type, gets a fresh TrackMetadata1, and the earlier object is dropped.
		Metadata metadata = track.getMetadata();
		if (metadata instanceof TrackMetadata1) {
			return (TrackMetadata1) metadata;
		}

		TrackMetadata1 trackMetadata = new TrackMetadata1();
		track.setMetadata(trackMetadata);
		return trackMetadata;
	}

	public static int getAudioTypeId(@Nullable AudioTrack audioTrack) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("e.(Lcom/taobao/tixel/dom/v1/AudioTrack;)I", new Object[]{audioTrack})).intValue();
		}

		// A missing track reads as type id 0.
		if (null == audioTrack) {
			return 0;
		}

		return ProjectDocumentHelper.getTrackMetadata(audioTrack).audioTypeId;
	}

	public static void setAudioTypeId(@NonNull AudioTrack track, int audioTypeId) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/AudioTrack;I)V", new Object[]{track, new Integer(audioTypeId)});
			return;
		}

		ProjectDocumentHelper.getTrackMetadata(track).audioTypeId = audioTypeId;
	}

	private static int getAudioType(@Nullable AudioTrack audioTrack) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("j.(Lcom/taobao/tixel/dom/v1/AudioTrack;)I", new Object[]{audioTrack})).intValue();
		}

		// A missing track reads as -1, the value of NONE_MUSIC, so isSimpleMusic is false for it.
		if (null == audioTrack) {
			// unknown
			return -1;
		}

		return ProjectDocumentHelper.getTrackMetadata(audioTrack).audioType;
	}

	public static void setAudioType(@NonNull AudioTrack track, int audioType) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/AudioTrack;I)V", new Object[]{track, new Integer(audioType)});
			return;
		}

		ProjectDocumentHelper.getTrackMetadata(track).audioType = audioType;
	}

	public static float getDuration(Track track) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("c.(Lcom/taobao/tixel/dom/v1/Track;)F", new Object[]{track})).floatValue();
		}

		// The duration comes from metadata in seconds, not from the track's in and out points, so
		// trimming a clip on the timeline leaves it unchanged.
		return getTrackMetadata(track).duration;
	}

	public static int getDurationMillis(Track track) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("d.(Lcom/taobao/tixel/dom/v1/Track;)I", new Object[]{track})).intValue();
		}

		// Truncates toward zero: 2.3456 seconds gives 2345.
		return (int) (getDuration(track) * 1000f);
	}

	public static void setDurationMicros(Track track, long durationMicros) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/Track;J)V", new Object[]{track, new Long(durationMicros)});
			return;
		}

		// 1_500_000 microseconds is stored as 1.5 seconds.
		setDuration(track, durationMicros / 1e6f);
	}

	public static void setMusicDuration(Track track, long durationMillis) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/Track;J)V", new Object[]{track, new Long(durationMillis)});
			return;
		}

		// 2500 milliseconds is stored as 2.5 seconds.
		setDuration(track, (float) durationMillis / 1000f);
	}

	public static void setDuration(Track track, float duration) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/Track;F)V", new Object[]{track, new Float(duration)});
			return;
		}

		getTrackMetadata(track).duration = duration;
	}

	public static void setClipped(VideoTrack videoTrack, boolean clipped) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/VideoTrack;Z)V", new Object[]{videoTrack, new Boolean(clipped)});
			return;
		}

		// Marks a track as cut; isBlankProject treats a clipped single clip as edited.
		// layoutVideos sets this on every track it lays out.
		getTrackMetadata(videoTrack).clipped = clipped;
	}

	public static int getRawIndex(Track track) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("e.(Lcom/taobao/tixel/dom/v1/Track;)I", new Object[]{track})).intValue();
		}

		// rawIndex records where a clip came from, separately from its current position in the
		// video group.
		return getTrackMetadata(track).rawIndex;
	}

	public static void setRawIndex(Track track, int index) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/Track;I)V", new Object[]{track, new Integer(index)});
			return;
		}

		getTrackMetadata(track).rawIndex = index;
	}

	public static long getDurationRounded(Project project) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("D.(Lcom/taobao/taopai/business/project/Project;)J", new Object[]{project})).longValue();
		}

		float duration = project.getDocument().getDuration();
		// Rounds seconds to the nearest whole number with a floor of 1: 0.4 gives 1, 2.5 gives 3
		// and 0 gives 1.
		return Math.max(Math.round(duration), 1L);
	}

	public static int getInPointMillis(Track track) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("f.(Lcom/taobao/tixel/dom/v1/Track;)I", new Object[]{track})).intValue();
		}

		// Converts float seconds to milliseconds and truncates; 1.9999 gives 1999.
		return (int) (track.getInPoint() * 1e3f);
	}

	public static void setInPointMillis(Track track, int inPointMillis) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/Track;I)V", new Object[]{track, new Integer(inPointMillis)});
			return;
		}

		track.setInPoint((float) inPointMillis / 1e3f);
	}

	public static int getOutPointMillis(Track track) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("g.(Lcom/taobao/tixel/dom/v1/Track;)I", new Object[]{track})).intValue();
		}

		return (int) (track.getOutPoint() * 1e3f);
	}

	public static void setOutPointMillis(Track track, int outPointMillis) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("c.(Lcom/taobao/tixel/dom/v1/Track;I)V", new Object[]{track, new Integer(outPointMillis)});
			return;
		}

		track.setOutPoint((float) outPointMillis / 1e3f);
	}

	public static float getRefInPoint(Track textTrack) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("h.(Lcom/taobao/tixel/dom/v1/Track;)F", new Object[]{textTrack})).floatValue();
		}

		// The reference points place text on the concatenated clip durations rather than on the
		// timeline. clipTextToVideos writes them and mapTextToVideos reads them back.
		return getTrackMetadata(textTrack).refInPoint;
	}

	public static void setRefInPoint(Track textTrack, float refInPoint) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/Track;F)V", new Object[]{textTrack, new Float(refInPoint)});
			return;
		}

		getTrackMetadata(textTrack).refInPoint = refInPoint;
	}

	public static float getRefOutPoint(Track textTrack) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("i.(Lcom/taobao/tixel/dom/v1/Track;)F", new Object[]{textTrack})).floatValue();
		}

		return getTrackMetadata(textTrack).refOutPoint;
	}

	public static void setRefOutPoint(Track textTrack, float refOutPoint) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("c.(Lcom/taobao/tixel/dom/v1/Track;F)V", new Object[]{textTrack, new Float(refOutPoint)});
			return;
		}

		getTrackMetadata(textTrack).refOutPoint = refOutPoint;
	}

	public static float getScrolls(Track track) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("j.(Lcom/taobao/tixel/dom/v1/Track;)F", new Object[]{track})).floatValue();
		}

		// Scroll positions are kept in seconds; the Millis wrappers convert in both directions.
		return getTrackMetadata(track).scrolls;
	}

	public static void setScrolls(Track track, float scrolls) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("d.(Lcom/taobao/tixel/dom/v1/Track;F)V", new Object[]{track, new Float(scrolls)});
			return;
		}

		getTrackMetadata(track).scrolls = scrolls;
	}

	/**
	 * 音乐
	 */
	public static void clearMusic(Project project) {
		// Clearing does not remove the music slot: it swaps in a new empty AudioTrack, so a music
		// track still exists afterwards but has no path.
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("E.(Lcom/taobao/taopai/business/project/Project;)V", new Object[]{project});
			return;
		}

		// 清除音轨
		attachMusicTrack(project, createMusicTrack(project));
	}

	public static float getVideoOffset(VideoTrack videoTrack) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/VideoTrack;)F", new Object[]{videoTrack})).floatValue();
		}

		// How far into the source file the visible part starts: an in point of 5 with a start time
		// of 3 gives 2 seconds.
		return videoTrack.getInPoint() - videoTrack.getStartTime();
	}

	public static long getVideoOffsetMicros(VideoTrack videoClip) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/VideoTrack;)J", new Object[]{videoClip})).longValue();
		}

		// 2.5 seconds gives 2_500_000 microseconds, with any fraction truncated.
		return (long) (getVideoOffset(videoClip) * 1e6f);
	}

	public static float getMusicRangeStart(AudioTrack audioTrack) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("f.(Lcom/taobao/tixel/dom/v1/AudioTrack;)F", new Object[]{audioTrack})).floatValue();
		}

		TimeEdit timeEdit = audioTrack.getTimeEdit();
		// Without a TimeRangeEdit, the range starts at 0.
		return timeEdit instanceof TimeRangeEdit ? ((TimeRangeEdit) timeEdit).getRangeStart() : 0f;
	}

	public static int getMusicRangeStartMillis(AudioTrack audioTrack) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("g.(Lcom/taobao/tixel/dom/v1/AudioTrack;)I", new Object[]{audioTrack})).intValue();
		}

		return (int) (getMusicRangeStart(audioTrack) * 1000f);
	}

	public static float getMusicRangeEnd(AudioTrack audioTrack) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("h.(Lcom/taobao/tixel/dom/v1/AudioTrack;)F", new Object[]{audioTrack})).floatValue();
		}

		TimeEdit timeEdit = audioTrack.getTimeEdit();
		// Without a TimeRangeEdit, the range ends at the metadata duration, so an untrimmed track
		// covers the whole file.
		return timeEdit instanceof TimeRangeEdit ? ((TimeRangeEdit) timeEdit).getRangeEnd() : getDuration(audioTrack);
	}

	public static int getMusicRangeEndMillis(AudioTrack audioTrack) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("i.(Lcom/taobao/tixel/dom/v1/AudioTrack;)I", new Object[]{audioTrack})).intValue();
		}

		return (int) (1000f * getMusicRangeEnd(audioTrack));
	}

	/**
	 * 让后续视频根据起点视频轨道进行偏移。
	 * <p>
	 * 如果起点为null，那么将从第一个视频轨道开始向后偏移。
	 *
	 * @param videoGroup 视频轨道组
	 * @param rootTrack  起点视频轨道
	 */
	public static void shiftVideoTracks(@NonNull TrackGroup videoGroup, @Nullable VideoTrack rootTrack) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TrackGroup;Lcom/taobao/tixel/dom/v1/VideoTrack;)V", new Object[]{videoGroup, rootTrack});
			return;
		}

		float startOffset;
		DomNode currentNode;
		// With no root, packing starts at time 0 from the first clip. Otherwise it starts at the
		// root's out point with the clip after it.
		if (null == rootTrack) {
			startOffset = 0;
			currentNode = videoGroup.getFirstChild();
		}
		else {
			startOffset = rootTrack.getOutPoint();
			currentNode = rootTrack.getNextSibling();
		}

		while (null != currentNode) {
			VideoTrack videoTrack = (VideoTrack) currentNode;
			float inPoint = videoTrack.getInPoint();
			float outPoint = videoTrack.getOutPoint();
			float startTime = videoTrack.getStartTime();

			// 其内点为起始偏移
			videoTrack.setInPoint(startOffset);
			// 其外点为起始偏移位移相同长度
			float diff = startOffset - inPoint;
			// Each clip keeps its length and the gap between its start time and in point. Root out
			// 4, then a clip with in 6, out 9 and start 5: diff -2 gives in 4, out 7 and start 3,
			// and the next clip starts at 7.
			startOffset = outPoint + diff;
			videoTrack.setOutPoint(startOffset);

			// 其起始位置同起始偏移位移相同长度
			videoTrack.setStartTime(startTime + diff);

			currentNode = currentNode.getNextSibling();
		}
	}

	/**
	 * 当视频添加或删除后，重新调整轨道位置和时长信息。
	 *
	 * @param document   待调整文档
	 * @param videoGroup 视频轨道组
	 * @param lastMove   操作的视频
	 */
	private static void updateVideoLayout(TixelDocument document, @NonNull TrackGroup videoGroup, @Nullable VideoTrack lastMove) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TixelDocument;Lcom/taobao/tixel/dom/v1/TrackGroup;Lcom/taobao/tixel/dom/v1/VideoTrack;)V", new Object[]{document, videoGroup, lastMove});
			return;
		}

		// Re-packs the clips after lastMove (or all clips when it is null) so that they touch end
		// to end.
		shiftVideoTracks(videoGroup, lastMove); // 重新偏移

		Track lastChild = (Track) videoGroup.getLastChild();
		// The document duration becomes the last clip's out point after packing, or 0 when the
		// group is empty.
		float lastOffSet = null == lastChild ? 0 : lastChild.getOutPoint();
		document.setDuration(lastOffSet);
	}

	private static void updateVideoLayout(TixelDocument document, @NonNull TrackGroup videoGroup) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/TixelDocument;Lcom/taobao/tixel/dom/v1/TrackGroup;)V", new Object[]{document, videoGroup});
			return;
		}

		updateVideoLayout(document, videoGroup, null);
	}

	/**
	 * 裁剪视频轨道，并更新其在时间轴上位置
	 *
	 * @param videoGroup  待裁剪的视频
	 * @param startCutPos 以秒为单位，起点
	 * @param endCutPos   以秒为单位，裁剪后时长
	 */
	public static void layoutVideos(TixelDocument document, TrackGroup videoGroup, float startCutPos, float endCutPos) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TixelDocument;Lcom/taobao/tixel/dom/v1/TrackGroup;FF)V", new Object[]{document, videoGroup, new Float(startCutPos), new Float(endCutPos)});
			return;
		}

		// endCutPos is the length of the kept window, not an end time. offSet adds up each clip's
		// full metadata duration as the clips sit in the source.
		float offSet = 0;
		for (DomNode node : videoGroup.getChildNodes()) {
			VideoTrack videoTrack = (VideoTrack) node;
			float duration = getDuration(videoTrack);
			// In and out points are clamped to 0..endCutPos. With clips of 3 s and 4 s, start 2
			// and length 4, the first clip gets in 0 and out 1, the second in 1 and out 4.
			videoTrack.setInPoint(MathUtils.clamp(offSet - startCutPos, 0, endCutPos));
			// The start time is not clamped and can go negative; the first clip above gets -2,
			// which keeps the visible part aligned with the right place in its file.
			videoTrack.setStartTime(offSet - startCutPos);
			offSet += duration;
			// A clip that lies wholly outside the window clamps to in == out and takes no time on
			// the timeline.
			videoTrack.setOutPoint(MathUtils.clamp(offSet - startCutPos, 0, endCutPos));

			// 已经被拆分
			setClipped(videoTrack, true);
		}
		// The final re-pack from 0 closes any gaps, and the document duration becomes the window
		// length when the window ends within the clips; in the example above it is 4 s.
		updateVideoLayout(document, videoGroup);
	}

	public static void layoutVideosMicros(TixelDocument document, TrackGroup videoGroup, long startCutPosMicros,
										  long endCutPosMicros) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TixelDocument;Lcom/taobao/tixel/dom/v1/TrackGroup;JJ)V", new Object[]{document, videoGroup, new Long(startCutPosMicros), new Long(endCutPosMicros)});
			return;
		}

		// Converts microseconds to seconds and turns the end position into a length: 1_000_000 and
		// 5_000_000 become start 1 s and length 4 s.
		layoutVideos(document, videoGroup, startCutPosMicros / 1e6f, (endCutPosMicros - startCutPosMicros) / 1e6f);
	}

	public static void layoutVideosMillis(TixelDocument document, TrackGroup videoGroup, long startCutPosMillis,
										  long endCutPosMillis) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/TixelDocument;Lcom/taobao/tixel/dom/v1/TrackGroup;JJ)V", new Object[]{document, videoGroup, new Long(startCutPosMillis), new Long(endCutPosMillis)});
			return;
		}

		// Same conversion for milliseconds: 1000 and 5000 become start 1 s and length 4 s.
		layoutVideos(document, videoGroup, startCutPosMillis / 1e3f, (endCutPosMillis - startCutPosMillis) / 1e3f);
	}

	/**
	 * 根据匹配的视频轨道计算文字的参考入点和出点
	 *
	 * @param textItemTrack 文字轨道
	 * @param videoGroup    匹配视频组
	 */
	public static void clipTextToVideos(TextTrack textItemTrack, TrackGroup videoGroup) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TextTrack;Lcom/taobao/tixel/dom/v1/TrackGroup;)V", new Object[]{textItemTrack, videoGroup});
			return;
		}

		// The text's timeline in and out points are mapped, one by one, to positions on the
		// concatenated full clip durations.
		float textStartTime = textItemTrack.getInPoint();
		float textEndTime = textItemTrack.getOutPoint();

		float videoTotalTime = 0;
		for (DomNode node : videoGroup.getChildNodes()) {
			VideoTrack videoTrack = (VideoTrack) node;
			float videoInpoint = videoTrack.getInPoint();
			float videoOutpoint = videoTrack.getOutPoint();
			// The clip interval is half-open, so a point exactly at a clip's out point matches the
			// next clip or none. A point covered by no clip leaves the earlier reference value
			// unchanged.
			if (videoInpoint <= textStartTime && textStartTime < videoOutpoint) {
				// Reference = durations of the earlier clips + (time − clip start time). For the
				// clip laid out at 0..1 with start -2, a text in point of 0.5 gives 0 + 0.5 + 2 =
				// 2.5.
				setRefInPoint(textItemTrack, videoTotalTime + textStartTime - videoTrack.getStartTime());
			}
			if (videoInpoint <= textEndTime && textEndTime < videoOutpoint) {
				setRefOutPoint(textItemTrack, videoTotalTime + textEndTime - videoTrack.getStartTime());
			}
			// Adds the full metadata duration, not the visible length, so later references stay
			// valid however the clips are trimmed.
			videoTotalTime = getDuration(videoTrack) + videoTotalTime;
		}
	}

	/**
	 * 根据参考入点和出点将文字映射到视频时间轴
	 *
	 * @param textItemTrack 文字轨道
	 * @param videoGroup    匹配视频组
	 */
	public static void mapTextToVideos(TextTrack textItemTrack, TrackGroup videoGroup) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/TextTrack;Lcom/taobao/tixel/dom/v1/TrackGroup;)V", new Object[]{textItemTrack, videoGroup});
			return;
		}

		// The inverse of clipTextToVideos: each clip covers its slice of the concatenated
		// durations, and a reference inside a slice maps back to the timeline.
		float textStartTime = getRefInPoint(textItemTrack);
		float textEndTime = getRefOutPoint(textItemTrack);

		float videoTotalTime = 0;
		for (DomNode node : videoGroup.getChildNodes()) {
			VideoTrack videoTrack = (VideoTrack) node;
			float duration = getDuration(videoTrack);
			// With clips of 3 s and 4 s, the second covers 3 to 7. A reference of 4 lies 1 s into
			// it and maps to that clip's start time + 1.
			float videoOutPoint = duration + videoTotalTime; // 偏移后时间
			if (videoTotalTime <= textStartTime && textStartTime < videoOutPoint) {
				// A reference that falls in no slice (for example one past the total duration)
				// leaves the text's timeline point unchanged.
				textItemTrack.setInPoint(videoTrack.getStartTime() + (textStartTime - videoTotalTime));
			}
			if (videoTotalTime <= textEndTime && textEndTime < videoOutPoint) {
				textItemTrack.setOutPoint(videoTrack.getStartTime() + (textEndTime - videoTotalTime));
			}
			videoTotalTime = videoOutPoint;
		}
	}

	public static TrackGroup getVideoGroup(Project project) {
		if (null != $ipChange) {
			return (TrackGroup) $ipChange.ipc$dispatch("F.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{project});
		}

		return getVideoGroup(project.getDocument());
	}

	/**
	 * 添加新的视频轨道。
	 * <p>
	 * 该函数不会自动布局新轨道。
	 */
	public static VideoTrack addVideoTrack(Project project, String path, float startTime) {
		if (null != $ipChange) {
			return (VideoTrack) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Ljava/lang/String;F)Lcom/taobao/tixel/dom/v1/VideoTrack;", new Object[]{project, path, new Float(startTime)});
		}

		TixelDocument document = project.getDocument();
		TrackGroup videoGroup = getVideoGroup(project);
		VideoTrack videoTrack = document.createNode(VideoTrack.class);
		ProjectDocumentHelper.setVideoPath(videoTrack, path);
		float duration = getDuration(videoTrack);

		// The clip starts at startTime with no offset into the file and lasts its full file
		// duration. The document duration is not changed, and earlier clips may overlap it.
		videoTrack.setStartTime(startTime);
		videoTrack.setInPoint(startTime);
		videoTrack.setOutPoint(duration + startTime);
		videoGroup.appendChild(videoTrack);
		return videoTrack;
	}

	public static String getTemplateId(Project project) {
		if (null != $ipChange) {
			return (String) $ipChange.ipc$dispatch("G.(Lcom/taobao/taopai/business/project/Project;)Ljava/lang/String;", new Object[]{project});
		}

		Metadata1 metadata = getMetadata1(project);
		return metadata.templateId;
	}

	public static String getTrivialVideoPath(Project project) {
		if (null != $ipChange) {
			return (String) $ipChange.ipc$dispatch("H.(Lcom/taobao/taopai/business/project/Project;)Ljava/lang/String;", new Object[]{project});
		}

		return getMetadata1(project).trivialVideoPath;
	}

	public static String getDraftKey(TixelDocument document) {
		if (null != $ipChange) {
			return (String) $ipChange.ipc$dispatch("c.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Ljava/lang/String;", new Object[]{document});
		}

		return getMetadata1(document).draftKey;
	}

	public static void setDraftKey(TixelDocument document, String draftKey) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TixelDocument;Ljava/lang/String;)V", new Object[]{document, draftKey});
			return;
		}

		getMetadata1(document).draftKey = draftKey;
	}

	/**
	 * 释放一个轨道组的所有节点，清空所有子节点，不释放自身。
	 *
	 * @param trackGroup 待清除轨道组
	 */
	public static void clearGroup(TrackGroup trackGroup) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TrackGroup;)V", new Object[]{trackGroup});
			return;
		}

		// Removes the first child over and over until none are left, so no list is iterated while
		// it shrinks. The group itself stays attached.
		while (trackGroup.hasChildNodes()) {
			DomNode node = trackGroup.getFirstChild();
			trackGroup.removeChild(node);
		}
	}

	/**
	 * @return 获取所有视频轨道组
	 */
	public static TrackGroup getVideoGroup(TixelDocument document) {
		if (null != $ipChange) {
			return (TrackGroup) $ipChange.ipc$dispatch("d.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{document});
		}

		// A missing video group is created, named and appended to the end of the root, so the
		// result is never null.
		TrackGroup rootTrackGroup = document.getDocumentElement();
		TrackGroup videoGroup = (TrackGroup) findChildByName(rootTrackGroup, VIDEO_TRACK_GROUP_NAME);
		if (null == videoGroup) {
			videoGroup = document.createNode(TrackGroup.class);
			videoGroup.setName(VIDEO_TRACK_GROUP_NAME);
			replaceNamedTrack(rootTrackGroup, VIDEO_TRACK_GROUP_NAME, videoGroup);
		}
		return videoGroup;
	}

	public static void removeVideoAt(Project project, int index) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;I)V", new Object[]{project, new Integer(index)});
			return;
		}

		// The success flag of the document overload is dropped.
		removeVideoAt(project.getDocument(), index);
	}

	/**
	 * 从文档中删除一段视频
	 *
	 * @param document 待处理文档
	 * @param index    视频轨道的位置
	 * @return 是否删除成功
	 */
	public static boolean removeVideoAt(TixelDocument document, int index) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TixelDocument;I)Z", new Object[]{document, new Integer(index)});
		}

		TrackGroup videoGroup = getVideoGroup(document);

		// When item returns null for the index, nothing is removed and false is returned.
		// Otherwise the remaining clips are re-packed and the duration is recomputed.
		DomNode oldTrack = videoGroup.getChildNodes().item(index);
		if (null != oldTrack) {
			videoGroup.removeChild(oldTrack);
			updateVideoLayout(document, videoGroup);
		}

		return null != oldTrack;
	}

	/**
	 * 创建视频轨道并自动添加到视频轨道组
	 *
	 * @return 空视频轨道
	 */
	public static VideoTrack createVideoTrack(Project project) {
		if (null != $ipChange) {
			return (VideoTrack) $ipChange.ipc$dispatch("I.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/tixel/dom/v1/VideoTrack;", new Object[]{project});
		}

		TixelDocument document = project.getDocument();
		VideoTrack videoTrack = document.createNode(VideoTrack.class);

		TrackGroup videoGroup = getVideoGroup(document);
		// The new track is attached right away with no path or times. Callers such as
		// setVideoClips set the clip and call placeVideoTrack next.
		videoGroup.appendChild(videoTrack);
		return videoTrack;
	}

	public static int getVideoCount(Project project) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("J.(Lcom/taobao/taopai/business/project/Project;)I", new Object[]{project})).intValue();
		}

		// Counts every child of the video group; the group is created if it is missing.
		return getVideoGroup(project.getDocument()).getChildNodes().getLength();
	}

	public static boolean isVideoEmpty(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("K.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		// True when the video group has no children, creating the group if needed.
		return !getVideoGroup(project.getDocument()).hasChildNodes();
	}

	public static void clearVideos(Project project) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("L.(Lcom/taobao/taopai/business/project/Project;)V", new Object[]{project});
			return;
		}

		TixelDocument document = project.getDocument();
		TrackGroup videoGroup = getVideoGroup(document);
		// Removing children alone leaves the document duration stale, so it is set to 0 here.
		clearGroup(videoGroup);
		document.setDuration(0);
	}

	/**
	 * 获取给定位置的视频轨道
	 *
	 * @param index 给定位置
	 * @return 视频轨道
	 */
	public static VideoTrack getVideoAt(Project project, int index) {
		if (null != $ipChange) {
			return (VideoTrack) $ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/project/Project;I)Lcom/taobao/tixel/dom/v1/VideoTrack;", new Object[]{project, new Integer(index)});
		}

		TrackGroup videoGroup = getVideoGroup(project);
		// Casts whatever item returns for the index; an index with no child gives whatever item
		// returns for it.
		return (VideoTrack) videoGroup.getChildNodes().item(index);
	}

	public static Bitmap getVideoThumbnail(TixelDocument document) {
		if (null != $ipChange) {
			return (Bitmap) $ipChange.ipc$dispatch("e.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Landroid/graphics/Bitmap;", new Object[]{document});
		}

		TrackGroup videoGroup = getVideoGroup(document);
		// An empty video group has no frame to show, so null is returned.
		if (!videoGroup.hasChildNodes()) {
			return null;
		}

		VideoTrack videoClip = (VideoTrack) videoGroup.getFirstChild();
		float offset = videoClip.getInPoint() - videoClip.getStartTime();
		// The thumbnail is taken at the first clip's offset into its file: in 2.5 and start 1 give
		// 1500 ms.
		int timeMillis = (int) (offset * 1000f);
		return MediaUtils.createThumbnail(videoClip.getPath(), timeMillis, -1);
	}

	public static int getDurationMillis(Project project) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("M.(Lcom/taobao/taopai/business/project/Project;)I", new Object[]{project})).intValue();
		}

		// Document seconds as truncated milliseconds: 12.3456 gives 12345.
		return (int) (project.getDocument().getDuration() * 1000f);
	}

	public static float getDurationSeconds(Project project) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("N.(Lcom/taobao/taopai/business/project/Project;)F", new Object[]{project})).floatValue();
		}

		// The document duration is returned as it is, without rounding; compare
		// getDurationRounded.
		return project.getDocument().getDuration();
	}

	/**
	 * 从轨道组中查找给定名称的轨道，如果有多个，则返回第一个
	 */
	@Nullable
	public static Track findChildByName(@NonNull Track track, @NonNull String name) {
		if (null != $ipChange) {
			return (Track) $ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/Track;Ljava/lang/String;)Lcom/taobao/tixel/dom/v1/Track;", new Object[]{track, name});
		}

		// Casts each child to Track; Objects.equals also matches when both names are null.
		for (DomNode node : track.getChildNodes()) {
			Track t = (Track) node;
			if (Objects.equals(name, t.getName())) {
				return t;
			}
		}
		return null;
	}

	@Nullable
	private static <T extends Track> T findChildByType(@NonNull Track track, Class<T> type) {
		if (null != $ipChange) {
			return (T) $ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/Track;Ljava/lang/Class;)Lcom/taobao/tixel/dom/v1/Track;", new Object[]{track, type});
		}

		for (DomNode node : track.getChildNodes()) {
			// isInstance also matches subclasses of type, and the first match in child order wins.
			if (type.isInstance(node)) {
				return type.cast(node);
			}
		}
		return null;
	}

	/**
	 * Replaces the first child of the type, whereas the public DomNode overload replaces the last.
	 * Both append when none matches and remove when newChild is null.
	 */
	private static <T extends Track> void replaceChildOfType(@NonNull Track track, @NonNull Class<T> type, @Nullable T newChild) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/Track;Ljava/lang/Class;Lcom/taobao/tixel/dom/v1/Track;)V", new Object[]{track, type, newChild});
			return;
		}

		// Targets the first child of the type. replaceChild leaves the new child at the old one's
		// position instead of moving it to the end.
		T oldChild = findChildByType(track, type);
		if (null == oldChild) {
			if (null != newChild) {
				track.appendChild(newChild);
			}
		}
		else if (null != newChild) {
			track.replaceChild(newChild, oldChild);
		}
		else {
			track.removeChild(oldChild);
		}
	}

	public static <T> T[] copyChildNodes(TrackGroup trackGroup, T[] type) {
		if (null != $ipChange) {
			return (T[]) $ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TrackGroup;[Ljava/lang/Object;)[Ljava/lang/Object;", new Object[]{trackGroup, type});
		}

		NodeList<? extends DomNode> nodeList = trackGroup.getChildNodes();
		// The given array only supplies the element type. The result is a new array sized to the
		// child count, so the caller's array is not changed.
		T[] result = Arrays.copyOf(type, nodeList.getLength());
		int index = 0;
		for (DomNode node : nodeList) {
			// Each slot holds a deep clone, so editing the copies does not touch the group's
			// children.
			result[index++] = (T) node.cloneNode(true);
		}
		return result;
	}

	// 替换最后一个给定类型的子节点
	public static <T extends DomNode> void replaceChildOfType(DomNode document, Class<T> type, T newChild) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/d;Ljava/lang/Class;Lcom/taobao/tixel/dom/d;)V", new Object[]{document, type, newChild});
			return;
		}

		DomNode oldChild = null;
		// Scans every sibling and keeps the last match, so with two StickerTracks the later one is
		// replaced or removed.
		for (DomNode node = document.getFirstChild(); null != node; node = node.getNextSibling()) {
			if (type.isInstance(node)) {
				oldChild = node;
			}
		}

		if (null != oldChild) {
			if (null != newChild) {
				document.replaceChild(newChild, oldChild);
			}
			else {
				document.removeChild(oldChild);
			}
		}
		else {
			if (null != newChild) {
				document.appendChild(newChild);
			}
		}
	}

	public static float getAspectRatio(Project project) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("O.(Lcom/taobao/taopai/business/project/Project;)F", new Object[]{project})).floatValue();
		}

		TixelDocument document = project.getDocument();
		// Width over height as a float: 1080 by 1920 gives 0.5625. A height of 0 gives an infinite
		// or NaN ratio instead of an exception.
		return document.getWidth() / (float) document.getHeight();
	}

	public static void setSpeedLevel(Project project, int speedLevel) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/project/Project;I)V", new Object[]{project, new Integer(speedLevel)});
			return;
		}

		// The speed level is a plain integer kept in the document metadata, separate from the
		// music track's float speed below.
		Metadata1 metadata = getMetadata1(project);
		metadata.speedLevel = speedLevel;
	}

	public static int getSpeedLevel(Project project) {
		if (null != $ipChange) {
			return ((Number) $ipChange.ipc$dispatch("P.(Lcom/taobao/taopai/business/project/Project;)I", new Object[]{project})).intValue();
		}

		Metadata1 metadata = getMetadata1(project);
		return metadata.speedLevel;
	}

	/** The music track's playback speed (1 when none was set). */
	public static float getSpeed(Project project) {
		// Reads the speed from the music track's metadata, creating the music track if the
		// document has none.
		return getTrackMetadata(getMusicTrack(project)).speed;
	}

	public static void setSpeed(Project project, float speed) {
		setSpeed(getMusicTrack(project), speed);
	}

	public static void setSpeed(AudioTrack audioTrack, float speed) {
		// Writes the speed to this track's metadata only; nothing else in this class reads it
		// apart from getSpeed.
		getTrackMetadata(audioTrack).speed = speed;
	}

	/**
	 * The two sound levels of the preview: internal is the videos' own sound (the video group of
	 * the document the track is in), external the track's.
	 */
	public static void setAudioLevels(AudioTrack audioTrack, float internal, float external) {
		audioTrack.setVolume(external);
		// Climbs to the topmost ancestor of the track. For a track that is not attached, that is
		// the track itself, which has no video group child, so only the external volume is set.
		DomNode root = audioTrack;
		while (null != root.getParentNode()) {
			root = root.getParentNode();
		}
		// The video group is found by name under that top node; if the top node is not a Track, or
		// has no such group, the internal level is ignored.
		if (root instanceof Track) {
			Track videoGroup = findChildByName((Track) root, VIDEO_TRACK_GROUP_NAME);
			if (videoGroup instanceof TrackGroup) {
				((TrackGroup) videoGroup).setVolume(internal);
			}
		}
	}

	/** The first text track of the text group, or null. */
	@Nullable
	public static TextTrack getTextTrack(Project project) {
		// Returns the first TextTrack child, creating an empty text group if needed, so null means
		// no text rather than no group.
		return findChildByType(getTextGroup(project), TextTrack.class);
	}

	@NonNull
	public static TrackGroup getTextGroup(Project project) {
		if (null != $ipChange) {
			return (TrackGroup) $ipChange.ipc$dispatch("Q.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{project});
		}

		return getTextGroup(project.getDocument());
	}

	@NonNull
	public static TrackGroup getTextGroup(TixelDocument document) {
		if (null != $ipChange) {
			return (TrackGroup) $ipChange.ipc$dispatch("f.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{document});
		}

		TrackGroup rootTrackGroup = document.getDocumentElement();
		TrackGroup textGroup = (TrackGroup) findChildByName(rootTrackGroup, TEXT_TRACK_GROUP_NAME);
		if (null == textGroup) {
			textGroup = document.createNode(TrackGroup.class);
			// The text group gets no shard mask; the mask is set on each text track by
			// createTextTrack.
			replaceNamedTrack(rootTrackGroup, TEXT_TRACK_GROUP_NAME, textGroup);
		}
		return textGroup;
	}

	public static void addTextTrack(Project project, TextTrack textTrack) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/tixel/dom/v1/TextTrack;)V", new Object[]{project, textTrack});
			return;
		}

		TrackGroup textGroup = getTextGroup(project);
		// The track is appended at the end without adoption and without changing any times;
		// compare addImageTrack, which adopts first.
		textGroup.appendChild(textTrack);
	}

	public static void removeTextTrack(Project project, TextTrack textTrack) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/tixel/dom/v1/TextTrack;)V", new Object[]{project, textTrack});
			return;
		}

		TrackGroup textGroup = getTextGroup(project);
		// Removes the given track from the text group; the group is created first if it is
		// missing.
		textGroup.removeChild(textTrack);
	}

	public static void clearTexts(Project project) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("R.(Lcom/taobao/taopai/business/project/Project;)V", new Object[]{project});
			return;
		}

		TrackGroup textGroup = getTextGroup(project);
		// Empties the text group but leaves the group itself attached.
		clearGroup(textGroup);
	}

	public static TextTrack createTextTrack(Project project) {
		if (null != $ipChange) {
			return (TextTrack) $ipChange.ipc$dispatch("S.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/tixel/dom/v1/TextTrack;", new Object[]{project});
		}

		TextTrack textTrack = project.getDocument().createNode(TextTrack.class);
		// The new text track is marked with SHARD_MASK_TEXT but not attached; addTextTrack
		// attaches it.
		textTrack.setShardMask(SHARD_MASK_TEXT);
		return textTrack;
	}

	/**
	 * 创建新的音频轨道，不加入文档。
	 *
	 * @return 音乐轨道
	 */
	public static AudioTrack createMusicTrack(Project project) {
		if (null != $ipChange) {
			return (AudioTrack) $ipChange.ipc$dispatch("T.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/tixel/dom/v1/AudioTrack;", new Object[]{project});
		}

		TixelDocument document = project.getDocument();
		// Created through the project's document so that attachMusicTrack can put it in the tree;
		// setMusic, setMusicFile and clearMusic all start here.
		return document.createNode(AudioTrack.class);
	}

	public static boolean isNullProject(Project project) {
		if (null != $ipChange) {
			return (boolean) $ipChange.ipc$dispatch("U.(Lcom/taobao/taopai/business/project/Project;)Z", new Object[]{project});
		}

		// True only for a null reference; an empty project is not null.
		return null == project;
	}


	@NonNull
	public static FaceShaperTrack getFaceShaperTrack(@NonNull TixelDocument document) {
		if (null != $ipChange) {
			return (FaceShaperTrack) $ipChange.ipc$dispatch("g.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/FaceShaperTrack;", new Object[]{document});
		}

		// Reuses the first FaceShaperTrack under the root. Otherwise a new one is created with the
		// recorder-only mask and appended, so setShape and setFaceInfo always share one track.
		TrackGroup rootTrackGroup = document.getDocumentElement();
		FaceShaperTrack faceShaperTrack = findChildByType(rootTrackGroup, FaceShaperTrack.class);
		if (null != faceShaperTrack) {
			return faceShaperTrack;
		}
		faceShaperTrack = document.createNode(FaceShaperTrack.class);
		faceShaperTrack.setShardMask(SHARD_MASK_FACE_SHAPER);
		rootTrackGroup.appendChild(faceShaperTrack);
		return faceShaperTrack;
	}

	@NonNull
	public static SkinBeautifierTrack getSkinBeautifierTrack(@NonNull TixelDocument document) {
		if (null != $ipChange) {
			return (SkinBeautifierTrack) $ipChange.ipc$dispatch("h.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/SkinBeautifierTrack;", new Object[]{document});
		}

		// Same find-or-create pattern as the face shaper: the first SkinBeautifierTrack is reused,
		// or a new recorder-only one is appended.
		TrackGroup rootTrackGroup = document.getDocumentElement();
		SkinBeautifierTrack skinBeautifierTrack = findChildByType(rootTrackGroup, SkinBeautifierTrack.class);
		if (null != skinBeautifierTrack) {
			return skinBeautifierTrack;
		}
		skinBeautifierTrack = document.createNode(SkinBeautifierTrack.class);
		skinBeautifierTrack.setShardMask(SHARD_MASK_SKIN_BEAUTIFIER);
		rootTrackGroup.appendChild(skinBeautifierTrack);
		return skinBeautifierTrack;
	}

	public static NodeFactory createNodeFactory() {
		if (null != $ipChange) {
			return (NodeFactory) $ipChange.ipc$dispatch("c.()Lcom/taobao/tixel/dom/b;", new Object[0]);
		}

		// Each call returns a new document from SessionFactory to act as a node factory, not the
		// factory of any existing project.
		return SessionFactory.createDocument();
	}

	@NonNull
	private static TrackGroup getImageGroup(TixelDocument document) {
		if (null != $ipChange) {
			return (TrackGroup) $ipChange.ipc$dispatch("p.(Lcom/taobao/tixel/dom/v1/TixelDocument;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{document});
		}

		// A missing image group is created and appended to the root, so the result is never null.
		TrackGroup rootTrackGroup = document.getDocumentElement();
		TrackGroup imageTrackGroup = (TrackGroup) findChildByName(rootTrackGroup, IMAGE_TRACK_GROUP_NAME);
		if (null == imageTrackGroup) {
			imageTrackGroup = document.createNode(TrackGroup.class);
			replaceNamedTrack(rootTrackGroup, IMAGE_TRACK_GROUP_NAME, imageTrackGroup);
		}
		return imageTrackGroup;
	}

	@NonNull
	public static TrackGroup getImageGroup(Project project) {
		if (null != $ipChange) {
			return (TrackGroup) $ipChange.ipc$dispatch("V.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{project});
		}

		return getImageGroup(project.getDocument());
	}

	public static void addImageTrack(Project project, ImageTrack imageTrack) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/tixel/dom/v1/ImageTrack;)V", new Object[]{project, imageTrack});
			return;
		}

		TixelDocument document = project.getDocument();
		TrackGroup imageGroup = getImageGroup(document);
		// adoptNode brings a track from another document into this one, and the returned node is
		// what gets appended.
		ImageTrack importedNode = document.adoptNode(imageTrack);
		imageGroup.appendChild(importedNode);
	}

	public static void removeImageTrack(Project project, ImageTrack imageTrack) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/tixel/dom/v1/ImageTrack;)V", new Object[]{project, imageTrack});
			return;
		}

		TrackGroup imageGroup = getImageGroup(project.getDocument());
		// Removes the given track from the image group; the group is created first if it is
		// missing.
		imageGroup.removeChild(imageTrack);
	}

	public static void clearImages(Project project) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("W.(Lcom/taobao/taopai/business/project/Project;)V", new Object[]{project});
			return;
		}

		// Empties the image group but leaves the group itself in the document.
		clearGroup(getImageGroup(project.getDocument()));
	}


	public static void setTextLeft(TextTrack textTrack, float left) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TextTrack;F)V", new Object[]{textTrack, new Float(left)});
			return;
		}

		// Each edge setter forwards its value with the same flag value, 0x2, as the one used by
		// the other three.
		textTrack.setLeft(left, 0x2);
	}

	public static void setTextRight(TextTrack textTrack, float right) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/TextTrack;F)V", new Object[]{textTrack, new Float(right)});
			return;
		}

		textTrack.setRight(right, 0x2);
	}

	public static void setTextTop(TextTrack textTrack, float top) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("c.(Lcom/taobao/tixel/dom/v1/TextTrack;F)V", new Object[]{textTrack, new Float(top)});
			return;
		}

		textTrack.setTop(top, 0x2);
	}

	public static void setTextBottom(TextTrack textTrack, float bottom) {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("d.(Lcom/taobao/tixel/dom/v1/TextTrack;F)V", new Object[]{textTrack, new Float(bottom)});
			return;
		}

		textTrack.setBottom(bottom, 0x2);
	}

}
