package com.taobao.taopai.business.videomerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.v1.VideoTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The background merge as a page starts it: the session's extras in, its state out on the
 * app-local broadcast bus.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMergeServiceTest {

    @Test
    public void aMergeOfAClipThatCannotBeReadIsBroadcastAsFailedAndTheServiceStops() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> states = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent);
            }
        }, new IntentFilter("video_merge"));

        DefaultTixelDocument document = (DefaultTixelDocument) SessionFactory.createDocument();
        document.setCanvasSize(720, 1280);
        VideoTrack clip = document.createNode(VideoTrack.class);
        ProjectDocumentHelper.setVideoPath(clip, "/sdcard/DCIM/missing.mp4");
        clip.setOutPoint(5f);
        document.setDuration(5f);
        ProjectTrackUtils.findOrCreateVideoGroup(document).appendChild(clip);
        Intent start = new Intent(app, VideoMergeService.class)
                .putExtra("taopai_document", document)
                .putExtra("taopai_enter_param", TaopaiParams.from(Uri.parse("http://h5.m.taobao.com/taopai/merge_video.html?biz_scene=social")));

        ServiceController<VideoMergeService> controller = Robolectric.buildService(VideoMergeService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 300 && states.isEmpty(); i++) { // the merge answers off the main thread: up to 30 s under load
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(100); // the merge thread runs in real time, not on the looper's clock
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        assertTrue(states.size() >= 1);
        Intent last = states.get(states.size() - 1);
        assertEquals(0, last.getIntExtra("merge_state", -1));
        assertNotNull(last.getStringExtra("err_msg"));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
