/*
 * Full-screen screen that plays a video file named in the launch intent on top of the session's
 * project, with an exit button and an optional remove button. onCreate builds the session, binds a
 * compositing player to the surface and adds the video as a track, unless the session is already
 * ready, in which case the screen closes at once. Remove sends the launch intent back with
 * RESULT_OK. Each lifecycle callback is passed on to the player, and onDestroy closes the player
 * and then the session.
 */
package com.taobao.taopai.social.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.AspectRatioLayoutHelper;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.DefaultTrackerFactory;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.ut.SocialVideoSampleModePreviewTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.dom.v1.VideoTrack;

import app.media.ParamUtils;

public class SocialLivePreviewActivity extends AppCompatActivity {

    public static final String KEY_VIDEO_PATH = "VIDEO_PATH";
    public static final String KEY_MUSIC_SEEK_TO = "MUSIC_SEEK_TO";
    public static final String KEY_VIDEO_POSITION = "VIDEO_POSITION";
    private SessionComponents sessionManager;
    private Session editSession;
    private CompositingPlayer player;
    private SurfaceView surfaceView;

    private AspectRatioLayoutHelper previewLayout;
    private TaopaiParams params;


    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content view is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        sessionManager = SessionFactory.create(this, savedInstanceState);
        // The tracker factory is given new default params, not the entry params read further down.
        sessionManager.setTrackerFactory(new DefaultTrackerFactory(new TaopaiParams()));

        editSession = sessionManager.getSession();
        editSession.handleIntent(getIntent());
        setContentView(R.layout.social_taopai_activity_live_preview);

        View previewFrame = findViewById(R.id.taopai_preview_surface_parent);
        previewLayout = new AspectRatioLayoutHelper(previewFrame);

        surfaceView = (SurfaceView) findViewById(R.id.taopai_preview_surface);

        // The player is created before the readiness check, so onDestroy, which still runs after
        // an early finish, has a player to close.
        player = sessionManager.createCompositingPlayer(editSession, surfaceView.getHolder());
        // every shard except bit 17
        player.setShardMask(-131073);
        // The long extra is cut to int here, then scaled by 1/1000 when the track is added, so
        // 2500 becomes 2.5f.
        final int musicSeekTo = (int) getIntent().getLongExtra(KEY_MUSIC_SEEK_TO, 0L);

        final boolean needDelete = getIntent().getBooleanExtra("NEED_DELETE", true);
        // NEED_DELETE defaults to true, so the remove button shows unless the caller turns it off.
        findViewById(R.id.btn_remove_item).setVisibility(needDelete ? View.VISIBLE : View.GONE);

        // A session that is already ready ends the screen here; no track is added, params stays
        // null, and no click handlers are set.
        if (editSession.isReady()) {
            finish();
            return;
        }

        Project project = editSession.getProject();

        float aspectRatio = ProjectTrackUtils.getAspectRatio(project);

        // These entry params are used only by the page tracker in onResume.
        params = ParamUtils.get(getIntent(), "taopai_enter_param", TaopaiParams.class);

        previewLayout.setAspectRatio(aspectRatio);

        // The video path extra becomes a new track in the session's project, and that track is
        // then given to the player.
        VideoTrack videoTrack = ProjectTrackUtils.addVideoTrack(project, getIntent().getStringExtra(KEY_VIDEO_PATH), musicSeekTo / 1000f);

        player.setProject(project, videoTrack);

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_remove_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPUTUtil.trackDeleteClick();
                // The caller gets back the intent this screen was started with, extras included,
                // as its result.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        player.onPageStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SocialVideoSampleModePreviewTracker.TRACKER.enterPage(this, params);
        // Tracking happens before the player resumes; onPause reverses the order and pauses the
        // player before super.onPause.
        player.onPageResume();
    }

    @Override
    public void onPause() {
        player.onPagePause();
        SocialVideoSampleModePreviewTracker.TRACKER.markNextPage(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        player.onPageStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player came from the session, so it is closed first.
        player.close();
        editSession.close();
    }
}
