/*
 * Static helpers that read and edit a project's TixelDocument tree: a root TrackGroup holding
 * named groups (video, text, image, effect, effect history, effect overlay, animation) and single
 * tracks (editor and recorder filters, music, sticker, skin beautifier, face shaper, background
 * image). Most accessors find a child of the root by name or by type and, if it is absent, create
 * it with the document and attach it, so many getters also change the document. Per-track data
 * lives in a lazily installed TrackMetadata1, and project-wide data in a lazily installed
 * Metadata1. Video clips are laid end to end on the timeline: appending, removing and layout
 * recompute in, out and start times and the document duration. Text tracks are mapped to points on
 * the concatenated clip timeline so they can be placed again after that timeline changes.
 */
package com.taobao.taopai.business.project;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.math.MathUtils;
import android.text.TextUtils;
import android.util.Pair;

import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.json.Metadata1;
import com.taobao.taopai.business.project.json.TrackMetadata1;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.template.TemplateInfo;
import com.taobao.taopai.business.util.FileUtils2;
import com.taobao.taopai.business.util.MediaUtils;
import com.taobao.taopai.clip.ClipSegment;

import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.NodeList;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.FaceShaperTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.TimeRangeEdit;
import com.taobao.tixel.dom.v1.SkinBeautifierTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TimeEdit;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.media.CacheDirectoryProvider;
import app.media.Logger7;
import app.media.MediaMetadataUtils;
import app.media.TaopaiFiles;

/**
 * Stateless holder of static helpers; the unchecked warnings it suppresses come from casting
 * DomNode values to a type parameter in cloneChildrenTo and findDescendantOfType.
 */
@SuppressWarnings("unchecked")
public class ProjectTrackUtils {
    /**
     * Audio kinds stored in TrackMetadata1.audioType: setAudioClip, setMusicRange and setMusicInfo
     * write SIMPLE_MUSIC, isBackgroundMusicSelected tests for EFFECT_MUSIC, and getAudioType
     * returns NONE_MUSIC for a null track.
     */
    public static final int SIMPLE_MUSIC = 0;
    public static final int EFFECT_MUSIC = 1;
    public static final int NONE_MUSIC = -1;
    /**
     * PLAYER_MODE_IMAGE_EDIT, PLAYER_MODE_PREVIEW and PLAYER_MODE_EXPORT share one value, so
     * comparing against them cannot tell those three modes apart.
     */
    public static final int PLAYER_MODE_IMAGE_EDIT = -131073;
    public static final int PLAYER_MODE_PREVIEW = -131073;
    public static final int PLAYER_MODE_EDIT = -196609;
    public static final int PLAYER_MODE_EDIT_EFFECT = -458753;
    public static final int PLAYER_MODE_EXPORT = -131073;

    /**
     * These names are set on groups and tracks and matched by findChildByName among the root's
     * direct children only, so a group with the same name nested deeper is not found.
     */
    public static final String VIDEO_TRACK_GROUP_NAME = "video-group";
    public static final String IMAGE_TRACK_GROUP_NAME = "image-group";
    public static final String TEXT_TRACK_GROUP_NAME = "text-group";
    public static final String STICKER_TRACK_GROUP_NAME = "sticker-group";
    public static final String ANIMATION_TRACK_GROUP_NAME = "animation-group";
    public static final String EFFECT_TRACK_GROUP_NAME = "effect-group";
    public static final String EFFECT_HISTORY_TRACK_GROUP_NAME = "effect-history-group";
    public static final String EFFECT_OVERLAY_TRACK_GROUP_NAME = "effect-overlay-group";
    public static final String RECORDER_FILTER_TRACK_NAME = "recorder-filter";
    public static final String EDITOR_FILTER_TRACK_NAME = "editor-filter";
    public static final String BACKGROUND_IMAGE_NAME = "background-image";
    /**
     * Each mask equals the matching SHARD_BIT value below; masks are written to tracks with
     * setShardMask when a track is created or when a feature is switched on or off.
     */
    public static final int SHARD_MASK_TEXT = 1 << 16;
    public static final int SHARD_MASK_EFFECT = 1 << 18;
    public static final int SHARD_MASK_EDITOR_SIDE_BLUR = 1 << 20;

    /**
     * Single bits from 1 << 16 = 65536 up to 1 << 20 = 1048576, so each bit can be tested on its
     * own within one int.
     */
    public static final int SHARD_BIT_TEXT = 1 << 16;
    public static final int SHARD_BIT_RECORDER_ONLY = 1 << 17;
    public static final int SHARD_BIT_EFFECT = 1 << 18;
    public static final int SHARD_BIT_PENDING_EFFECT = 1 << 19;
    public static final int SHARD_BIT_SIDE_BLUR = 1 << 20;

    /**
     * The recorder filter, recorder sticker, skin beautifier and face shaper masks are all the
     * same bit, 1 << 17 = 131072, so a mask value alone cannot tell these four tracks apart.
     */
    public static final int SHARD_MASK_RECORDER_FILTER = SHARD_BIT_RECORDER_ONLY;
    public static final int SHARD_MASK_RECORDER_STICKER = SHARD_BIT_RECORDER_ONLY;
    public static final int SHARD_MASK_SKIN_BEAUTIFIER = SHARD_BIT_RECORDER_ONLY;
    public static final int SHARD_MASK_FACE_SHAPER = SHARD_BIT_RECORDER_ONLY;
    public static final int SHARD_MASK_PENDING_EFFECT = SHARD_BIT_PENDING_EFFECT;

    /**
     * The poster file is named by the project's hashCode plus ".jpg" or ".apng", so repeated calls
     * for the same project object return the same path; the "poster" cache subdirectory is created
     * first, and the mkdirs result is not checked.
     */
    public static File getPosterFile(Context context, Project project, boolean apng) {
        File dir = CacheDirectoryProvider.getSubDirectory(context, "poster");
        dir.mkdirs();

        String postfix = apng ? ".apng" : ".jpg";
        return new File(dir, project.hashCode() + postfix);
    }

    /**
     * Writes only the document canvas size; existing video tracks keep their own stored sizes.
     */
    public static void setCanvasSize2(Project project, int width, int height) {
        TixelDocument document = project.getDocument();
        document.setCanvasSize(width, height);
    }

    /**
     * Returns the document's width and height boxed as a (width, height) Pair.
     */
    public static Pair<Integer, Integer> getCanvasSize(Project project) {
        TixelDocument document = project.getDocument();
        return new Pair<>(document.getWidth(), document.getHeight());
    }

    /**
     *
     * Video Filter Operations
     *
     */

    public static FilterRes1 getFilterRes(Project project) {
        // Goes through getEditorFilterTrack, which creates and attaches an "editor-filter" track
        // when none exists, so reading a fresh project changes its document and yields a
        // FilterRes1 filled from a new, empty TrackMetadata1.
        FilterTrack filterTrack = getEditorFilterTrack(project);
        TrackMetadata1 metadata = getTrackMetadata(filterTrack);

        FilterRes1 filterRes = new FilterRes1();
        filterRes.filterIndex = metadata.index;
        filterRes.tid = getTrackTid(filterTrack);
        filterRes.name = metadata.name;
        filterRes.logo = metadata.coverURL;
        filterRes.dir = metadata.dir;
        filterRes.dirPath = metadata.dirPath;
        filterRes.position = metadata.position;
        return filterRes;
    }

    /**
     * Reads the recorder filter in the same way as getFilterRes and copies the same fields except
     * position, which stays at the FilterRes1 default.
     */
    public static FilterRes1 getRecorderFilterRes(Project project) {
        FilterTrack filterTrack = getRecorderFilterTrack(project);
        TrackMetadata1 metadata = getTrackMetadata(filterTrack);

        FilterRes1 filterRes = new FilterRes1();
        filterRes.filterIndex = metadata.index;
        filterRes.tid = getTrackTid(filterTrack);
        filterRes.name = metadata.name;
        filterRes.logo = metadata.coverURL;
        filterRes.dir = metadata.dir;
        filterRes.dirPath = metadata.dirPath;
        return filterRes;
    }

    /**
     * A null filterRes clears the editor filter through applyFilterRes instead of failing.
     */
    public static void setFilterRes(Project project, FilterRes1 filterRes) {
        applyFilterRes(getEditorFilterTrack(project), filterRes);
    }

    /**
     * The weight is written before applyFilterRes runs; with a null filterRes, clearFilter then
     * resets the weight to 1.0, so the given weight is lost.
     */
    public static void setFilterResWithWeight(Project project, FilterRes1 filterRes, float weight) {
        FilterTrack track = getEditorFilterTrack(project);
        track.setWeight(weight);
        applyFilterRes(track, filterRes);
    }

    @NonNull
    private static FilterTrack getEditorFilterTrack(Project project) {
        return findOrCreateEditorFilterTrack(project.getDocument());
    }

    @NonNull
    public static FilterTrack findOrCreateEditorFilterTrack(TixelDocument document) {
        TrackGroup group = document.getDocumentElement();
        FilterTrack filterTrack = (FilterTrack) findChildByName(group, EDITOR_FILTER_TRACK_NAME);
        if (null == filterTrack) {
            //no filter set before
            filterTrack = document.createNode(FilterTrack.class);
            replaceChildByName(group, EDITOR_FILTER_TRACK_NAME, filterTrack);
        }
        return filterTrack;
    }

    /**
     * Like the other filter getters, this creates the editor filter track when it is missing; a
     * new track reports the TrackMetadata1 default index.
     */
    public static int getEditorFilterIndex(Project project) {
        FilterTrack filterTrack = findOrCreateEditorFilterTrack(project.getDocument());
        return getTrackMetadata(filterTrack).index;
    }

    public static String getEditorFilterName(Project project) {
        FilterTrack filterTrack = findOrCreateEditorFilterTrack(project.getDocument());
        return getTrackMetadata(filterTrack).name;
    }

    public static void setRecorderFilterRes(Project project, FilterRes1 filterRes) {
        applyFilterRes(getRecorderFilterTrack(project), filterRes);
    }

    @NonNull
    public static FilterTrack getRecorderFilterTrack(Project project) {
        return findOrCreateRecorderFilterTrack(project.getDocument());
    }

    @NonNull
    private static FilterTrack findOrCreateRecorderFilterTrack(TixelDocument document) {
        TrackGroup group = document.getDocumentElement();
        FilterTrack filterTrack = (FilterTrack) findChildByName(group, RECORDER_FILTER_TRACK_NAME);
        if (null == filterTrack) {
            //no filter set before
            filterTrack = document.createNode(FilterTrack.class);
            filterTrack.setShardMask(SHARD_MASK_RECORDER_FILTER);
            replaceChildByName(group, RECORDER_FILTER_TRACK_NAME, filterTrack);
        }
        return filterTrack;
    }

    public static int getRecorderFilterIndex(Project project) {
        FilterTrack filterTrack = findOrCreateRecorderFilterTrack(project.getDocument());
        return getTrackMetadata(filterTrack).index;
    }

    /**
     * Copies the six descriptive fields into the track metadata and points the track's content
     * directory at filterRes.dir; the color palette path and weight are left unchanged.
     */
    private static void applyFilterRes(FilterTrack filterTrack, FilterRes1 filterRes) {
        if (null == filterRes) {
            clearFilter(filterTrack);
            return;
        }

        TrackMetadata1 metadata = getTrackMetadata(filterTrack);
        metadata.index = filterRes.filterIndex;
        metadata.name = filterRes.name;
        metadata.coverURL = filterRes.logo;
        metadata.dir = filterRes.dir;
        metadata.dirPath = filterRes.dirPath;
        metadata.position = filterRes.position;

        filterTrack.setContentDir(filterRes.dir);
    }

    /**
     * Resets the palette path, sets the weight to 1.0, sets the index to 0 and clears dir and
     * dirPath; name, cover URL, position and the content directory set by applyFilterRes are kept.
     */
    private static void clearFilter(FilterTrack filterTrack) {
        filterTrack.setColorPalettePath(null);
        filterTrack.setWeight(1.f);

        TrackMetadata1 metadata = getTrackMetadata(filterTrack);
        metadata.index = 0;
        metadata.dir = null;
        metadata.dirPath = null;
    }

    /*
     *
     * Music/Sound
     *
     */
    private static boolean isFilterEmpty(@Nullable FilterTrack filterTrack) {
        // A filter counts as empty when the track is null or its color palette path is null or
        // empty; the content directory written by applyFilterRes plays no part in this test.
        if (null == filterTrack) {
            return true;
        }

        return TextUtils.isEmpty(filterTrack.getColorPalettePath());
    }

    @NonNull
    public static AudioTrack getMusicTrack(Project project) {
        return findOrCreateMusicTrack(project.getDocument());
    }

    @NonNull
    public static AudioTrack findOrCreateMusicTrack(TixelDocument document) {
        TrackGroup group = document.getDocumentElement();
        AudioTrack audioTrack = findChildOfType(group, AudioTrack.class);
        if (null == audioTrack) {
            audioTrack = document.createNode(AudioTrack.class);
            group.appendChild(audioTrack);
        }
        return audioTrack;
    }

    /**
     * replaceChildOfType swaps out the first AudioTrack in its current position, or appends
     * newTrack when the root has no AudioTrack, so the root keeps at most the one music track
     * these helpers manage.
     */
    private static void attachMusicTrack(Project project, @NonNull AudioTrack newTrack) {
        TrackGroup group = project.getDocument().getDocumentElement();
        replaceChildOfType(group, AudioTrack.class, newTrack);
    }

    /**
     * Builds a fresh track instead of editing the current one, copying only the volume from it;
     * getMusicTrack creates an empty track first when none exists, and that track is then replaced
     * by attachMusicTrack.
     */
    public static void setAudioClip(Project project, String filePath, long totalTimeUs, String audioId) {
        AudioTrack newTrack = createProjectAudioTrack(project);
        AudioTrack oldTrack = getMusicTrack(project);

        setAudioType(newTrack, SIMPLE_MUSIC);
        setAudioPath(newTrack, filePath);
        setTrackTid(newTrack, audioId);
        newTrack.setVolume(oldTrack.getVolume());

        // The duration comes from the file's metadata in milliseconds, 0 if it cannot be read, and
        // is stored in seconds, for example 30000 ms becomes 30.0.
        setTrackDurationMs(newTrack, MediaMetadataUtils.getDurationOr(filePath, 0L));
        float endSeconds = totalTimeUs / 1000f;
        float totalSeconds = getTrackDuration(newTrack);

        // The range start is totalTimeUs divided by 1000 and the range end is the track duration
        // in seconds; when the start is not below the end, setTimeEditRange stores no time edit.
        setTimeEditRange(newTrack, endSeconds, totalSeconds);

        attachMusicTrack(project, newTrack);
    }

    public static void setMusic(Project project, MusicInfo musicInfo) {
        // With a start offset of 0 and, through setMusicRange, an end offset of 0,
        // setTimeEditRange sees start >= end and stores no time edit, so the range end falls back
        // to the track duration in getAudioRangeEnd.
        setMusicWithStart(project, musicInfo, 0.f);
    }

    public static void setMusicWithStart(Project project, MusicInfo musicInfo, float startOffset) {
        setMusicRange(project, musicInfo, startOffset, 0.f, 0.f);
    }

    /**
     * A null musicInfo resets the music to a new empty track; otherwise a new track is built with
     * a fixed volume of 0.5 rather than the previous track's volume.
     */
    public static void setMusicRange(Project project, MusicInfo musicInfo, float startOffset, float endOffset, float scrollOffset) {
        if (null == musicInfo) {
            resetAudio(project);
            return;
        }

        AudioTrack newTrack = createProjectAudioTrack(project);
        newTrack.setVolume(0.5f);
        setAudioType(newTrack, SIMPLE_MUSIC);
        setAudioPath(newTrack, musicInfo.filePath);
        setTimeEditRange(newTrack, startOffset, endOffset);
        {
            TrackMetadata1 metadata = getTrackMetadata(newTrack);
            metadata.name = musicInfo.name;
            metadata.tid = musicInfo.musicId;
            // musicInfo.duration is divided by 1000, so 30000 becomes 30.0; unlike setAudioClip,
            // the file is not probed for its length here.
            metadata.duration = musicInfo.duration / 1000f;

            // The scroll offset is stored as given; getAudioStartMs later reads it back multiplied
            // by 1000.
            metadata.scrolls = scrollOffset;
        }

        attachMusicTrack(project, newTrack);
    }

    public static void setTimeEditRange(AudioTrack newTrack, float start, float end) {
        // An empty or reversed range such as (0, 0) or (5, 3) removes any time edit, so callers
        // can clear the range by passing equal values.
        if (start >= end) {
            newTrack.setTimeEdit(null);
        } else {
            // The TimeRangeEdit comes from SessionFactory and not from the track's document.
            TimeRangeEdit edit = SessionFactory.createInstance(TimeRangeEdit.class);
            edit.setRangeStart(start);
            edit.setRangeEnd(end);
            newTrack.setTimeEdit(edit);
        }
    }

    public static void setTimeEditRangeMs(AudioTrack audioTrack, float start, float end) {
        // Converts milliseconds to seconds before storing, for example 1500 and 4000 become the
        // range 1.5 to 4.0.
        setTimeEditRange(audioTrack, start / 1000f, end / 1000f);
    }

    public static void replaceMusicTrack(Project project, AudioTrack newTrack) {
        // Attaching an empty track first and then newTrack leaves newTrack in the music slot; its
        // volume is set to 0.5 whatever the caller gave it.
        resetAudioTrack(project);
        newTrack.setVolume(0.5f);
        attachMusicTrack(project, newTrack);
    }

    /**
     *
     * Sticker
     *
     */

    @Nullable
    public static StickerTrack getStickerTrack(Project project) {
        // May return null; unlike the other track getters this one never creates a sticker track.
        return findStickerTrack(project.getDocument());
    }

    private static StickerTrack findStickerTrack(TixelDocument document) {
        TrackGroup group = document.getDocumentElement();
        // Searches the whole tree depth first, so a StickerTrack nested inside any group is found,
        // while setStickerTrack replaces only direct children of the root.
        return findDescendantOfType(group, StickerTrack.class);
    }

    /**
     * A null sticker file removes the last StickerTrack among the root's direct children;
     * otherwise a new recorder-only sticker track with the given tid and name replaces it, or is
     * appended when there is none.
     */
    public static void setStickerTrack(Project project, File sticker, String tid, String name) {
        TixelDocument document = project.getDocument();
        StickerTrack newTrack = null;
        if (null != sticker) {
            newTrack = document.createNode(StickerTrack.class);
            newTrack.setPath(sticker);
            newTrack.setShardMask(SHARD_MASK_RECORDER_STICKER);
            TrackMetadata1 metadata = getTrackMetadata(newTrack);
            metadata.tid = tid;
            metadata.name = name;
        }
        replaceChildNodeOfType(document.getDocumentElement(), StickerTrack.class, newTrack);
    }

    @Nullable
    private static TrackGroup findAnimationGroup(TixelDocument document) {
        // Returns null when the root has no "animation-group" child; isPristine treats the mere
        // presence of this group, even an empty one, as an edit.
        return (TrackGroup) findChildByName(document.getDocumentElement(), ANIMATION_TRACK_GROUP_NAME);
    }

    private static void setAnimationGroup(TixelDocument document, @Nullable TrackGroup newValue) {
        // Passing null removes the existing animation group.
        replaceChildByName(document.getDocumentElement(), ANIMATION_TRACK_GROUP_NAME, newValue);
    }

    /**
     * The steps run in a fixed order: set the canvas, clear the video tracks, which also resets
     * the duration to 0, append each clip so the duration grows clip by clip, then store the tags
     * and replace the animation group; a null animation group removes the existing one.
     */
    public static void initProject(Project project, String[] videoSegment, int width, int height, ArrayList<VideoTagInfo> templateVideoTags, TrackGroup animationTrackGroup) {
        TixelDocument document = project.getDocument();
        document.setCanvasSize(width, height);

        // remove the tracks first
        clearVideoTracks(project);

        for (String videoPath : videoSegment) {
            appendVideoClip(project, videoPath);
        }

        // store these into metadata
        Metadata1 metadata = getMetadata(project);
        metadata.templateVideoTags = templateVideoTags;

        setAnimationGroup(document, animationTrackGroup);
    }

    @NonNull
    private static Metadata1 getMetadata(Project project) {
        return findOrCreateMetadata(project.getDocument());
    }

    /**
     * Any metadata that is not a Metadata1 is replaced by a new, empty Metadata1, so the first
     * read through this method can drop foreign metadata from the document.
     */
    private static Metadata1 findOrCreateMetadata(TixelDocument document) {
        Metadata metadata = document.getMetadata();

        if (metadata instanceof Metadata1) {
            return (Metadata1) metadata;
        }

        Metadata1 newMetadata = new Metadata1();
        document.setMetadata(newMetadata);
        return newMetadata;
    }

    /**
     * Replaces all video clips with the template's single clip at the template's size; project
     * metadata and other groups are not touched.
     */
    public static void applyTemplate(Project project, TemplateInfo info) {
        String path = info.getVideoPath();
        int width = info.getWidth();
        int height = info.getHeight();

        // remove the tracks first
        clearVideoTracks(project);
        // setup dimension
        setCanvasSize2(project, width, height);
        // Add video clip
        appendVideoClip(project, path);
    }

    /**
     * The track is attached to the video group first, then its path sets the duration from the
     * file, then appendVideoTrack places it after the current duration; the raw index is the clip
     * count after attaching, so in an empty group the first clip gets 1, while setClips numbers
     * from 0.
     */
    private static void appendVideoClip(Project project, String path) {
        VideoTrack videoTrack = appendNewVideoTrack(project);
        setVideoPath(videoTrack, path);
        appendVideoTrack(project, videoTrack);
        setTrackRawIndex(videoTrack, getVideoClipCount(project));
    }

    /**
     * Places the video track at the end of the document timeline and extends the document duration.
     */
    public static void appendVideoTrack(Project project, VideoTrack videoTrack) {
        TixelDocument document = project.getDocument();

        float duration = getTrackDuration(videoTrack);
        float documentDuration = document.getDuration();
        // For example, a document of 10 s and a 4 s track give in point 10, out point 14, start
        // time 10 and a new document duration of 14.
        float totalDuration = duration + documentDuration;
        videoTrack.setInPoint(documentDuration);
        videoTrack.setOutPoint(totalDuration);
        videoTrack.setStartTime(documentDuration);
        document.setDuration(totalDuration);
    }

    /**
     * 使用剪辑段信息初始化轨道时长。
     */
    public static void setClips(Project project, List<ClipSegment> clips) {
        // Rebuilds the video group from scratch; each clip's stored duration is taken from
        // ClipSegment.videoTimeMs, for example 2500 ms becomes 2_500_000 µs and 2.5 s, while width
        // and height are still read from the file.
        clearVideoTracks(project);
        int clipsCount = clips.size();
        for (int position = 0; position < clipsCount; position++) {
            ClipSegment segment = clips.get(position);

            VideoTrack track = appendNewVideoTrack(project);
            setVideoPathWithDuration(track, segment.videoFile, TimeUnit.MILLISECONDS.toMicros(segment.videoTimeMs));
            appendVideoTrack(project, track);
            setTrackRawIndex(track, position);
        }
    }

    /**
     * The new track is appended at the end of the video group and the timeline; position is
     * recorded only as its raw index, and the track's size is set to the current canvas size.
     */
    public static void addVideoClipAt(Project project, int position, String videoPath, long videoLengthUs) {
        TixelDocument document = project.getDocument();
        int updatedCanvasWidth = document.getWidth();
        int updatedCanvasHeight = document.getHeight();

        VideoTrack videoTrack = appendNewVideoTrack(project);
        setVideoSize(videoTrack, updatedCanvasWidth, updatedCanvasHeight);
        setVideoPathWithDuration(videoTrack, videoPath, videoLengthUs);
        appendVideoTrack(project, videoTrack);
        setTrackRawIndex(videoTrack, position);
    }

    /**
     *
     * Metadata
     *
     */
    @Deprecated
    public static int getRation(Project project) {
        // Project-wide values such as this are kept in Metadata1; each accessor may install a new
        // empty Metadata1 if the document holds another metadata type.
        Metadata1 metadata = getMetadata(project);
        return metadata.ration;
    }

    public static void setRation(Project project, int ration) {
        Metadata1 metadata = getMetadata(project);
        metadata.ration = ration;
    }

    public static void setFromLocalToPublish(Project project, boolean bool) {
        Metadata1 metadata = getMetadata(project);
        metadata.fromLocalToPublish = bool;
    }

    public static ArrayList<VideoTagInfo> getTemplateVideoTags(Project project) {
        Metadata1 metadata = getMetadata(project);
        return metadata.templateVideoTags;
    }

    public static boolean isCutDelete(Project project) {
        Metadata1 metadata = getMetadata(project);
        return metadata.cutDelete;
    }

    @Deprecated
    public static void setCutDelete(Project project, boolean state) {
        Metadata1 metadata = getMetadata(project);
        metadata.cutDelete = state;
    }

    /**
     * A null beautyData is ignored; values are divided by 100, so a smoothing value of 60 is
     * stored as attribute 1 = 0.6 and whitening goes to attribute 0.
     */
    public static void setBeautyData(Project project, BeautyData beautyData) {
        if (null == beautyData) {
            return;
        }

        SkinBeautifierTrack skinBeautifierTrack = ProjectTrackUtils.findOrCreateSkinBeautifierTrack(project.getDocument());
        skinBeautifierTrack.setAttribute(1, beautyData.getSmoothSkin() / 100f);
        skinBeautifierTrack.setAttribute(0, beautyData.getSkinWhitening() / 100f);
    }

    public static BeautyData getBeautyData(Project project) {
        // The track is created if missing, so the null check below does not change the result;
        // stored attributes are multiplied by 100 again, for example 0.6 becomes 60 at value index
        // 0.
        SkinBeautifierTrack skinBeautifierTrack = ProjectTrackUtils.findOrCreateSkinBeautifierTrack(project.getDocument());
        if (null == skinBeautifierTrack) {
            return null;
        }
        BeautyData data = new BeautyData();
        data.setValueByIndex(skinBeautifierTrack.getAttribute(1) * 100f, 0);
        data.setValueByIndex(skinBeautifierTrack.getAttribute(0) * 100f, 15);
        return data;
    }

    public static void setBeautyEnabled(Project project, boolean enabled) {
        // Enabling writes the beautifier mask and disabling writes 0, replacing any other bits in
        // the mask.
        SkinBeautifierTrack skinBeautifierTrack = findOrCreateSkinBeautifierTrack(project.getDocument());
        skinBeautifierTrack.setShardMask(enabled ? SHARD_MASK_SKIN_BEAUTIFIER : 0);
    }

    public static boolean isBeautyEnabled(Project project) {
        SkinBeautifierTrack skinBeautifierTrack = findOrCreateSkinBeautifierTrack(project.getDocument());
        // Tests exact equality with the mask, so any other mask value, including one with extra
        // bits, reads as disabled.
        return SHARD_MASK_SKIN_BEAUTIFIER == skinBeautifierTrack.getShardMask();
    }

    public static void setShapeData(Project project, ShapeData shapeData) {
        // A null shapeData returns before the track is looked up, but a shapeData whose parameter
        // set is null still creates the face shaper track and leaves it unchanged.
        if (null == shapeData) {
            return;
        }

        FaceShaperTrack track = findOrCreateFaceShaperTrack(project.getDocument());
        if (shapeData.getParameterSet() != null) {
            track.setParameterSet(shapeData.getParameterSet());
        }
    }

    public static ShapeData getShapeData(Project project) {
        // Looks the track up without creating it, so a project with no face shaper track gets null
        // and its document is left unchanged.
        FaceShaperTrack faceShaperTrack = findChildOfType(project.getDocument().getDocumentElement(), FaceShaperTrack.class);
        if (null == faceShaperTrack) {
            return null;
        }
        ShapeData data = new ShapeData();
        data.setParameterSet(faceShaperTrack.getParameterSet());
        return data;
    }

    public static void setFaceShaperEnabled(Project project, boolean enabled) {
        // Enabling writes the face shaper mask and disabling writes 0; isFaceShaperEnabled needs
        // exact equality with that mask.
        FaceShaperTrack track = findOrCreateFaceShaperTrack(project.getDocument());
        track.setShardMask(enabled ? SHARD_MASK_FACE_SHAPER : 0);
    }

    public static boolean isFaceShaperEnabled(Project project) {
        FaceShaperTrack track = findOrCreateFaceShaperTrack(project.getDocument());
        return SHARD_MASK_FACE_SHAPER == track.getShardMask();
    }

    public static boolean isAudioTrackEmpty(@Nullable AudioTrack audioTrack) {
        // A null track or one whose path is null or empty counts as having no music.
        if (null == audioTrack) {
            return true;
        }
        return TextUtils.isEmpty(audioTrack.getPath());
    }

    public static boolean hasMusic(Project project) {
        // getMusicTrack creates an empty music track when none exists, so this check can add a
        // track to the document.
        AudioTrack audioTrack = getMusicTrack(project);
        return !isAudioTrackEmpty(audioTrack);
    }

    public static float getVideoVolume(Project project) {
        // Volume and mute are stored on the whole video group, not on each clip.
        TrackGroup trackGroup = ProjectTrackUtils.getVideoGroup(project);
        return trackGroup.getVolume();
    }

    public static void setVideoVolume(Project project, float volume) {
        TrackGroup trackGroup = ProjectTrackUtils.getVideoGroup(project);
        trackGroup.setVolume(volume);
    }

    public static float getMusicVolume(Project project) {
        AudioTrack audioTrack = ProjectTrackUtils.getMusicTrack(project);
        return audioTrack.getVolume();

    }

    public static void setMusicVolume(Project project, float volume) {
        AudioTrack audioTrack = ProjectTrackUtils.getMusicTrack(project);
        audioTrack.setVolume(volume);
    }

    public static boolean isVideoMute(Project project) {
        TrackGroup trackGroup = ProjectTrackUtils.getVideoGroup(project);
        return trackGroup.isMute();
    }

    public static void setVideoMute(Project project, boolean mute) {
        TrackGroup trackGroup = ProjectTrackUtils.getVideoGroup(project);
        trackGroup.setMute(mute);
    }

    @Deprecated
    public static boolean isVideoSoundOn(Project project) {
        // Inverse of isVideoMute, kept for older callers.
        return !isVideoMute(project);
    }

    @Deprecated
    public static void setVideoSoundOn(Project project, boolean on) {
        setVideoMute(project, !on);
    }

    public static void setOrgVideoPath(Project project, String path) {
        // The original video path is consulted by isMusicLongerThan, which reads the size of that
        // file.
        Metadata1 metadata = getMetadata(project);
        metadata.orgVideoPath = path;
    }

    public static void setMergeByOriginalVideo(Project project, boolean isMergeByOriginalVideo) {
        Metadata1 metadata = getMetadata(project);
        metadata.isMergeByOriginalVideo = isMergeByOriginalVideo;
    }

    public static String getOrgVideoPath(Project project) {
        Metadata1 metadata = getMetadata(project);
        return metadata.orgVideoPath;
    }

    public static boolean isMergeByOriginalVideo(Project project) {
        Metadata1 metadata = getMetadata(project);
        return metadata.isMergeByOriginalVideo;
    }

    public static boolean isImportVideoEdited(Project project) {
        Metadata1 metadata = getMetadata(project);
        return metadata.isImportVideoEdited;
    }

    public static void setImportVideoEdited(Project project, boolean importVideoEdited) {
        Metadata1 metadata = getMetadata(project);
        metadata.isImportVideoEdited = importVideoEdited;
    }

    public static void setVideoId(Project project, long videoId) {
        Metadata1 metadata = getMetadata(project);
        metadata.videoId = videoId;
    }

    public static long getVideoId(Project project) {
        Metadata1 metadata = getMetadata(project);
        return metadata.videoId;
    }

    public static boolean hasNoMusic(Project project) {
        return !hasMusic(project);
    }

    /**
     * Returns false at the first sign of an edit, in this order: more than one clip, a clipped or
     * trimmed first clip, muted video, music, any sticker, an animation group, a non-empty effect
     * group, text tracks, an editor filter palette; it also creates the video group, music track,
     * text group and editor filter when they are missing.
     */
    public static boolean isPristine(Project project) {
        TixelDocument document = project.getDocument();

        TrackGroup trackGroup = findOrCreateVideoGroup(document);
        {
            if (trackGroup.getChildNodes().getLength() > 1) {
                return false;
            }

            // Casts the first child to VideoTrack, so the video group must hold only video tracks.
            VideoTrack videoTrack = (VideoTrack) trackGroup.getFirstChild();
            if (null != videoTrack) {
                if (ProjectTrackUtils.getTrackMetadata(videoTrack).clipped) {
                    return false;
                }

                // The trim offset is in point minus start time in microseconds; for example in
                // point 2.0 and start time 0.0 give 2_000_000, which makes the project not
                // pristine.
                long ss = ProjectTrackUtils.getVideoTrimStartMicros(videoTrack);
                if (0L != ss) {
                    return false;
                }
            }
        }

        if (ProjectTrackUtils.isVideoMute(project)) {
            return false;
        }

        AudioTrack audioTrack = findOrCreateMusicTrack(document);
        if (!isAudioTrackEmpty(audioTrack)) {
            return false;
        }

        StickerTrack stickerTrack = findStickerTrack(document);
        if (null != stickerTrack) {
            return false;
        }

        TrackGroup animationGroup = findAnimationGroup(document);
        if (null != animationGroup) {
            return false;
        }

        TrackGroup effectGroup = findEffectGroup(document);
        // The effect group is looked up without creating it, so only a present group that holds
        // children counts as an edit.
        if (null != effectGroup && effectGroup.hasChildNodes()) {
            return false;
        }

        TrackGroup textGroup = findOrCreateTextGroup(document);
        if (textGroup.hasChildNodes()) {
            return false;
        }

        FilterTrack filterTrack = findOrCreateEditorFilterTrack(document);
        if (!isFilterEmpty(filterTrack)) {
            return false;
        }

        return true;
    }

    public static boolean isMusicLongerThan(Project project, long video_length) {
        // Reads the size of the original video file; a size of 0 or less, or one at least
        // video_length, returns false before the music and pristine checks run.
        long org_length = FileUtils2.getFileSize(ProjectTrackUtils.getOrgVideoPath(project));
        if (org_length <= 0) {
            return false;
        }
        if (org_length >= video_length) {
            return false;
        }
        AudioTrack audioTrack = ProjectTrackUtils.getMusicTrack(project);
        if (!ProjectTrackUtils.isAudioTrackEmpty(audioTrack)) {
            return false;
        }

        return ProjectTrackUtils.isPristine(project);
    }

    public static boolean isBackgroundMusicSelected(Project project) {
        // True only when the music track's metadata audio type equals EFFECT_MUSIC; getMusicTrack
        // creates the track when it is missing.
        AudioTrack audioTrack = getMusicTrack(project);
        return (null != audioTrack) && (getAudioType(audioTrack) == EFFECT_MUSIC);
    }

    /*
     *
     * Project lifecycle operations
     *
     */

    public static File createTempFile(Project project) {
        // Only builds a timestamped "temp...mp4" path inside the project directory; no file is
        // created on disk.
        File projectDir = project.getProjectDir();
        String name = TaopaiFiles.buildTimestampedName("temp", ".mp4");
        return new File(projectDir, name);
    }

    public static void clearProject(Project project) {
        TrackGroup trackGroup = findOrCreateVideoGroup(project.getDocument());
        // Clip files are deleted before clearVideoTracks, because once the tracks are removed
        // their paths are no longer reachable; delete results are not checked.
        for (DomNode childNode : trackGroup.getChildNodes()) {
            VideoTrack track = (VideoTrack) childNode;
            File file = new File(track.getPath());
            file.delete();
        }
        ProjectTrackUtils.clearVideoTracks(project);

        File projectDir = project.getProjectDir();
        // The project and cache directories may be null and are skipped in that case; temp videos
        // are removed from the project directory, and the cache directory is removed as a whole.
        if (null != projectDir) {
            TaopaiFiles.deleteTempVideosIn(projectDir);
        }

        File projectCacheDir = project.getProjectCacheDir();
        if (null != projectCacheDir) {
            TaopaiFiles.deleteRecursively(projectCacheDir);
        }
    }

    public static File createMergeFile(Context context, Project project) {
        // The name includes the current time in milliseconds, so two calls within the same
        // millisecond return the same path; the "video" cache subdirectory is created first.
        File videoCacheDir = CacheDirectoryProvider.getSubDirectory(context, "video");
        videoCacheDir.mkdirs();

        String fileName = "tp_merge_" + System.currentTimeMillis() + "-v1" + ".mp4";
        File merge_file = new File(videoCacheDir, fileName);

        return merge_file;
    }

    /**
     * Fills an existing track in place; the duration is probed from the file, not taken from
     * musicInfo.duration, and the audio type is set to SIMPLE_MUSIC.
     */
    public static void setMusicInfo(AudioTrack audioTrack, MusicInfo musicInfo) {
        getTrackMetadata(audioTrack).name = musicInfo.name;

        ProjectTrackUtils.setAudioPath(audioTrack, musicInfo.filePath);
        ProjectTrackUtils.setTrackDurationMs(audioTrack, MediaMetadataUtils.getDurationOr(musicInfo.filePath, 0L));
        ProjectTrackUtils.setAudioType(audioTrack, ProjectTrackUtils.SIMPLE_MUSIC);
        ProjectTrackUtils.setTrackTid(audioTrack, musicInfo.musicId);
        ProjectTrackUtils.setAudioTypeId(audioTrack, musicInfo.type);
        getTrackMetadata(audioTrack).coverURL = musicInfo.logo;
    }

    public static MusicInfo getMusicInfo(AudioTrack audioTrack) {
        MusicInfo musicInfo = new MusicInfo();
        musicInfo.filePath = audioTrack.getPath();
        musicInfo.musicId = ProjectTrackUtils.getTrackTid(audioTrack);
        musicInfo.name = getTrackMetadata(audioTrack).name;
        musicInfo.logo = getTrackMetadata(audioTrack).coverURL;
        musicInfo.type = getTrackMetadata(audioTrack).audioTypeId;
        // A stored duration of 0 falls back to probing the file in milliseconds; otherwise the
        // stored seconds are truncated to milliseconds, for example 12.3456 s becomes 12345.
        if (getTrackMetadata(audioTrack).duration == 0) {
            musicInfo.duration = MediaMetadataUtils.getDurationOr(audioTrack.getPath(), 0L);
        } else {
            musicInfo.duration = ProjectTrackUtils.getTrackDurationMs(audioTrack);
        }

        MusicInfo.MusicAttr audioAttr = new MusicInfo.MusicAttr();
        // Scroll, in and out are read back in milliseconds; without a TimeRangeEdit, in is 0 and
        // out is the track duration.
        audioAttr.scroll = ProjectTrackUtils.getAudioStartMs(audioTrack);
        audioAttr.in = ProjectTrackUtils.getAudioRangeStartMs(audioTrack);
        audioAttr.out = ProjectTrackUtils.getAudioRangeEndMs(audioTrack);
        musicInfo.musicAttr = audioAttr;
        return musicInfo;
    }

    @Deprecated
    public static AudioTrack createAudioTrack() {
        TixelDocument factory = SessionFactory.createDocument();
        return factory.createNode(AudioTrack.class);
    }

    public static void setAudioStartMs(AudioTrack audioTrack, float startMs) {
        // Stored as seconds in the scroll field, for example 2500 ms becomes 2.5; getAudioStartMs
        // truncates on the way back, so 2.5 becomes 2500.
        ProjectTrackUtils.setTrackScrolls(audioTrack, startMs / 1000f);
    }

    public static int getAudioStartMs(AudioTrack audioTrack) {
        return (int) (ProjectTrackUtils.getTrackScrolls(audioTrack) * 1000);
    }

    /**
     * While an overlay group is set, the effect group's mask is set to 0; removing the overlay
     * (null) gives the effect group SHARD_MASK_EFFECT again. The overlay is then stored under its
     * name, or removed when null.
     */
    public static void setEffectOverlayGroup(Project project, TrackGroup overlayGroup) {
        TixelDocument document = project.getDocument();
        TrackGroup root = document.getDocumentElement();
        TrackGroup effectGroup = findEffectGroup(document);
        if (null != effectGroup) {
            effectGroup.setShardMask(null == overlayGroup ? SHARD_MASK_EFFECT : 0);
        }
        replaceChildByName(root, EFFECT_OVERLAY_TRACK_GROUP_NAME, overlayGroup);
    }

    /**
     * Created on first use with mask 0 and stored under its name; its children are earlier effect
     * groups in the order they were archived.
     */
    private static TrackGroup findOrCreateEffectHistoryGroup(TixelDocument document) {
        TrackGroup root = document.getDocumentElement();
        TrackGroup effectHistoryGroup = (TrackGroup) findChildByName(root, EFFECT_HISTORY_TRACK_GROUP_NAME);
        if (null == effectHistoryGroup) {
            effectHistoryGroup = document.createNode(TrackGroup.class);
            effectHistoryGroup.setShardMask(0);

            replaceChildByName(root, EFFECT_HISTORY_TRACK_GROUP_NAME, effectHistoryGroup);
        }
        return effectHistoryGroup;
    }

    /**
     * Update the effect group.
     */
    public static void setEffectGroup(final Project project, @Nullable TrackGroup effectGroup) {
        TixelDocument document = project.getDocument();

        TrackGroup root = document.getDocumentElement();

        // append the effectTrackGroup history before replacing the old effectGroup
        TrackGroup historyGroup = findOrCreateEffectHistoryGroup(document);
        // The current effect group is appended to the history before the new one goes in, so the
        // last history child is the group that was just replaced.
        TrackGroup oldEffectGroup = (TrackGroup) findChildByName(root, EFFECT_TRACK_GROUP_NAME);
        if (null != oldEffectGroup) {
            historyGroup.appendChild(oldEffectGroup);
        }

        // A new effect group is given SHARD_MASK_EFFECT; passing null removes the current effect
        // group after archiving it.
        if (null != effectGroup) {
            effectGroup.setShardMask(SHARD_MASK_EFFECT);
        }

        replaceChildByName(root, EFFECT_TRACK_GROUP_NAME, effectGroup);
    }

    public static void finalizeEffectGroup(Project project) {
        TixelDocument document = project.getDocument();
        TrackGroup root = document.getDocumentElement();
        TrackGroup historyGroup = findOrCreateEffectHistoryGroup(document);
        TrackGroup effectGroup;
        // Takes the last archived group, or null when the history is empty, which removes the
        // effect group.
        if (historyGroup.hasChildNodes()) {
            effectGroup = (TrackGroup) historyGroup.getLastChild();
        } else {
            effectGroup = null;
        }
        if (null != effectGroup) {
            effectGroup.setShardMask(SHARD_MASK_EFFECT);
        }
        replaceChildByName(root, EFFECT_TRACK_GROUP_NAME, effectGroup);
    }

    /**
     * Only the first child with that name is removed; the new track is renamed and appended at the
     * end of the group, so unlike replaceChildOfType it does not keep the old position.
     */
    private static void replaceChildByName(TrackGroup trackGroup, String name, @Nullable Track newTrack) {
        Track oldTrack = findChildByName(trackGroup, name);
        if (null != oldTrack) {
            trackGroup.removeChild(oldTrack);
        }

        if (null != newTrack) {
            newTrack.setName(name);
            trackGroup.appendChild(newTrack);
        }
    }

    @Nullable
    public static TrackGroup getEffectGroup(Project project) {
        return findEffectGroup(project.getDocument());
    }

    @Nullable
    private static TrackGroup findEffectGroup(TixelDocument document) {
        TrackGroup trackGroup = document.getDocumentElement();
        return (TrackGroup) findChildByName(trackGroup, EFFECT_TRACK_GROUP_NAME);
    }

    public static void setAudioPath(AudioTrack audioTrack, String path) {
        audioTrack.setPath(path);
        try {
            // A missing file gives a length of 0; an exception, such as the one the File
            // constructor throws for a null path, is logged and leaves fileSize unchanged.
            getTrackMetadata(audioTrack).fileSize = new File(path).length();
        } catch (Exception e) {
            Logger7.logError("ProjectCompat", "", e);
        }
    }

    public static void setVideoPath(VideoTrack videoTrack, String path) {
        // The probed duration is converted from milliseconds to microseconds, for example 4200 ms
        // becomes 4_200_000 µs and a stored 4.2 s; an unreadable file gives 0.
        long durationMs = MediaMetadataUtils.getDurationOr(path, 0L);
        setVideoPathWithDuration(videoTrack, path, TimeUnit.MILLISECONDS.toMicros(durationMs));
    }

    public static void setVideoPathWithDuration(VideoTrack videoTrack, String path, long durationUs) {
        videoTrack.setPath(path);
        setTrackDurationMicros(videoTrack, durationUs);
        TrackMetadata1 trackMetadata = getTrackMetadata(videoTrack);
        {
            // Width and height are probed from the file and default to 0 when they cannot be read.
            trackMetadata.width = MediaMetadataUtils.getWidthOr(path, 0);
            trackMetadata.height = MediaMetadataUtils.getHeightOr(path, 0);
            trackMetadata.duration = durationUs / 1_000_000f;
        }
        try {
            trackMetadata.fileSize = new File(path).length();
        } catch (Exception e) {
            Logger7.logError("ProjectCompat", "", e);
        }
    }

    /**
     *
     * Metadata of track
     *
     */

    @Nullable
    public static String getTrackTid(@Nullable Track track) {
        // A null track gives a null tid instead of failing.
        if (null == track) {
            return null;
        }

        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        return trackMetadata.tid;
    }

    public static void setTrackTid(@Nullable Track track, String trackId) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        trackMetadata.tid = trackId;
    }

    @NonNull
    public static TrackMetadata1 getTrackMetadata(@NonNull Track track) {
        Metadata metadata = track.getMetadata();
        if (metadata instanceof TrackMetadata1) {
            return (TrackMetadata1) metadata;
        }

        TrackMetadata1 trackMetadata = new TrackMetadata1();
        track.setMetadata(trackMetadata);
        return trackMetadata;
    }

    public static void setAudioTypeId(@NonNull AudioTrack track, int typeId) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        trackMetadata.audioTypeId = typeId;
    }

    private static int getAudioType(@Nullable AudioTrack audioTrack) {
        // A null track reports NONE_MUSIC; otherwise the stored type is returned as is.
        if (null == audioTrack) {
            return NONE_MUSIC;
        }
        TrackMetadata1 metadata = getTrackMetadata(audioTrack);
        return metadata.audioType;
    }

    public static void setAudioType(@NonNull AudioTrack track, int audioType) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        trackMetadata.audioType = audioType;
    }

    public static float getTrackDuration(Track track) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        return trackMetadata.duration;
    }

    public static int getTrackDurationMs(Track track) {
        // Seconds to milliseconds, truncated toward zero, for example 1.9996 s becomes 1999.
        return (int) (getTrackDuration(track) * 1000f);
    }

    public static void setTrackDurationMicros(Track track, long durationUs) {
        // For example 1_500_000 µs is stored as 1.5 s; the float division keeps fractions.
        setTrackDuration(track, durationUs / 1_000_000f);
    }

    public static void setTrackDurationMs(Track track, long durationMs) {
        setTrackDuration(track, durationMs / 1000f);
    }

    public static void setTrackDuration(Track track, float sec) {
        TrackMetadata1 trackMetadata = ProjectTrackUtils.getTrackMetadata(track);
        trackMetadata.duration = sec;
    }

    public static void setVideoClipped(VideoTrack track, boolean clipped) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        trackMetadata.clipped = clipped;
    }

    public static int getTrackRawIndex(Track track) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        return trackMetadata.rawIndex;
    }

    /**
     * The raw index is a number stored in metadata; it does not move the track within its group.
     */
    public static void setTrackRawIndex(Track track, int index) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        trackMetadata.rawIndex = index;
    }

    public static long getDocumentDurationSeconds(Project project) {
        TixelDocument document = project.getDocument();
        // Rounds the duration to whole seconds with a minimum of 1, for example 0.4 s gives 1 and
        // 2.5 s gives 3.
        return Math.max(Math.round(document.getDuration()), 1L);
    }

    public static int getTrackInPointMs(Track track) {
        // In and out points are stored in seconds; the millisecond getters truncate toward zero.
        return (int) (track.getInPoint() * 1000f);
    }

    public static void setTrackInPointMs(Track track, int inPointMs) {
        track.setInPoint(inPointMs / 1000f);
    }

    public static int getTrackOutPointMs(Track track) {
        return (int) (track.getOutPoint() * 1000f);
    }

    public static void setTrackOutPointMs(Track track, int outPointMs) {
        track.setOutPoint(outPointMs / 1000f);
    }

    /**
     * Reference points are positions on the concatenated, untrimmed clip timeline; clipTextToGroup
     * writes them and mapTextToGroup reads them.
     */
    public static float getTrackRefInPoint(Track track) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        return trackMetadata.refInPoint;
    }

    public static void setTrackRefInPoint(Track track, float point) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        trackMetadata.refInPoint = point;
    }

    public static float getTrackRefOutPoint(Track track) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        return trackMetadata.refOutPoint;
    }

    public static void setTrackRefOutPoint(Track track, float point) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        trackMetadata.refOutPoint = point;
    }

    public static float getTrackScrolls(Track track) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        return trackMetadata.scrolls;
    }

    public static void setTrackScrolls(Track track, float point) {
        TrackMetadata1 trackMetadata = getTrackMetadata(track);
        trackMetadata.scrolls = point;
    }

    public static void resetAudio(Project project) {
        // Replaces the music track with a new empty AudioTrack, dropping its path, volume, time
        // edit and metadata.
        resetAudioTrack(project);
    }

    private static void resetAudioTrack(Project project) {
        AudioTrack newTrack = ProjectTrackUtils.createProjectAudioTrack(project);
        attachMusicTrack(project, newTrack);
    }

    /**
     * The trim offset within the source is in point minus start time, for example start time -2
     * and in point 0 mean 2 s are trimmed from the front.
     */
    public static float getVideoTrimStart(VideoTrack videoTrack) {
        return videoTrack.getInPoint() - videoTrack.getStartTime();
    }

    public static long getVideoTrimStartMicros(VideoTrack videoTrack) {
        return (long) (getVideoTrimStart(videoTrack) * 1_000_000f);
    }

    public static float getAudioRangeStart(AudioTrack audioTrack) {
        // Without a TimeRangeEdit the range starts at 0.
        TimeEdit timeEdit = audioTrack.getTimeEdit();
        if (timeEdit instanceof TimeRangeEdit) {
            TimeRangeEdit rangeTimeEdit = (TimeRangeEdit) timeEdit;
            return rangeTimeEdit.getRangeStart();
        }
        return 0f;
    }

    public static int getAudioRangeStartMs(AudioTrack audioTrack) {
        return (int) (getAudioRangeStart(audioTrack) * 1000f);
    }

    public static float getAudioRangeEnd(AudioTrack audioTrack) {
        TimeEdit timeEdit = audioTrack.getTimeEdit();
        if (timeEdit instanceof TimeRangeEdit) {
            TimeRangeEdit rangeTimeEdit = (TimeRangeEdit) timeEdit;
            return rangeTimeEdit.getRangeEnd();
        }
        // Without a TimeRangeEdit the range ends at the stored track duration in seconds.
        return getTrackDuration(audioTrack);
    }

    public static int getAudioRangeEndMs(AudioTrack audioTrack) {
        return (int) (getAudioRangeEnd(audioTrack) * 1000f);
    }

    /**
     * Packs the tracks after startTrack so each starts where the previous one ends; out point and
     * start time move by the same delta, so each track keeps its length and trim offset. A null
     * startTrack packs the whole group from 0.
     */
    public static void shiftTracksAfter(@NonNull TrackGroup trackGroup, @Nullable VideoTrack startTrack) {
        float startTimeOfNextTrack = startTrack != null ? startTrack.getOutPoint() : 0;

        DomNode nextTrack = startTrack == null ? trackGroup.getFirstChild() : startTrack.getNextSibling();
        while (null != nextTrack) {
            VideoTrack videoTrack = (VideoTrack) nextTrack;

            float in1 = videoTrack.getInPoint();
            float out1 = videoTrack.getOutPoint();
            float start1 = videoTrack.getStartTime();

            float in2 = startTimeOfNextTrack;
            // For example, a previous out of 5 and a track with in 7, out 10 and start 6 give a
            // delta of -2, so in becomes 5, out 8 and start 4.
            float deltaShift = (in2 - in1);
            float out2 = out1 + deltaShift;

            videoTrack.setInPoint(in2);
            videoTrack.setOutPoint(out2);
            videoTrack.setStartTime(start1 + deltaShift);

            startTimeOfNextTrack = out2;

            nextTrack = nextTrack.getNextSibling();
        }
    }

    private static void removeVideoTrackAndRelayout(TixelDocument document, @NonNull TrackGroup trackGroup, @Nullable VideoTrack targetTrack) {
        shiftTracksAfter(trackGroup, targetTrack);

        {
            // After packing, the document duration is the last track's out point, or 0 when the
            // group is empty.
            Track lastTrack = (Track) trackGroup.getLastChild();
            float totalDuration = lastTrack != null ? lastTrack.getOutPoint() : 0;
            document.setDuration(totalDuration);
        }
    }

    private static void relayoutVideoTracks(TixelDocument document, @NonNull TrackGroup trackGroup) {
        // Packs the whole group from time 0 and recomputes the document duration.
        removeVideoTrackAndRelayout(document, trackGroup, null);
    }

    /**
     * Places clips end to end by stored duration, shifts them back by ss and clamps in and out
     * points to [0, t] while the start time stays unclamped, then packs the group; each clip is
     * marked as clipped.
     */
    public static void layoutVideoTracks(TixelDocument document, TrackGroup trackGroup, float ss, float t) {
        float startTime = 0;

        for (DomNode child : trackGroup.getChildNodes()) {
            VideoTrack videoTrack = (VideoTrack) child;

            float dt = getTrackDuration(videoTrack);

            float in1 = startTime - ss;
            videoTrack.setInPoint(MathUtils.clamp(in1, 0f, t));
            videoTrack.setStartTime(in1);

            // For example, clips of 4 s and 6 s with ss = 3 and t = 5 give clip one in 0, out 1,
            // start -3, and clip two in 1, out 5, start 1, so the document lasts 5 s; a clip that
            // falls wholly outside the window ends up with zero length.
            startTime += dt;
            float out1 = startTime - ss;
            videoTrack.setOutPoint(MathUtils.clamp(out1, 0f, t));

            ProjectTrackUtils.setVideoClipped(videoTrack, true);
        }

        ProjectTrackUtils.relayoutVideoTracks(document, trackGroup);
    }

    public static void layoutVideoTracksMicros(TixelDocument document, TrackGroup trackGroup, long s, long e) {
        // s and e are absolute positions, and the window length is their difference, for example
        // 1_000_000 and 6_000_000 µs give ss = 1.0 and t = 5.0.
        layoutVideoTracks(document, trackGroup, s / 1_000_000f, (e - s) / 1_000_000f);
    }

    public static void layoutVideoTracksMs(TixelDocument document, TrackGroup trackGroup, long s, long e) {
        // Millisecond variant of layoutVideoTracksMicros; for example 1000 and 6000 ms give ss =
        // 1.0 and t = 5.0.
        layoutVideoTracks(document, trackGroup, s / 1_000f, (e - s) / 1_000f);
    }

    /**
     * For each timeline point of the text, the clip whose [in, out) holds it gives a reference
     * point: the total stored duration of earlier clips plus the point minus that clip's start
     * time; a point inside no clip leaves its reference unchanged.
     */
    public static void clipTextToGroup(TextTrack textTrack, TrackGroup trackGroup) {
        float textInPoint = textTrack.getInPoint();
        float textOutPoint = textTrack.getOutPoint();
        float startTime = 0;

        for (DomNode child : trackGroup.getChildNodes()) {
            VideoTrack videoTrack = (VideoTrack) child;

            float inPoint = videoTrack.getInPoint();
            float outPoint = videoTrack.getOutPoint();

            if (inPoint <= textInPoint && textInPoint < outPoint) {
                // With the 4 s and 6 s clips laid out at ss = 3, a text in point of 2.0 falls in
                // clip two (in 1, start 1), so the reference is 4 + 2 - 1 = 5.
                ProjectTrackUtils.setTrackRefInPoint(textTrack, startTime + textInPoint - videoTrack.getStartTime());
            }
            if (inPoint <= textOutPoint && textOutPoint < outPoint) {
                ProjectTrackUtils.setTrackRefOutPoint(textTrack, startTime + textOutPoint - videoTrack.getStartTime());
            }

            startTime += getTrackDuration(videoTrack);
        }
    }

    /**
     * Reverses clipTextToGroup: the clip whose source span [cumulative, cumulative + duration)
     * holds the reference point gives a timeline point of its start time plus the offset into that
     * span; the result is not clamped to the clip's in and out points.
     */
    public static void mapTextToGroup(TextTrack textTrack, TrackGroup trackGroup) {
        float refInPoint = ProjectTrackUtils.getTrackRefInPoint(textTrack);
        float refOutPoint = ProjectTrackUtils.getTrackRefOutPoint(textTrack);

        float startTime = 0;

        for (DomNode child : trackGroup.getChildNodes()) {
            VideoTrack videoTrack = (VideoTrack) child;

            float inPoint = startTime;
            float outPoint = ProjectTrackUtils.getTrackDuration(videoTrack) + startTime;

            if (inPoint <= refInPoint && refInPoint < outPoint) {
                // Continuing the earlier example, reference 5 lies in clip two's span [4, 10) with
                // start time 1, so the text in point becomes 1 + (5 - 4) = 2.
                textTrack.setInPoint(videoTrack.getStartTime() + (refInPoint - inPoint));
            }

            if (inPoint <= refOutPoint && refOutPoint < outPoint) {
                textTrack.setOutPoint(videoTrack.getStartTime() + (refOutPoint - inPoint));
            }

            startTime = outPoint;
        }
    }

    public static TrackGroup getVideoGroup(Project project) {
        return findOrCreateVideoGroup(project.getDocument());
    }

    /**
     * Places the new clip at timelineAt, with length taken from the file, and appends it to the
     * video group; neither the document duration nor the other clips are changed here.
     */
    public static VideoTrack addVideoTrack(Project project, String path, float timelineAt) {
        TixelDocument document = project.getDocument();
        TrackGroup trackGroup = ProjectTrackUtils.getVideoGroup(project);

        VideoTrack videoTrack = document.createNode(VideoTrack.class);
        ProjectTrackUtils.setVideoPath(videoTrack, path);

        float duration = ProjectTrackUtils.getTrackDuration(videoTrack);

        videoTrack.setStartTime(timelineAt);
        videoTrack.setInPoint(timelineAt);
        videoTrack.setOutPoint(timelineAt + duration);

        trackGroup.appendChild(videoTrack);

        return videoTrack;
    }

    public static String getDraftKey(TixelDocument document) {
        // The draft key is kept in Metadata1, which is created if the document holds none.
        Metadata1 metadata = findOrCreateMetadata(document);
        return metadata.draftKey;
    }

    public static void setDraftKey(TixelDocument document, String draftKey) {
        Metadata1 metadata = findOrCreateMetadata(document);
        metadata.draftKey = draftKey;
    }

    public static void clearGroup(TrackGroup group) {
        // Removes the first child until none is left, so the group is empty on return.
        while (group.hasChildNodes()) {
            group.removeChild(group.getFirstChild());
        }
    }

    /**
     * A new video group is named and appended at the end of the root.
     */
    public static TrackGroup findOrCreateVideoGroup(TixelDocument document) {
        TrackGroup trackGroup = document.getDocumentElement();
        TrackGroup videoGroup = (TrackGroup) findChildByName(trackGroup, VIDEO_TRACK_GROUP_NAME);
        if (null == videoGroup) {
            videoGroup = document.createNode(TrackGroup.class);
            videoGroup.setName(VIDEO_TRACK_GROUP_NAME);
            replaceChildByName(trackGroup, VIDEO_TRACK_GROUP_NAME, videoGroup);
        }
        return videoGroup;
    }

    public static void removeVideoClipAt(Project project, int position) {
        TixelDocument document = project.getDocument();

        // The boolean result of removeVideoTrackAt is discarded here.
        removeVideoTrackAt(document, position);
    }

    /**
     * When item(position) gives no node, nothing changes and false is returned; otherwise the clip
     * is removed and the rest are packed from 0 with the duration recomputed.
     */
    public static boolean removeVideoTrackAt(TixelDocument document, int position) {
        TrackGroup trackGroup = findOrCreateVideoGroup(document);
        DomNode videoTrack = trackGroup.getChildNodes().item(position);
        if (null != videoTrack) {
            trackGroup.removeChild(videoTrack);

            relayoutVideoTracks(document, trackGroup);
        }
        return (null != videoTrack);
    }

    /**
     * Only creates the track and attaches it to the end of the video group; its timing is unset
     * until appendVideoTrack or a layout method runs.
     */
    public static VideoTrack appendNewVideoTrack(Project project) {
        TixelDocument document = project.getDocument();

        VideoTrack videoTrack = document.createNode(VideoTrack.class);

        TrackGroup trackGroup = findOrCreateVideoGroup(document);
        trackGroup.appendChild(videoTrack);

        return videoTrack;
    }

    public static int getVideoClipCount(Project project) {
        // Counts the direct children of the video group, creating the group if it is missing.
        return findOrCreateVideoGroup(project.getDocument()).getChildNodes().getLength();
    }

    public static boolean isVideoGroupEmpty(Project project) {
        return !findOrCreateVideoGroup(project.getDocument()).hasChildNodes();
    }

    public static void clearVideoTracks(Project project) {
        TixelDocument document = project.getDocument();
        clearGroup(findOrCreateVideoGroup(document));
        // Resetting the duration to 0 lets the next appendVideoTrack start at time 0.
        document.setDuration(0);
    }

    public static VideoTrack getVideoTrackAt(Project project, int index) {
        // The cast assumes every child of the video group is a VideoTrack.
        return (VideoTrack) getVideoGroup(project).getChildNodes().item(index);
    }

    /**
     * Returns null for an empty video group; otherwise it takes a thumbnail of the first clip at
     * its trim offset, for example in point 0 and start time -1.5 give 1500 ms.
     */
    public static Bitmap getFirstFrameBitmap(TixelDocument document) {
        TrackGroup group = findOrCreateVideoGroup(document);
        if (!group.hasChildNodes()) {
            return null;
        }

        VideoTrack track = (VideoTrack) group.getFirstChild();

        float position = track.getInPoint() - track.getStartTime();
        int timeMs = (int) (position * 1_000f);

        return MediaUtils.createThumbnail(track.getPath(), timeMs, -1);
    }

    public static int getDurationMs(Project project) {
        // Seconds to milliseconds, truncated toward zero.
        return (int) (project.getDocument().getDuration() * 1_000f);
    }

    public static float getDurationSeconds(Project project) {
        return project.getDocument().getDuration();
    }

    /**
     * Searches only direct children and returns the first match; Objects.equals lets children
     * without a name be compared, and every child must be a Track for the cast to succeed.
     */
    @Nullable
    public static Track findChildByName(@NonNull Track track, @NonNull String name) {
        for (DomNode childNode : track.getChildNodes()) {
            Track childTrack = (Track) childNode;
            if (Objects.equals(name, childTrack.getName())) {
                return childTrack;
            }
        }
        return null;
    }

    @Nullable
    private static <T extends Track> T findChildOfType(@NonNull Track track, Class<T> clazz) {
        for (DomNode childNode : track.getChildNodes()) {
            if (clazz.isInstance(childNode)) {
                return clazz.cast(childNode);
            }
        }
        return null;
    }

    /**
     * Replaces the first match in its current position, removes it when the replacement is null,
     * or appends the replacement when there is no match.
     */
    private static <T extends Track> void replaceChildOfType(@NonNull Track track, @NonNull Class<T> clazz, @Nullable T replacementNode) {
        T oldNode = findChildOfType(track, clazz);
        if (null == oldNode) {
            if (null != replacementNode) {
                track.appendChild(replacementNode);
            }
        } else {
            if (null != replacementNode) {
                track.replaceChild(replacementNode, oldNode);
            } else {
                track.removeChild(oldNode);
            }
        }
    }

    /**
     * Arrays.copyOf returns a new array sized to the child count, so callers must use the returned
     * array; each child is deep-cloned, for example passing an empty array returns one filled with
     * every child's clone.
     */
    public static <T> T[] cloneChildrenTo(TrackGroup trackGroup, T[] dst) {
        NodeList<? extends DomNode> nodes = trackGroup.getChildNodes();

        dst = Arrays.copyOf(dst, nodes.getLength());
        {
            int i = 0;
            for (DomNode v : nodes) {
                dst[i++] = (T) v.cloneNode(true);
            }
        }
        return dst;
    }

    /**
     * Scans all direct children and keeps the last match, unlike replaceChildOfType, which works
     * on the first match; then replaces it, removes it when replacementNode is null, or appends
     * replacementNode.
     */
    public static <T extends DomNode> void replaceChildNodeOfType(DomNode group, Class<T> clazz, T replacementNode) {
        DomNode oldNode = null;
        for (DomNode node = group.getFirstChild(); null != node; node = node.getNextSibling()) {
            if (clazz.isInstance(node)) {
                oldNode = node;
            }
        }

        if (oldNode != null) {
            if (null != replacementNode) {
                group.replaceChild(replacementNode, oldNode);
            } else {
                group.removeChild(oldNode);
            }
        } else if (null != replacementNode) {
            group.appendChild(replacementNode);
        }
    }

    public static float getAspectRatio(Project project) {
        TixelDocument document = project.getDocument();
        // Float division of width by height, for example 720 by 1280 gives 0.5625; a height of 0
        // gives Infinity, or NaN when the width is also 0.
        return document.getWidth() / (float) document.getHeight();
    }

    public static void setSpeedLevel(Project project, int speedLevel) {
        Metadata1 metadata = getMetadata(project);
        // The speed level is stored in Metadata1 and returned as is by getSpeedLevel.
        metadata.speedLevel = speedLevel;
    }

    public static int getSpeedLevel(Project project) {
        Metadata1 metadata = getMetadata(project);
        return metadata.speedLevel;
    }

    /*
     *
     * Text Tracks
     *
     */

    @NonNull
    public static TrackGroup getTextGroup(Project project) {
        return findOrCreateTextGroup(project.getDocument());
    }

    /**
     * A new text group is named and appended at the end of the root; isPristine relies on this
     * group existing.
     */
    @NonNull
    public static TrackGroup findOrCreateTextGroup(TixelDocument document) {
        TrackGroup trackGroup = document.getDocumentElement();
        TrackGroup textGroup = (TrackGroup) findChildByName(trackGroup, TEXT_TRACK_GROUP_NAME);
        if (null == textGroup) {
            textGroup = document.createNode(TrackGroup.class);
            replaceChildByName(trackGroup, TEXT_TRACK_GROUP_NAME, textGroup);
        }
        return textGroup;
    }

    public static void addTextTrack(Project project, TextTrack textTrack) {
        // The track is appended as given; createTextTrack gives it the text shard mask but does
        // not attach it.
        TrackGroup group = getTextGroup(project);
        group.appendChild(textTrack);
    }

    public static void removeTextTrack(Project project, TextTrack textTrack) {
        TrackGroup group = getTextGroup(project);
        group.removeChild(textTrack);
    }

    public static void clearTextTracks(Project project) {
        TrackGroup group = getTextGroup(project);
        clearGroup(group);
    }

    public static TextTrack createTextTrack(Project project) {
        TixelDocument document = project.getDocument();
        TextTrack textTrack = document.createNode(TextTrack.class);
        textTrack.setShardMask(SHARD_MASK_TEXT);
        return textTrack;
    }

    /**
     * The new track is not attached; setAudioClip, setMusicRange and resetAudioTrack attach it
     * with attachMusicTrack.
     */
    public static AudioTrack createProjectAudioTrack(Project project) {
        TixelDocument document = project.getDocument();
        return document.createNode(AudioTrack.class);
    }

    @NonNull
    public static FaceShaperTrack findOrCreateFaceShaperTrack(@NonNull TixelDocument document) {
        TrackGroup group = document.getDocumentElement();

        FaceShaperTrack faceShaperTrack = findChildOfType(group, FaceShaperTrack.class);
        if (null == faceShaperTrack) {
            {
                faceShaperTrack = document.createNode(FaceShaperTrack.class);
                faceShaperTrack.setShardMask(SHARD_MASK_FACE_SHAPER);
            }
            group.appendChild(faceShaperTrack);
        }

        return faceShaperTrack;
    }

    @NonNull
    public static SkinBeautifierTrack findOrCreateSkinBeautifierTrack(@NonNull TixelDocument document) {
        TrackGroup group = document.getDocumentElement();

        SkinBeautifierTrack skinBeautifierTrack = findChildOfType(group, SkinBeautifierTrack.class);

        if (null == skinBeautifierTrack) {
            {
                skinBeautifierTrack = document.createNode(SkinBeautifierTrack.class);
                skinBeautifierTrack.setShardMask(SHARD_MASK_SKIN_BEAUTIFIER);
            }
            group.appendChild(skinBeautifierTrack);
        }

        return skinBeautifierTrack;
    }

    public static TixelDocument getNodeFactory() {
        // Returns a new, separate document on each call; nodes made from it are adopted by
        // addImageTrack before being added to a project.
        return SessionFactory.createDocument();
    }

    @NonNull
    private static TrackGroup findOrCreateImageGroup(TixelDocument document) {
        TrackGroup trackGroup = document.getDocumentElement();
        TrackGroup imageGroup = (TrackGroup) findChildByName(trackGroup, IMAGE_TRACK_GROUP_NAME);
        if (null == imageGroup) {
            imageGroup = document.createNode(TrackGroup.class);
            replaceChildByName(trackGroup, IMAGE_TRACK_GROUP_NAME, imageGroup);
        }
        return imageGroup;
    }

    @NonNull
    public static TrackGroup getImageGroup(Project project) {
        return findOrCreateImageGroup(project.getDocument());
    }

    public static void addImageTrack(Project project, ImageTrack imageTrack) {
        TixelDocument document = project.getDocument();
        TrackGroup group = findOrCreateImageGroup(document);
        // The track is adopted into the project's document before it is appended, so a track
        // created from another document can be added.
        ImageTrack internalImageTrack = document.adoptNode(imageTrack);
        group.appendChild(internalImageTrack);
    }

    public static void removeImageTrack(Project project, ImageTrack imageTrack) {
        TixelDocument document = project.getDocument();
        TrackGroup group = findOrCreateImageGroup(document);
        // Removes the given track from the image group; the track must be a child of that group.
        group.removeChild(imageTrack);
    }

    public static void clearImageTracks(Project project) {
        TrackGroup group = ProjectTrackUtils.getImageGroup(project);
        ProjectTrackUtils.clearGroup(group);
    }

    public static void setTextLeft(TextTrack track, float position) {
        // Each text edge setter passes 2 as the second argument to the matching TextTrack setter.
        track.setLeft(position, 2);
    }

    public static void setTextRight(TextTrack track, float position) {
        track.setRight(position, 2);
    }

    public static void setTextTop(TextTrack track, float position) {
        track.setTop(position, 2);
    }

    public static void setTextBottom(TextTrack track, float position) {
        track.setBottom(position, 2);
    }

    public static void setBackgroundImage(Project project, String path) {
        TixelDocument document = project.getDocument();
        TrackGroup root = document.getDocumentElement();
        // The background image is created once, with mask 0, as the root's first child, so it
        // comes before every other track in document order; later calls only change its path.
        ImageTrack track = (ImageTrack) findChildByName(root, ProjectTrackUtils.BACKGROUND_IMAGE_NAME);
        if (null == track) {
            // create node
            track = document.createNode(ImageTrack.class);
            track.setName(ProjectTrackUtils.BACKGROUND_IMAGE_NAME);
            // properties
            track.setShardMask(0);
            // insert as the first child of the root
            insertFirstChild(root, track);
        }

        track.setPath(path);
    }

    /**
     * Preorder depth-first search: each child is tested before its own subtree, and the first
     * match wins; null means no match anywhere below root.
     */
    public static <T extends Track> T findDescendantOfType(DomNode root, Class<T> clazz) {
        for (DomNode child : root.getChildNodes()) {
            if (clazz.isInstance(child)) {
                return (T) child;
            }

            T track = findDescendantOfType(child, clazz);
            if (null != track) {
                return track;
            }
        }

        return null;
    }

    /**
     * Inserts before the current first child, or appends when root has no children, so child ends
     * up first either way.
     */
    public static void insertFirstChild(DomNode root, DomNode child) {
        DomNode first = root.getFirstChild();
        if (null != first) {
            root.insertBefore(child, first);
        } else {
            root.appendChild(child);
        }
    }

    /**
     * Stores the width and height as integer properties on the track; addVideoClipAt uses this to
     * give a new clip the canvas size.
     */
    public static void setVideoSize(VideoTrack videoTrack, int width, int height) {
        videoTrack.setIntegerProperty(39, width);
        videoTrack.setIntegerProperty(40, height);
    }
}
