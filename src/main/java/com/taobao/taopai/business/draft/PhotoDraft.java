/*
 * Builds an in-memory photo-edit project one page at a time, with all nodes created from the
 * project's TixelDocument. Each page holds an image track, a filter track, a list of paster
 * tracks, and two drawing tracks for graffiti and mosaic. Callers first call ensurePages for
 * enough pages, then set the image path, transform, tags, filter, pasters, graffiti and mosaic by
 * page index. Each setter indexes pageList, so an index at or past the page count throws. The tag
 * and filter extras use the same draft_key_* keys and names that DraftRepository reads on restore.
 * buildProject then puts every page's track group under a fresh root and sets it on the project,
 * the shape DraftRepository.saveProject walks.
 */
package com.taobao.taopai.business.draft;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.image.edit.entities.Paster;
import com.taobao.taopai.business.image.edit.tag.TagManager;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;

import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.PasterTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.GraffitiOverlay;
import app.media.MosaicOverlay;
import app.media.PathProperty;
import app.media.PathShape;
import app.media.ShapeFactory;
import app.media.StrokePaint;

/**
 * 图片草稿
 *
 */

public class PhotoDraft {
    public transient static volatile IpChange $ipChange;
    /**
     * Pages in index order; the list grows only through ensurePages and never shrinks.
     */
    private ArrayList<PhotoDraftPage> pageList = new ArrayList<>(16);
    /**
     * Supplies the document that creates every node, and receives the root built by buildProject.
     */
    private Project project;

    public PhotoDraft(@NonNull Project project) {
        this.project = project;
    }

    public void ensurePages(int pageCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(pageCount)});
            return;
        }
        // Only the missing pages are added, and existing pages keep their content: with 2 pages,
        // ensurePages(5) adds 3; ensurePages(1) adds none, because the loop bound is negative.
        TixelDocument document = project.getDocument();
        int currentCount = pageList.size();
        for (int i = 0; i < pageCount - currentCount; i++) {
            pageList.add(new PhotoDraftPage(document));
        }
    }

    public void setImageTransform(int position, Matrix displacement,
                                  int orientation,
                                  RectF cropRectangle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILandroid/graphics/Matrix;ILandroid/graphics/RectF;)V", new Object[]{this, new Integer(position), displacement, new Integer(orientation), cropRectangle});
            return;
        }
        PhotoDraftPage photoDraftPage = pageList.get(position);
        ImageTrack imageTrack = null;
        if ((imageTrack = PhotoDraftPage.getImageTrack(photoDraftPage)) == null) {
            return;
        }
        // A null matrix returns before the orientation and crop are touched, so the track keeps
        // its earlier values.
        if (displacement == null) {
            return;
        }
        imageTrack.setOrientation(orientation);
        imageTrack.setCropRect(cropRectangle);
        // The matrix is wrapped in SerializableMatrix and stored as a JSON string under
        // "draft_key_matrix" in the image track's extras.
        SerializableMatrix sm = new SerializableMatrix(displacement);
        Map<String, String> extra = extrasOf(imageTrack);
        extra.put("draft_key_matrix", JSON.toJSONString(sm));
    }

    @NonNull
    public Map<String, String> extrasOf(Track track) {
        IpChange ipChange = $ipChange;


        if (ipChange instanceof IpChange) {
            return (Map<String, String>) ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/Track;)Ljava/util/Map;", new Object[]{this, track});
        }

        // Creates and attaches a map only when the track has none; the returned map is the track's
        // own, so entries put into it are stored on the track.
        if (track.getExtras() == null) {
            track.setExtras(new HashMap<>(16));
        }
        return track.getExtras();
    }

    public void setTags(int position, TagManager tagManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/business/image/edit/tag/j;)V", new Object[]{this, new Integer(position), tagManager});
            return;
        }
        // A null manager, or a null or empty tag array, leaves any tag extra stored earlier
        // unchanged.
        if (tagManager == null) return;
        PhotoDraftPage photoDraftPage = pageList.get(position);
        ImageTrack imageTrack = null;
        if ((imageTrack = PhotoDraftPage.getImageTrack(photoDraftPage)) == null) return;
        JSONArray Tags = tagManager.toJsonArray();
        if (Tags == null || Tags.size() <= 0) {
            return;
        }
        Map<String, String> extra = extrasOf(imageTrack);
        // Stored as a JSON array string, the form restoreTracks parses back into a Tag list.
        extra.put("draft_key_tag", Tags.toJSONString());
    }

    public void addPaster(int position, Paster paster,
                          float scale,
                          float rotation,
                          Point displacement) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/business/image/edit/entities/Paster;FFLandroid/graphics/Point;)V", new Object[]{this, new Integer(position), paster, new Float(scale), new Float(rotation), displacement});
            return;
        }
        PhotoDraftPage photoDraftPage = pageList.get(position);
        ArrayList<PasterTrack> arrayList = null;
        // Every call creates a new PasterTrack; repeated calls add more pasters and never replace
        // one.
        if ((arrayList = PhotoDraftPage.getPasterTracks(photoDraftPage)) == null) return;
        TixelDocument document = PhotoDraftPage.getDocument(photoDraftPage);
        // The track is created from the page's own document.
        PasterTrack pasterTrack = document.createNode(PasterTrack.class);
        pasterTrack.setScale(scale);
        pasterTrack.setRotationZ(rotation, 3);
        pasterTrack.setPosition(displacement);
        pasterTrack.setSourceUri(paster.getImgUrl());
        // The paster joins the page's list only; it enters the track tree when buildTrackGroup
        // runs.
        arrayList.add(pasterTrack);
    }


    public void setFilter(int position, FilterRes1 filterRes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/business/beautysticker/json/FilterRes1;)V", new Object[]{this, new Integer(position), filterRes});
            return;
        }
        PhotoDraftPage photoDraftPage = pageList.get(position);
        FilterTrack filterTrack = PhotoDraftPage.getFilterTrack(photoDraftPage);
        // Each call overwrites the filter extra; a null filterRes is stored as the text "null",
        // which restore skips.
        Map<String, String> extra = extrasOf(filterTrack);
        extra.put("draft_key_filter_info", JSON.toJSONString(filterRes));
    }


    public void setImagePath(int position, String imagePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, new Integer(position), imagePath});
            return;
        }
        // An empty path, or a file missing on disk at call time, is ignored and the image track
        // keeps its previous path.
        if (TextUtils.isEmpty(imagePath)) return;
        File file = new File(imagePath);
        if (!file.exists()) return;

        PhotoDraftPage photoDraftPage = pageList.get(position);
        PhotoDraftPage.getImageTrack(photoDraftPage).setPath(imagePath);
    }

    public void addGraffiti(int pageIndex, List<GraffitiOverlay.GraffitiStroke> mGraffitiStrokes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/util/List;)V", new Object[]{this, new Integer(pageIndex), mGraffitiStrokes});
            return;
        }
        PhotoDraftPage photoDraftPage = pageList.get(pageIndex);
        // Strokes are appended to the page's graffiti track, so strokes from successive calls
        // accumulate.
        DrawingTrack drawingTrack = PhotoDraftPage.getGraffitiTrack(photoDraftPage);
        TixelDocument dataHandler = project.getDocument();
        ShapeFactory factory = dataHandler.getFactory(ShapeFactory.class);
        for (GraffitiOverlay.GraffitiStroke stroke : mGraffitiStrokes) {
            // Strokes without points are skipped and add no shape.
            if (stroke.points == null) {
                continue;
            }
            // x, y and time of every point, packed in threes (as the overlays load them back)
            float[] data = new float[stroke.points.size() * 3];
            // Two points give six floats: x0, y0, time0, x1, y1, time1.
            for (int i = 0; i < stroke.points.size(); i++) {
                data[3 * i] = stroke.points.get(i).point.x;
                data[3 * i + 1] = stroke.points.get(i).point.y;
                data[3 * i + 2] = stroke.points.get(i).time;

            }
            // Each stroke becomes one PathShape: property 1 takes a solid paint in the stroke's
            // colour and property 3 takes the path, the same ids addMosaic uses.
            PathProperty pathProperty = factory.createPath(data);
            PathShape pathShape = dataHandler.createNode(PathShape.class);
            pathShape.setObjectProperty(1, factory.createSolidPaint(stroke.paint.getColor()));
            pathShape.setObjectProperty(3, pathProperty);
            drawingTrack.appendChild(pathShape);
        }
    }

    public void addMosaic(int position, List<MosaicOverlay.MosaicStroke> mosaicStrokes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(ILjava/util/List;)V", new Object[]{this, new Integer(position), mosaicStrokes});
            return;
        }
        PhotoDraftPage photoDraftPage = pageList.get(position);
        // Same packing as addGraffiti, but shapes go on the page's mosaic track.
        DrawingTrack drawingTrack = PhotoDraftPage.getMosaicTrack(photoDraftPage);
        TixelDocument dataHandler = project.getDocument();
        ShapeFactory factory = dataHandler.getFactory(ShapeFactory.class);
        for (MosaicOverlay.MosaicStroke stroke : mosaicStrokes) {
            if (stroke.points == null) {
                continue;
            }
            // x, y and time of every point, packed in threes (as the overlays load them back)
            float[] data = new float[stroke.points.size() * 3];
            for (int i = 0; i < stroke.points.size(); i++) {
                data[3 * i] = stroke.points.get(i).point.x;
                data[3 * i + 1] = stroke.points.get(i).point.y;
                data[3 * i + 2] = stroke.points.get(i).time;

            }
            PathProperty pathProperty = factory.createPath(data);
            PathShape pathShape = dataHandler.createNode(PathShape.class);
            // Unlike graffiti, a mosaic keeps the stroke width (property 4) and a paint from
            // createPaint rather than the stroke's colour.
            StrokePaint strokePaint = factory.createPaint();
            pathShape.setFloatProperty(4, stroke.paint.getStrokeWidth());
            pathShape.setObjectProperty(1, strokePaint);
            pathShape.setObjectProperty(3, pathProperty);
            drawingTrack.appendChild(pathShape);
        }
    }

    public Project buildProject() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Project) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/project/Project;", new Object[]{this});
        }
        // A new root is made on every call; pages are appended in index order and the root
        // replaces the project's previous one.
        TrackGroup rootTrack = project.getDocument().createNode(TrackGroup.class);
        for (PhotoDraftPage photoDraftPage : pageList) {
            // getTrackGroup rebuilds the page's group from its current tracks before it is
            // appended.
            rootTrack.appendChild(PhotoDraftPage.getTrackGroup(photoDraftPage));
        }
        project.setRootTrack(rootTrack);
        return project;
    }

    /**
     * One page's tracks, all created in the constructor from one document; only the paster list
     * changes after construction.
     */
    public class PhotoDraftPage {
        public transient static volatile IpChange $ipChange;

        private final TixelDocument document;
        private final ImageTrack imageTrack;
        private final DrawingTrack graffitiTrack;
        private final TrackGroup trackGroup;
        private ArrayList<PasterTrack> pasterTracks = new ArrayList<>(8);
        private final FilterTrack filterTrack;
        private final DrawingTrack mosaicTrack;

        public PhotoDraftPage(TixelDocument document) {
            this.document = document;
            imageTrack = document.createNode(ImageTrack.class);
            trackGroup = document.createNode(TrackGroup.class);
            filterTrack = document.createNode(FilterTrack.class);
            graffitiTrack = document.createNode(DrawingTrack.class);
            // restoreTracks tells the two drawing tracks apart by these names.
            graffitiTrack.setName("draft_key_graffiti");
            mosaicTrack = document.createNode(DrawingTrack.class);
            mosaicTrack.setName("draft_key_mosaic");

        }

        /**
         * These static accessors each take a page and return one of its fields; getTrackGroup
         * instead rebuilds the page's group.
         */
        public static ImageTrack getImageTrack(PhotoDraftPage photoDraftPage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ImageTrack) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/draft/a$a;)Lcom/taobao/tixel/dom/v1/ImageTrack;", new Object[]{photoDraftPage});
            }

            return photoDraftPage.imageTrack;
        }

        public static ArrayList getPasterTracks(PhotoDraftPage photoDraftPage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ArrayList) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/draft/a$a;)Ljava/util/ArrayList;", new Object[]{photoDraftPage});
            }
            return photoDraftPage.pasterTracks;
        }

        public static TixelDocument getDocument(PhotoDraftPage photoDraftPage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (TixelDocument) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/draft/a$a;)Lcom/taobao/tixel/dom/b;", new Object[]{photoDraftPage});
            }
            return photoDraftPage.document;
        }

        public static FilterTrack getFilterTrack(PhotoDraftPage photoDraftPage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (FilterTrack) ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/draft/a$a;)Lcom/taobao/tixel/dom/v1/FilterTrack;", new Object[]{photoDraftPage});
            }
            return photoDraftPage.filterTrack;
        }

        public static DrawingTrack getGraffitiTrack(PhotoDraftPage photoDraftPage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DrawingTrack) ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/draft/a$a;)Lcom/taobao/tixel/dom/v1/DrawingTrack;", new Object[]{photoDraftPage});
            }
            return photoDraftPage.graffitiTrack;
        }

        public static DrawingTrack getMosaicTrack(PhotoDraftPage photoDraftPage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DrawingTrack) ipChange.ipc$dispatch("f.(Lcom/taobao/taopai/business/draft/a$a;)Lcom/taobao/tixel/dom/v1/DrawingTrack;", new Object[]{photoDraftPage});
            }
            return photoDraftPage.mosaicTrack;
        }

        public static TrackGroup getTrackGroup(PhotoDraftPage photoDraftPage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (TrackGroup) ipChange.ipc$dispatch("g.(Lcom/taobao/taopai/business/draft/a$a;)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{photoDraftPage});
            }
            return photoDraftPage.buildTrackGroup();
        }

        /**
         * 获得当前草稿中的track
         */
        private TrackGroup buildTrackGroup() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (TrackGroup) ipChange.ipc$dispatch("a.()Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{this});
            }

            // The group is cleared first, so building more than once does not add the same tracks
            // twice.
            ProjectDocumentHelper.clearGroup(trackGroup);
            // Child order is filter, image, pasters in the order they were added, then graffiti
            // and mosaic; with 2 pasters the group has 6 children, and restoreTracks meets them in
            // this order.
            trackGroup.appendChild(filterTrack);
            trackGroup.appendChild(imageTrack);

            for (PasterTrack pasterTrack : pasterTracks) {
                trackGroup.appendChild(pasterTrack);
            }

            trackGroup.appendChild(graffitiTrack);
            trackGroup.appendChild(mosaicTrack);

            return trackGroup;
        }
    }
}
