/*
 * Builds a draft project's track tree from editing state kept for each photo. Callers first call
 * ensureSize with the photo count, which creates one PhotoTracks per photo. Each PhotoTracks holds
 * image, filter and paster nodes made by the project's document. The setters then write into the
 * entry at a given index, storing the matrix, tags and filter info as JSON strings in the track's
 * extras map. build places each photo's group, in list order, under a new root TrackGroup and sets
 * that root as the project's root track.
 */
package com.taobao.taopai.business.draft;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.image.edit.entities.Paster;
import com.taobao.taopai.business.image.edit.tag.TagManager;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.tixel.dom.NodeFactory;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.PasterTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectTrackBuilder {

    private Project project;
    /**
     * There is one entry per photo, and its list index is the index the setters take.
     */
    private ArrayList<PhotoTracks> photoTracks = new ArrayList<>(16);

    public ProjectTrackBuilder(@NonNull Project project) {
        this.project = project;
    }

    /***
     * 如果草稿中有N张图片，则需要调用ensureSize(N)
     */
    public void ensureSize(int size) {
        TixelDocument document = project.getDocument();
        int before = photoTracks.size();
        // Only the missing entries are added. ensureSize(3) with 1 entry adds 2, while
        // ensureSize(3) with 5 entries adds none and keeps all 5.
        for (int i = 0; i < size - before; i++) {
            photoTracks.add(new PhotoTracks(document));
        }
    }

    public void setPhotoTransform(int index, Matrix matrix, int orientation, RectF cropRect) {
        ImageTrack imageTrack = photoTracks.get(index).getImageTrack();
        // Without a matrix nothing is written, not even the orientation or the crop rectangle.
        if (imageTrack == null || matrix == null) {
            return;
        }
        imageTrack.setOrientation(orientation);
        imageTrack.setCropRect(cropRect);
        // The Matrix is wrapped in SerializableMatrix so that it can be turned into a JSON string
        // and stored under "draft_key_matrix".
        SerializableMatrix sm = new SerializableMatrix(matrix);
        getOrCreateExtras(imageTrack).put("draft_key_matrix", JSON.toJSONString(sm));
    }

    /**
     * The extras map is created lazily with capacity 16 and reused on later calls, so the matrix,
     * tag and filter keys can sit side by side on a track.
     */
    @NonNull
    public Map<String, String> getOrCreateExtras(Track track) {
        if (track.getExtras() == null) {
            track.setExtras(new HashMap<String, String>(16));
        }
        return track.getExtras();
    }

    public void setPhotoTags(int index, TagManager tagManager) {
        if (tagManager == null) {
            return;
        }

        ImageTrack imageTrack = photoTracks.get(index).getImageTrack();
        if (imageTrack == null) {
            return;
        }

        JSONArray array = tagManager.toJsonArray();
        // An empty or null tag array writes nothing and leaves any earlier tag value in place.
        if (array != null && array.size() > 0) {
            getOrCreateExtras(imageTrack).put("draft_key_tag", array.toJSONString());
        }
    }

    public void addPaster(int index, Paster paster, float scale, float rotation, Point point) {
        PhotoTracks group = photoTracks.get(index);
        ArrayList<PasterTrack> pasterTracks = group.getPasterTracks();
        if (pasterTracks == null) {
            return;
        }

        // The paster node comes from the same document as the photo's other tracks. Here it only
        // joins the list, and it becomes a child of the group when buildGroup runs.
        PasterTrack pasterTrack = group.getDocument().createNode(PasterTrack.class);
        pasterTrack.setScale(scale);
        pasterTrack.setRotationZ(rotation, 3);
        pasterTrack.setPosition(point);
        pasterTrack.setSourceUri(paster.getImgUrl());
        pasterTracks.add(pasterTrack);
    }

    public void setPhotoFilter(int index, FilterRes1 filterInfo) {
        FilterTrack filterTrack = photoTracks.get(index).getFilterTrack();
        getOrCreateExtras(filterTrack).put("draft_key_filter_info", JSON.toJSONString(filterInfo));
    }

    public void setPhotoPath(int index, String path) {
        // 资源文件可能不存在
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }

        ImageTrack imageTrack = photoTracks.get(index).getImageTrack();
        imageTrack.setPath(path);
    }

    public Project build() {
        // Each call creates a fresh root, and getGroup rebuilds every photo group before it is
        // attached.
        TrackGroup root = project.getDocument().createNode(TrackGroup.class);
        for(PhotoTracks group : photoTracks) {
            root.appendChild(group.getGroup());
        }
        project.setRootTrack(root);
        return project;
    }

    public class PhotoTracks {
        private final NodeFactory document;
        private final ImageTrack imageTrack;
        private final TrackGroup trackGroup;
        private final FilterTrack filterTrack;
        private ArrayList<PasterTrack> pasterTracks = new ArrayList<>(8);

        public PhotoTracks(NodeFactory document) {
            this.document = document;
            imageTrack = this.document.createNode(ImageTrack.class);
            trackGroup = this.document.createNode(TrackGroup.class);
            filterTrack = this.document.createNode(FilterTrack.class);
        }

        public ImageTrack getImageTrack() {
            return imageTrack;
        }

        public ArrayList<PasterTrack> getPasterTracks() {
            return pasterTracks;
        }

        public NodeFactory getDocument() {
            return document;
        }

        public FilterTrack getFilterTrack() {
            return filterTrack;
        }

        private TrackGroup buildGroup() {
            // The group is cleared first so that repeated builds do not add duplicate children.
            // The child order is the filter, then the image, then the pasters in the order they
            // were added.
            ProjectDocumentHelper.clearGroup(trackGroup);
            trackGroup.appendChild(filterTrack);
            trackGroup.appendChild(imageTrack);
            for (PasterTrack pasterTrack : pasterTracks) {
                trackGroup.appendChild(pasterTrack);
            }
            return trackGroup;
        }

        public TrackGroup getGroup() {
            return buildGroup();
        }
    }
}
