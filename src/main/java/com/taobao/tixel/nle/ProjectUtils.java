/*
 * Helpers that look up tracks in a project's tixel document tree. Two searches do the work.
 * findTrack walks children depth-first and returns the first node of the wanted class.
 * findTrackByShardMask only enters tracks whose shard mask shares a bit with the caller's mask.
 * The public finders start from the document element and return the match, its parent group, a
 * deep clone of that group, or an array of its siblings.
 */
package com.taobao.tixel.nle;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.taopai.business.project.Project;

import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.NodeList;
import com.taobao.tixel.dom.NodeIterators;
import com.taobao.tixel.dom.nle.impl.DefaultDrawingTrack;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.EditableMaterialTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class ProjectUtils {
    /**
     * Returns the first video track under the document element in depth-first order, or null.
     */
    public static VideoTrack findVideoTrack(TixelDocument dataHandler) {
        return findTrack(dataHandler.getDocumentElement(), VideoTrack.class);
    }

    // Depth-first search that only descends into child tracks whose shard mask overlaps the given one.
    public static <T extends Track> T findTrackByShardMask(Track main, Class<T> clazz, int shardMask) {
        NodeList<? extends DomNode> nodeList = main.getChildNodes();
        for (DomNode childNode : nodeList) {
            if (childNode instanceof Track) {
                Track track = (Track) childNode;
                // A track whose mask shares no bit with shardMask is skipped together with its
                // whole subtree. For example, masks 0b0110 and 0b0100 overlap, while 0b0110 and
                // 0b0001 do not.
                if ((track.getShardMask() & shardMask) != 0) {
                    if (clazz.isInstance(track)) {
                        return (T) track;
                    }
                    // A track is tested against the class before its children, so an outer match
                    // wins over nested ones.
                    T found = findTrackByShardMask(track, clazz, shardMask);
                    if (null != found) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs a depth-first, pre-order search that ignores shard masks and also descends into
     * non-Track nodes. It returns null when nothing matches.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Track> T findTrack(DomNode main, Class<T> clazz) {
        NodeList<? extends DomNode> nodeList = main.getChildNodes();
        for (DomNode childNode : nodeList) {
            if (clazz.isInstance(childNode)) {
                return (T) childNode;
            }
            Track track = findTrack(childNode, clazz);
            if (track != null) {
                return (T) track;
            }
        }
        return null;
    }

    public static Single<VideoTrack> getSnapshotVideoTracks(Project project) {
        // Works only when the project is a DefaultProject; any other Project implementation fails
        // the cast with a ClassCastException.
        return ((DefaultProject) project).getSnapshotVideoTrack();
    }

    @Nullable
    public static AudioTrack findAudioTrack(Project project, int shardMask) {
        final AudioTrack track = findTrackByShardMask(project.getDocument().getDocumentElement(), AudioTrack.class, shardMask);
        // An audio track with a null or empty path is treated as absent, so callers get null for
        // it too.
        return isAudioTrackMissing(track) ? null : track;
    }

    public static TrackGroup findTrackGroup(Project project) {
        return findDrawingTrackGroup(project.getDocument());
    }

    public static TrackGroup findDrawingTrackGroup(TixelDocument document) {
        DefaultDrawingTrack defaultDrawingTrack = ProjectUtils.findTrack(document.getDocumentElement(), DefaultDrawingTrack.class);
        if (null == defaultDrawingTrack) {
            return null;
        }
        // Returns a deep clone of the drawing track's parent, so changes to the result are made on
        // the copy rather than on the document's nodes.
        return (TrackGroup) defaultDrawingTrack.getParentNode().cloneNode(true);
    }

    public static StickerTrack findStickerTrack(Project project, int shardMask) {
        return findTrackByShardMask(project.getDocument().getDocumentElement(), StickerTrack.class, shardMask);
    }

    @Nullable
    public static FilterTrack findFilterTrack(TixelDocument document, int shardMask) {
        return findTrackByShardMask(document.getDocumentElement(), FilterTrack.class, shardMask);
    }
    @Nullable
    public static TextTrack[] findTextTracks(TixelDocument document) {
        final TextTrack result = ProjectUtils.findTrack(document.getDocumentElement(), TextTrack.class);
        if (result != null) {
            // Unlike the drawing group, the text group is not cloned: the live children of the
            // first text track's parent are returned.
            final TrackGroup textTrackGroup = (TrackGroup) result.getParentNode();
            return copyChildTracks(textTrackGroup, new TextTrack[0]);
        }
        return null;
    }

    private static <T extends Track> T[] copyChildTracks(final TrackGroup textGroupTrack, T [] array) {
        NodeList<? extends DomNode> domNodeList = textGroupTrack.getChildNodes();
        // Copying the empty prototype array only creates an array of the right component type and
        // length; the loop then fills it in iteration order.
        T [] result = Arrays.copyOf(array, domNodeList.getLength());
        int i = 0;
        for (final DomNode item : domNodeList) {
            result[i] = (T) item;
            i += 1;
        }
        return result;
    }

    public static ImageTrack[] findImageTracks(Project project, int shardMask) {
        // Each node the iterator yields is tested on its own mask, with no check on enclosing
        // tracks, and every match is kept rather than only the first.
        final Iterator<DomNode> it = NodeIterators.iterator(project.getDocument().getDocumentElement());
        final ArrayList<ImageTrack> imageTrackArrayList = new ArrayList<>();
        while (it.hasNext()) {
            final DomNode node = it.next();
            if (node instanceof ImageTrack) {
                final ImageTrack imageTrack = (ImageTrack) node;
                final int imageShardMask = imageTrack.getShardMask();
                if ((imageShardMask & shardMask) != 0) {
                    imageTrackArrayList.add(imageTrack);
                }
            }
        }
        // Yields an empty array, not null, when nothing matches.
        return imageTrackArrayList.toArray(new ImageTrack[]{});
    }

    private static boolean isAudioTrackMissing(@Nullable AudioTrack audioTrack) {
        if (null == audioTrack) {
            return true;
        }
        final String path = audioTrack.getPath();
        if (TextUtils.isEmpty(path)) {
            return true;
        }

        return false;
    }


    // A track counts as muted if it or any enclosing track group is muted.
    public static boolean isMuted(VideoTrack track) {
        if (track.isMute()) {
            return true;
        }
        final DomNode parent = track.getParentNode();
        DomNode node = parent;
        // The climb stops at the first ancestor that is not a TrackGroup, so groups above such a
        // node are never checked.
        while (node instanceof TrackGroup) {
            if (((TrackGroup) node).isMute()) {
                return true;
            }
            node = node.getParentNode();
        }
        return false;
    }

    @Nullable
    public static TrackGroup findEffectTrackGroup(Project project, int shardMask) {
        final EffectTrack track = findTrackByShardMask(project.getDocument().getDocumentElement(), EffectTrack.class, shardMask);
        if (track != null) {
            // Only the enclosing group is returned, uncloned, not the effect track itself.
            return (TrackGroup) track.getParentNode();
        }
        return null;
    }

    public static TrackGroup findEditableMaterialTrackGroup(Project project, int shardMask) {
        // As with effects, this returns the group that holds the first matching editable material
        // track, or null when none matches.
        final EditableMaterialTrack track = findTrackByShardMask(project.getDocument().getDocumentElement(), EditableMaterialTrack.class, shardMask);
        if (track != null) {
            return (TrackGroup) track.getParentNode();
        }
        return null;
    }
}
