/*
 * Holds one editing project: its document, root track group, working and cache directories,
 * encoding quality and last camera state, and it can put the document and root track into a Bundle
 * or an Intent. getSnapshotVideoTrack turns every video track in the document into sorted segment
 * records and returns a cached Single that yields one joined video track. That Single runs
 * SnapshotSegmentsMapper, which calls createSnapshotVideo. createSnapshotVideo reuses a cache file
 * named by an MD5 of the segments, or joins the segments into a temporary file that
 * SnapshotRenameMapper moves into place through moveSnapshotFile.
 */
package com.taobao.tixel.nle;

import android.content.Intent;
import android.os.Bundle;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.media.FrameInfo;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.NodeIterators;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.nle.impl.DefaultTrackGroup;
import com.taobao.tixel.dom.nle.impl.DefaultVideoTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.media.MediaJoiner;

public class DefaultProject implements Project {

    public static final String PROJECT_CACHE_DIR = "cache";
    public static final String VIDEO_SUFFIX = ".mp4";

    public static final String SNAPSHOT_VIDEO_PREFIX = "snapshot-video-";

    private File dir;
    private File cacheDir;

    private String cameraStatus = CAMERA_STATE_PREVIEW;
    /**
     * Stays -1 until notifyCameraState is first called.
     */
    private int mCameraState = -1;

    private static final String CAMERA_STATE_PREVIEW = "preview";
    private static final String CAMERA_STATE_EFFECT = "effect";

    private final DefaultTixelDocument doc;
    private DefaultTrackGroup rootTrack;
    private int videoEncodeQuality;

    private int audioSampleRate;

    /**
     * These hold the last sorted segments, plus the track and cached job built from them.
     * transient keeps them out of Java serialization.
     */
    private transient FrameInfo[] snapshotSegments;
    private transient VideoTrack snapshotVideoTrack;
    private transient Single<VideoTrack> snapshotVideoJob;

    public DefaultProject(DefaultTixelDocument doc) {
        // A null argument is replaced by a new DefaultTixelDocument, so doc is never null.
        if (doc == null) {
            doc = new DefaultTixelDocument(null);
        }
        this.doc = doc;
    }

    @Override
    public TrackGroup getRootTrack() {
        return rootTrack;
    }

    @Override
    public void setRootTrack(TrackGroup rootTrack) {
        this.rootTrack = (DefaultTrackGroup) rootTrack;
    }

    @Override
    public void setProjectDir(File dir) {
        this.dir = dir;
        // The cache directory is always the cache subfolder of the project directory, and it is
        // cleared along with it.
        this.cacheDir = (dir != null) ? new File(dir, PROJECT_CACHE_DIR) : null;
    }

    @Override
    public File getProjectDir() {
        return dir;
    }

    @Override
    public boolean hasProjectDir() {
        if (null != dir) {
            // mkdirs returns false when the directory already exists, so isDirectory is what
            // accepts an existing one.
            return dir.mkdirs() || dir.isDirectory();
        }
        else {
            return false;
        }
    }

    @Override
    public File getProjectCacheDir() {
        return cacheDir;
    }

    @Override
    public TixelDocument getDocument() {
        return doc;
    }

    @Override
    public String getProjectName() {
        // Uses Object's hash code as decimal text, so the name is not tied to the project's
        // content.
        return "" + hashCode();
    }

    @Override
    public int getWidth() {
        return getDocument().getWidth();
    }

    @Override
    public int getHeight() {
        return getDocument().getHeight();
    }

    @Override
    public boolean setUpWorkspace() {
        dir.mkdirs();
        return dir.isDirectory();
    }

    @Override
    public int getAudioSampleRate() {
        return 44100;
    }

    @Override
    public void setVideoEncodeQuality(int videoEncodeQuality) {
        this.videoEncodeQuality = videoEncodeQuality;
    }

    @Override
    public int getVideoEncodeQuality() {
        return videoEncodeQuality;
    }

    public void fillSessionData(Bundle bundle) {
        // Both fillSessionData overloads use the same two keys, so the receiver reads the same
        // values from a Bundle or an Intent.
        bundle.putSerializable("taopai_document", doc);
        bundle.putSerializable("taopai_root_track", rootTrack);
    }

    @Override
    public void notifyCameraState(int cameraState) {
        this.mCameraState = cameraState;
    }

    @Override
    public int getCameraState() {
        return this.mCameraState;
    }

    public void fillSessionData(Intent intent) {
        intent.putExtra("taopai_document", doc)
            .putExtra("taopai_root_track", rootTrack)
        ;
    }

    public Single<VideoTrack> getSnapshotVideoTrack() {
        // refresh snapshot and reuse
        final TrackGroup root = getDocument().getDocumentElement();

        final List<FrameInfo> segments = new ArrayList<>();
        TrackGroup parent = null;

        // Walks every node under the document element. Each VideoTrack adds one segment, and the
        // parent group of the last VideoTrack reached supplies volume and mute.
        final Iterator<DomNode> iterator = NodeIterators.iterator(root);
        while (iterator.hasNext()) {
            final DomNode node = iterator.next();
            if (node instanceof VideoTrack) {
                final VideoTrack track = (VideoTrack) node;
                segments.add(toMediaSegment(track));
                final DomNode pnode = track.getParentNode();
                if (pnode instanceof TrackGroup) {
                    parent = (TrackGroup) pnode;
                }
            }
        }

        final FrameInfo[] array = segments.toArray(new FrameInfo[0]);
        // Sorting by durationUs, which holds the in point, fixes the order before the array is
        // compared and hashed.
        Arrays.sort(array, MediaSegmentComparator.INSTANCE);

        final float volume = (parent != null) ? parent.getVolume() : 1.0f;
        final boolean mute = (parent != null) ? parent.isMute() : false;
        // On the first call snapshotSegments is null, so this test is false. When the segments
        // equal those of the last call, the existing job is returned and only mute and volume are
        // pushed onto its track, so the join does not run again.
        if (Arrays.equals(snapshotSegments, array)) {
            snapshotVideoTrack.setMute(mute);
            snapshotVideoTrack.setVolume(volume);
            return snapshotVideoJob;
        }

        final VideoTrack newTrack = new DefaultVideoTrack();
        newTrack.setMute(mute);
        newTrack.setVolume(volume);

        snapshotVideoTrack = newTrack;
        // cache() lets every subscriber share one run of the join and its result.
        snapshotVideoJob = Single.just(array)
            .flatMap(new SnapshotSegmentsMapper(this, newTrack))
            .cache()
        ;
        // The segments are stored only after the job exists, so a later equal array always finds a
        // matching job and track.
        snapshotSegments = array;
        return snapshotVideoJob;
    }

    SingleSource createSnapshotVideo(VideoTrack track, FrameInfo[] array) throws Exception {
        // The name comes from an MD5 of the sorted segments, so the same edit maps to the same
        // cache file across calls.
        final String md5 = getProjectMD5(array);
        final String path = getSnapshotVideoPath(md5);

        final File lockFile = new File(path);
        // An existing file at the final path is taken as a finished snapshot. Otherwise the joiner
        // writes under the _temp name, and SnapshotRenameMapper moves the path it emits to the
        // final one.
        if (lockFile.exists()) { // reuse the existing snapshot file
            track.setPath(path);
            return Single.just(track);
        }

        // create new
        return MediaJoiner.createBuilder(getSnapshotVideoPath(md5 + "_temp"))
            .addSegments(array)
            .toObservable()
            .map(new SnapshotRenameMapper(lockFile, track, path))
        ;
    }

    /** A snapshot track of the joined file at path, with the mute flag and volume given. */
    static VideoTrack createVideoTrack(boolean mute, float volume, String path) {
        final VideoTrack track = new DefaultVideoTrack();
        track.setMute(mute);
        track.setVolume(volume);
        track.setPath(path);
        return track;
    }

    static VideoTrack moveSnapshotFile(File lockFile, VideoTrack track, String path, String tempPath)
            throws Exception {
        // tempPath is the value the joiner emits. The file is renamed to the final name before the
        // track is pointed at it.
        final File temp = new File(tempPath);

        // move the temporary file to its final name
        temp.renameTo(lockFile);
        track.setPath(path);
        return track;
    }

    private String getSnapshotVideoPath(int index) {
        final File cacheDir = getProjectCacheDir();
        return (new File(cacheDir, SNAPSHOT_VIDEO_PREFIX + index + VIDEO_SUFFIX)).getAbsolutePath();
    }

    private String getSnapshotVideoPath(String md5) {
        final File cacheDir = getProjectCacheDir();
        return (new File(cacheDir, SNAPSHOT_VIDEO_PREFIX + md5 + VIDEO_SUFFIX)).getAbsolutePath();
    }

    private String getProjectMD5(FrameInfo[] array) {
        // Each segment adds mimeType, presentationTimeUs, durationUs and decodeTimeUs in that
        // order, with no separators between values.
        final StringBuilder builder = new StringBuilder();
        for (FrameInfo segment : array) {
            builder.append(segment.mimeType)
                .append(segment.presentationTimeUs)
                .append(segment.durationUs)
                .append(segment.decodeTimeUs)
            ;
        }
        return computeMD5(builder.toString());
    }

    private String computeMD5(final String string) {
        try {
            final MessageDigest digester = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] result = digester.digest(string.getBytes());
            return bytesToHexString(result);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String bytesToHexString(byte[] bytes) {
        final StringBuilder builder = new StringBuilder();
        for (byte aB : bytes) {
            // %02x gives two lowercase hex digits for each byte, negative bytes included, so a
            // 16-byte MD5 becomes 32 characters.
            builder.append(String.format("%02x", aB));
        }
        return builder.toString();
    }

    private static FrameInfo toMediaSegment(VideoTrack track) {
        final float trackStart = track.getStartTime();
        final float trackIn = track.getInPoint();
        final float trackOut = track.getOutPoint();

        final FrameInfo mediaSegment = new FrameInfo();
        // mimeType receives the path, durationUs the in point, decodeTimeUs the out point, and
        // presentationTimeUs the in point minus the start time, all in microseconds truncated
        // toward zero. With start 2.0, in 1.5 and out 4.0 this gives 1500000, 4000000 and -500000.
        mediaSegment.mimeType = track.getPath();
        mediaSegment.durationUs = (long)(trackIn * 1000000);
        mediaSegment.decodeTimeUs = (long)(trackOut * 1000000);
        mediaSegment.presentationTimeUs = (long)((trackIn - trackStart) * 1000000);
        return mediaSegment;
    }


}
