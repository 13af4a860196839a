package com.taobao.tixel.nle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.Single;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The edit session's project: its workspace, and the snapshot video joined from its clips. */
@RunWith(RobolectricTestRunner.class)
public class DefaultProjectTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static VideoTrack clip(DefaultTixelDocument doc, String path, float start, float in, float out) {
        VideoTrack track = doc.createNode(VideoTrack.class);
        track.setPath(path);
        track.setStartTime(start);
        track.setInPoint(in);
        track.setOutPoint(out);
        return track;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void aProjectWithoutADocumentGetsAnEmptyOneAndItsWorkspaceHasACacheDirectory() throws Exception {
        DefaultProject project = new DefaultProject(null);
        assertNotNull(project.getDocument());
        assertFalse(project.hasProjectDir());
        assertNull(project.getProjectCacheDir());
        assertEquals(44100, project.getAudioSampleRate());

        File dir = new File(folder.getRoot(), "p1");
        project.setProjectDir(dir);
        assertEquals(new File(dir, "cache"), project.getProjectCacheDir());
        assertTrue(project.hasProjectDir());
        assertTrue(dir.isDirectory());
        project.setVideoEncodeQuality(3);
        assertEquals(3, project.getVideoEncodeQuality());
    }

    @Test
    public void theSnapshotOfTheClipsReusesAJoinedFileNamedAfterTheSortedSegments() throws Exception {
        DefaultTixelDocument doc = new DefaultTixelDocument(null);
        TrackGroup group = doc.createNode(TrackGroup.class);
        group.setVolume(0.5f);
        group.setMute(true);
        // the later clip first: segments are ordered by in point
        group.appendChild(clip(doc, "/clips/b.mp4", 0f, 2f, 3f));
        group.appendChild(clip(doc, "/clips/a.mp4", 0f, 0f, 2f));
        doc.getDocumentElement().appendChild(group);

        DefaultProject project = new DefaultProject(doc);
        project.setProjectDir(folder.newFolder("p2"));
        File cache = project.getProjectCacheDir();
        cache.mkdirs();
        // path, then in point minus start, in point and out point, in microseconds
        String key = "/clips/a.mp4" + 0 + 0 + 2000000 + "/clips/b.mp4" + 2000000 + 2000000 + 3000000;
        File joined = new File(cache, "snapshot-video-" + md5(key) + ".mp4");
        assertTrue(joined.createNewFile());

        Single<VideoTrack> job = project.getSnapshotVideoTrack();
        VideoTrack snapshot = job.blockingGet();
        assertEquals(joined.getAbsolutePath(), snapshot.getPath());
        assertEquals(0.5f, snapshot.getVolume(), 0f);
        assertTrue(snapshot.isMute());

        // same clips: the same job, with the group's new volume and mute on its track
        group.setVolume(1f);
        group.setMute(false);
        assertSame(job, project.getSnapshotVideoTrack());
        assertEquals(1f, snapshot.getVolume(), 0f);
        assertFalse(snapshot.isMute());
    }
}
