package com.taobao.tixel.dom.nle.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultTixelDocumentTest {

    @Test
    public void createNodeMakesTheTrackForEachInterfaceAndNothingForAnImplementationClass() {
        DefaultTixelDocument doc = new DefaultTixelDocument(null);
        assertTrue(doc.createNode(VideoTrack.class) instanceof DefaultVideoTrack);
        assertTrue(doc.createNode(TrackGroup.class) instanceof DefaultTrackGroup);
        assertNull(doc.createNode(DefaultVideoTrack.class));
        assertEquals(0, doc.getDocumentElement().getLength());
    }

    @Test
    public void trackPropertiesAreRoutedByIdAndTheIdIsSetOnce() {
        DefaultVideoTrack track = new DefaultVideoTrack();
        assertTrue(track.setFloatProperty(16, 1.5f));
        assertTrue(track.setFloatProperty(15, 4f));
        assertTrue(track.setFloatProperty(20, 2f));
        assertTrue(track.setIntegerProperty(39, 720));
        assertEquals(1.5f, track.getInPoint(), 0f);
        assertEquals(4f, track.getOutPoint(), 0f);
        assertEquals(2f, track.getStartTime(), 0f);
        assertEquals(720, track.getContentWidth());
        assertEquals(false, track.setIntegerProperty(99, 1));

        track.initialize(0);
        track.initialize(7);
        assertEquals(7, track.getId());
        assertThrows(IllegalStateException.class, () -> track.initialize(8));
    }

    @Test
    public void aSavedDocumentIsReadBackWithItsTrackTypes() {
        DefaultTixelDocument doc = new DefaultTixelDocument(null);
        doc.setDuration(3f);
        VideoTrack video = doc.createNode(VideoTrack.class);
        video.setPath("/clips/a.mp4");
        video.setVolume(0.5f);
        TextTrack text = doc.createNode(TextTrack.class);
        text.setText("hello");
        AudioTrack music = doc.createNode(AudioTrack.class);
        music.setPath("/music/b.m4a");
        doc.getDocumentElement().appendChild(video);
        doc.getDocumentElement().appendChild(text);
        doc.getDocumentElement().appendChild(music);

        String json = JSON.toJSONString(doc);
        DefaultTixelDocument read = JSON.parseObject(json, DefaultTixelDocument.class);

        assertEquals(3f, read.getDuration(), 0f);
        List<AbstractTrack> tracks = read.getDocumentElement().getTracks();
        assertEquals(3, tracks.size());
        assertEquals("/clips/a.mp4", ((DefaultVideoTrack) tracks.get(0)).getPath());
        assertEquals(0.5f, ((DefaultVideoTrack) tracks.get(0)).getVolume(), 0f);
        assertEquals("hello", ((DefaultTextTrack) tracks.get(1)).getText());
        assertEquals("/music/b.m4a", ((DefaultAudioTrack) tracks.get(2)).getPath());
    }
}
