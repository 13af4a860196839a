/*
 * Reads a timeline JSON file from a path and extracts the parts other code needs: placeholder
 * media tags and selector positions, per-track text data enriched from material and source lists,
 * sticker and music clip ids, and the canvas size. Each public static method reads and parses the
 * file by itself, so calls share no state. Results come back either as the return value or in
 * collections the caller passes in, which are only appended to and never cleared. Unusable input
 * yields TYPE_INVALID, null or a default size, depending on the method.
 */
package com.taobao.android.publisher.modules.camera.marvel;

import android.text.TextUtils;
import android.util.Size;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.media.MediaFileUtils;
import app.media.JsonUtils3;

public class TimelineJsonParser {

    /**
     * Sentinel value of -1. It separates a failed read from a real media type, which fastjson
     * reports as 0 when the key is absent.
     */
    public static final int TYPE_INVALID = -1;

    /**
     * Fills the caller's tags map with placeholder items from "tag.items" and appends selector
     * positions from "tag.selectors.mediasPlaceHolders.tags". Returns the root "mediaType", or
     * TYPE_INVALID when the file text is empty or the items array is absent.
     */
    public static int parseMediaTags(String jsonPath, final SparseArray<MediaTag> tags,
                                     final LinkedList<Integer> selectorTags) {

        String json = MediaFileUtils.readTextFile(jsonPath);
        if (TextUtils.isEmpty(json)) {
            return TYPE_INVALID;
        }
        JSONObject root = JSON.parseObject(json);
        final JSONArray mediaTagsArray = JsonUtils3.getJsonArray(root, "tag", "items");
        if (mediaTagsArray == null) {
            return TYPE_INVALID;
        }
        // getIntValue gives 0 for a missing key, so a successful parse can still return 0.
        final int mediaType = root.getIntValue("mediaType");
        JsonUtils3.forEachIndexed(mediaTagsArray, new KeyValueVisitor<Integer, Object>() {
            @Override
            public void visit(Integer key, Object value) {
                // Only object items whose "type" equals "mediasPlaceHolder", ignoring case, become
                // tags. All other items are skipped silently.
                if (value instanceof JSONObject && "mediasPlaceHolder"
                        .equalsIgnoreCase(((JSONObject) value).getString("type"))) {
                    try {
                        // A missing "id" gives a null Integer, and putting it into the SparseArray
                        // unboxes it and throws. The catch absorbs this, so only that item is
                        // dropped.
                        Integer tirVarId = ((JSONObject) value).getInteger("id");
                        MediaTag mediaTag = new MediaTag((JSONObject) value);
                        // An item with an empty target clip is not stored. A later item with the
                        // same id replaces the earlier one, because SparseArray.put overwrites.
                        if (!TextUtils.isEmpty(mediaTag.mTargetClip)) {
                            tags.put(tirVarId, mediaTag);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        //获取需要智能选择的位置
        JSONArray selectorTagsArray = JsonUtils3.getJsonArray(root, "tag", "selectors"
                , "mediasPlaceHolders", "tags");
        JsonUtils3.forEachIndexed(selectorTagsArray, new KeyValueVisitor<Integer, Object>() {
            @Override
            public void visit(Integer key, Object value) {
                // Only values that fastjson parsed as Integer are kept, in array order. Strings,
                // decimals and nested objects are ignored.
                if (value instanceof Integer) {
                    selectorTags.addLast((Integer) value);
                }
            }
        });
        return mediaType;


    }

    /**
     * Builds one text-data entry per track from that track's first clip. It then copies transform
     * values from the matching "mtlLibs.extras" entry and a file path from the matching
     * "sources.extras" entry. Returns null when the file text is empty or there are no tracks.
     */
    public static List<MarvelTextData> parseTracks(String jsonPath) {
        String json = MediaFileUtils.readTextFile(jsonPath);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject root = JSON.parseObject(json);
        JSONArray tracksArray = JsonUtils3.getJsonArray(root, "tracks");
        if (tracksArray == null || tracksArray.isEmpty()) {
            return null;
        }
        List<MarvelTextData> textDataList = new ArrayList<>();
        // Every track entry must be a JSON object, or the cast throws ClassCastException.
        for (Object track : tracksArray) {
            MarvelTextData textData = new MarvelTextData();
            textData.trackId = ((JSONObject) track).getString("id");
            textData.trackType = ((JSONObject) track).getString("type");
            JSONArray clipsArray = ((JSONObject) track).getJSONArray("clips");
            if (clipsArray == null || clipsArray.isEmpty()) {
                // A single track without clips discards everything parsed so far, and the whole
                // call returns null.
                return null;
            }
            // Only the first clip is read; any further clips in the track are ignored.
            JSONObject clip = clipsArray.getJSONObject(0);
            textData.clipId = clip.getString("id");
            textData.initialClipId = textData.clipId;
            textData.resId = clip.getString("resId");
            textData.startTimeUs = clip.getLong("startTimeUs");
            textData.stopTimeUs = clip.getLong("stopTimeUs");
            // Example: start 1000000 and stop 3500000 give a duration of 2500000 microseconds.
            textData.durationUs = textData.stopTimeUs - textData.startTimeUs;
            JSONArray materials = clip.getJSONArray("materials");
            if (materials != null && !materials.isEmpty()) {
                // Only the first material id is linked. When there are no materials, materialId
                // keeps its default and no extras entry can match it.
                textData.materialId = materials.getString(0);
            }
            textDataList.add(textData);
        }

        JSONArray mtlLibsExtras = JsonUtils3.getJsonArray(root, "mtlLibs", "extras");
        // An absent or empty list leaves the material values at their defaults; the
        // "sources.extras" pass below still runs.
        if (mtlLibsExtras == null) {
            mtlLibsExtras = new JSONArray();
        }
        for (MarvelTextData textData : textDataList) {

            for (Object mtlLib : mtlLibsExtras) {
                if (!(mtlLib instanceof JSONObject)) {
                    continue;
                }
                String id = ((JSONObject) mtlLib).getString("id");
                // A null extras id, or a materialId that differs, is skipped. So a null materialId
                // never matches.
                if (id == null || !id.equals(textData.materialId)) {
                    continue;
                }
                JSONObject dblMap = ((JSONObject) mtlLib).getJSONObject("dblMap");
                // Each key that is present sets both the current field and its initial copy. An
                // absent key leaves both unchanged, so extras can override any subset of the six
                // values.
                if (dblMap.containsKey("intensity")) {
                    textData.intensity = dblMap.getFloat("intensity");
                    textData.initialIntensity = textData.intensity;
                }
                if (dblMap.containsKey("rotate")) {
                    textData.rotate = dblMap.getFloat("rotate");
                    textData.initialRotate = textData.rotate;
                }
                if (dblMap.containsKey("xOffset")) {
                    textData.xOffset = dblMap.getFloat("xOffset");
                    textData.initialXOffset = textData.xOffset;
                }
                if (dblMap.containsKey("yOffset")) {
                    textData.yOffset = dblMap.getFloat("yOffset");
                    textData.initialYOffset = textData.yOffset;
                }
                if (dblMap.containsKey("xScale")) {
                    textData.xScale = dblMap.getFloat("xScale");
                    textData.initialXScale = textData.xScale;
                }
                if (dblMap.containsKey("yScale")) {
                    textData.yScale = dblMap.getFloat("yScale");
                    textData.initialYScale = textData.yScale;
                }
                // The search stops at the first matching extras entry, so duplicate ids further
                // down the list are never applied.
                break;
            }
        }
        JSONArray sourcesExtra = JsonUtils3.getJsonArray(root, "sources", "extras");
        if (sourcesExtra == null || sourcesExtra.isEmpty()) {
            return textDataList;
        }
        // The loop runs over sources on the outside and text data on the inside. If two sources
        // share an id, the later one overwrites the path on the same entry.
        for (Object source : sourcesExtra) {
            if (!(source instanceof JSONObject)) {
                continue;
            }
            String id = ((JSONObject) source).getString("id");
            for (MarvelTextData textData : textDataList) {
                if (id == null || !id.equals(textData.resId)) {
                    continue;
                }
                textData.resPath = ((JSONObject) source).getString("path");
                // Only the first text-data entry with this resId receives the path. Other tracks
                // that share the same resId keep their previous resPath.
                break;
            }
        }
        return textDataList;
    }

    /**
     * 收集贴纸相关的clipId
     */
    public static int collectStickerClipIds(String jsonPath, final LinkedList<String> clipIds) {
        // Every path returns TYPE_INVALID, including success, so the return value signals nothing.
        // The caller must read the results from clipIds.
        String json = MediaFileUtils.readTextFile(jsonPath);
        if (TextUtils.isEmpty(json)) {
            return TYPE_INVALID;
        }
        JSONObject root = JSON.parseObject(json);
        JSONArray tracksArray = JsonUtils3.getJsonArray(root, "tracks");
        if (tracksArray == null || tracksArray.isEmpty()) {
            return TYPE_INVALID;
        }

        JsonUtils3.forEachIndexed(tracksArray, new KeyValueVisitor<Integer, Object>() {
            @Override
            public void visit(Integer key, Object value) {
                // Both the track "type" and each clip's "clipType" must equal "sticker", ignoring
                // case. A sticker clip inside a track of another type is not collected.
                if (!(value instanceof JSONObject) || !"sticker"
                        .equalsIgnoreCase(((JSONObject) value).getString("type"))) {
                    return;
                }
                JSONArray clips = JsonUtils3.getJsonArray(
                        (JSONObject) value, "clips");
                if (clips == null || clips.isEmpty()) {
                    return;
                }
                JsonUtils3.forEachIndexed(clips, new KeyValueVisitor<Integer, Object>() {
                    @Override
                    public void visit(Integer key, Object value) {
                        if (!(value instanceof JSONObject) || !"sticker"
                                .equalsIgnoreCase(
                                        ((JSONObject) value).getString("clipType"))) {
                            return;
                        }
                        // Ids are appended in track order, then clip order. A clip without "id"
                        // adds a null entry.
                        clipIds.add(((JSONObject) value).getString("id"));
                    }
                });
            }
        });
        return TYPE_INVALID;
    }

    /**
     * 收集音乐相关的clipId
     */
    public static int collectMusicClipIds(String jsonPath, final LinkedList<String> clipIds) {
        // This follows the same walk as the sticker collector, but matches "music" on both the
        // track type and the clip type. It also returns TYPE_INVALID on every path.
        String json = MediaFileUtils.readTextFile(jsonPath);
        if (TextUtils.isEmpty(json)) {
            return TYPE_INVALID;
        }
        JSONObject root = JSON.parseObject(json);
        JSONArray tracksArray = JsonUtils3.getJsonArray(root, "tracks");
        if (tracksArray == null || tracksArray.isEmpty()) {
            return TYPE_INVALID;
        }

        JsonUtils3.forEachIndexed(tracksArray, new KeyValueVisitor<Integer, Object>() {
            @Override
            public void visit(Integer key, Object value) {
                if (!(value instanceof JSONObject) || !"music"
                        .equalsIgnoreCase(((JSONObject) value).getString("type"))) {
                    return;
                }
                JSONArray clips = JsonUtils3.getJsonArray(
                        (JSONObject) value, "clips");
                if (clips == null || clips.isEmpty()) {
                    return;
                }
                JsonUtils3.forEachIndexed(clips, new KeyValueVisitor<Integer, Object>() {
                    @Override
                    public void visit(Integer key, Object value) {
                        if (!(value instanceof JSONObject) || !"music"
                                .equalsIgnoreCase(
                                        ((JSONObject) value).getString("clipType"))) {
                            return;
                        }
                        clipIds.add(((JSONObject) value).getString("id"));
                    }
                });
            }
        });
        return TYPE_INVALID;
    }

    public static Size parseCanvasSize(String jsonPath) {
        // The 720 by 960 default is returned when the file text is empty, when "config.i64Map" is
        // missing or empty, or when either dimension is invalid.
        Size defaultSize = new Size(720, 960);
        String json = MediaFileUtils.readTextFile(jsonPath);
        if (TextUtils.isEmpty(json)) {
            return defaultSize;
        }
        JSONObject root = JSON.parseObject(json);
        JSONObject i64map = JsonUtils3.getJsonObject(root, "config", "i64Map");
        if (i64map == null || i64map.isEmpty()) {
            return defaultSize;
        }
        // getIntValue turns a missing key into 0, which the check below treats like any other
        // non-positive value.
        int width = i64map.getIntValue("width");
        int height = i64map.getIntValue("height");
        // Example: width 1080 with height 0 falls back to the 720 by 960 default; both dimensions
        // must be positive for a custom size.
        if (width <= 0 || height <= 0) {
            return defaultSize;
        } else {
            return new Size(width, height);
        }
    }

};
