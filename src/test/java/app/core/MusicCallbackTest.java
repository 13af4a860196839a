package app.core;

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

import com.taobao.homeai.R;
import com.taobao.taopai.business.SocialRecordVideoActivityV2;
import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.music2.request.list.MusicInfo;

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
 * The recording toolbar's music entry: the picked music opens the music dialog, whose choice comes
 * back through MusicCallback into the project, so the entry then opens the dialog at once.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the customizer manager and the render engine's loaders are process-wide
@Config(instrumentedPackages = "app.core.MusicCallbackTest")
public class MusicCallbackTest {

    private ActivityController<SocialRecordVideoActivityV2> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private DialogFragment clickMusicEntry(SocialRecordVideoActivityV2 activity) {
        activity.findViewById(R.id.img_add_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tp");
    }

    @Test
    public void theDialogsChoiceIsKeptInTheProject() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/socialrecord.html?biz_scene=social"))
                .setClass(RuntimeEnvironment.getApplication(), SocialRecordVideoActivityV2.class);
        screen = Robolectric.buildActivity(SocialRecordVideoActivityV2.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SocialRecordVideoActivityV2 activity = screen.get();

        // no music yet: the entry asks the music picker
        assertNull(clickMusicEntry(activity));
        assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        MusicInfo music = new MusicInfo();
        music.musicId = "m1";
        music.name = "song";
        music.filePath = "/sdcard/song.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.filePath), new ShadowMediaPlayer.MediaInfo(15000, 0));
        activity.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("music_info", music));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tp");
        assertNotNull(dialog);
        // closing the dialog hands its music to the callback
        dialog.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment again = clickMusicEntry(activity);
        assertNotNull(again);
        assertEquals("/sdcard/song.mp3", ((MusicInfo) again.getArguments().getSerializable(TPMusicDialogFragment.TP_MUSIC_MUSIC_INFO)).filePath);
    }
}
