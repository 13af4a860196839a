package com.taobao.wopc.foundation.wvplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.VoiceFileUtils;

@RunWith(RobolectricTestRunner.class)
public class WVAudioPluginTest {

    /** A page uploads a recorded voice by its localId; the uploader reaches no server, and the page hears the failure through its callback. */
    @Test
    public void anUploadAnswersThroughItsCallback() {
        Context context = RuntimeEnvironment.getApplication();
        WVPluginManager.registerPlugin(WVAudioPlugin.WV_API_NAME, WVAudioPlugin.class, true);
        File voice = VoiceFileUtils.createVoiceFile(context);
        List<String> answers = new ArrayList<>();

        assertTrue(WVPluginManager.createPlugin("WopcAudioPlugin", context).execute("upload",
                "{\"localId\":\"" + VoiceFileUtils.encodeFileName(voice) + "\"}",
                new WVCallBackContext((ok, result) -> answers.add(ok + " " + result))));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("false") && answers.get(0).contains("NETWORK_ERROR"));
    }

    /** A page plays a voice, pauses and stops it; resuming then is refused as an invalid action, not played on the released player. */
    @Test
    public void aResumeAfterAPausedClipWasStoppedIsAnInvalidAction() {
        Context context = RuntimeEnvironment.getApplication();
        WVPluginManager.registerPlugin(WVAudioPlugin.WV_API_NAME, WVAudioPlugin.class, true);
        File voice = VoiceFileUtils.createVoiceFile(context);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<String> answers = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> answers.add(ok + " " + result));
        WVApiPlugin plugin = WVPluginManager.createPlugin("WopcAudioPlugin", context);

        plugin.execute("playLocal", "{\"localId\":\"" + VoiceFileUtils.encodeFileName(voice) + "\"}", callback);
        plugin.execute("pauseLocal", "{}", callback);
        plugin.execute("stopLocal", "{}", callback);
        answers.clear();
        plugin.execute("resumeLocal", "{}", callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answers.toString(), answers.get(0).startsWith("false") && answers.get(0).contains("INVALID_ACTION"));
    }

    /** A page starts a recording on a device without external storage; it hears that there is no file, not a permission refusal. */
    @Test
    public void aRecordingWithoutExternalStorageAnswersThatThereIsNoFile() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Context noStorage = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        WVPluginManager.registerPlugin(WVAudioPlugin.WV_API_NAME, WVAudioPlugin.class, true);
        List<String> answers = new ArrayList<>();

        WVPluginManager.createPlugin("WopcAudioPlugin", noStorage).execute("startRecord", "{}",
                new WVCallBackContext((ok, result) -> answers.add(ok + " " + result)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answers.toString(), answers.get(0).startsWith("false") && answers.get(0).contains("FILE_NOT_EXITS"));
    }
}
