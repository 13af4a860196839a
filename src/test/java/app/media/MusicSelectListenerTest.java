package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.taobao.homeai.R;
import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoActivity_Module;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;
import com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub.HubFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The record hub's music entry: the music dialog's choice comes back through MusicSelectListener
 * into the toolbar's music model, so the entry then opens the dialog at once.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the customizer manager and the interceptor registry are process-wide singletons
@Config(instrumentedPackages = "app.media.MusicSelectListenerTest")
public class MusicSelectListenerTest {

    private ActivityController<SocialRecordVideoActivity_Module> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private HubFragment openHub() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/socialrecord_refactor.html?biz_scene=social&max_duration=15"))
                .setClass(RuntimeEnvironment.getApplication(), SocialRecordVideoActivity_Module.class);
        controller = Robolectric.buildActivity(SocialRecordVideoActivity_Module.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SocialRecordVideoFragment screen = (SocialRecordVideoFragment) ((FragmentActivity) controller.get())
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (HubFragment) screen.getChildFragmentManager().findFragmentById(R.id.taopai_hub_container);
    }

    /** The music picker's answer: the hub opens the music dialog with it. */
    private DialogFragment pickMusic(HubFragment hub) {
        MusicInfo music = new MusicInfo();
        music.musicId = "m1";
        music.name = "song";
        music.filePath = "/sdcard/song.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.filePath), new ShadowMediaPlayer.MediaInfo(15000, 0));
        hub.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("music_info", music));
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) hub.getChildFragmentManager().findFragmentByTag("tp");
    }

    private DialogFragment clickMusicEntry(HubFragment hub) {
        hub.getView().findViewById(R.id.img_add_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) hub.getChildFragmentManager().findFragmentByTag("tp");
    }

    private void close(DialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDialogsChoiceIsKeptAndTheMusicEntryThenOpensTheDialog() {
        HubFragment hub = openHub();
        // no music yet: the entry opens no dialog
        assertNull(clickMusicEntry(hub));

        DialogFragment dialog = pickMusic(hub);
        assertNotNull(dialog);
        // closing the dialog hands its music to the listener
        close(dialog);
        assertNull(hub.getChildFragmentManager().findFragmentByTag("tp"));

        // the music is kept: the entry now opens the dialog with it
        DialogFragment again = clickMusicEntry(hub);
        assertNotNull(again);
        assertEquals("/sdcard/song.mp3", ((MusicInfo) again.getArguments().getSerializable(TPMusicDialogFragment.TP_MUSIC_MUSIC_INFO)).filePath);
    }

    @Test
    public void theDialogsBackButtonClearsTheMusic() {
        HubFragment hub = openHub();
        DialogFragment dialog = pickMusic(hub);
        dialog.getView().findViewById(R.id.fragment_dealmusic_back_textview).performClick();
        close(dialog);
        // the cleared choice is kept: the entry opens no dialog
        assertNull(clickMusicEntry(hub));
    }
}
