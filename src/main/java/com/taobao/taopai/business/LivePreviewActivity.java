/*
 * Preview screen for the clips recorded in the current session's project. A thumbnail list backed
 * by TrackSelectionModel and a FrameDecoder shows the tracks; when the model reports property 13
 * changing, the compositing player is pointed at the selected video track, and the delete button
 * clears the selection. Leaving by the exit button or Back finishes with a "selection" int array
 * holding the raw index of each video track in the project's current order, which callers read
 * with getSelectionExtra. The player follows the page lifecycle from onStart to onDestroy.
 */
package com.taobao.taopai.business;

import android.content.Intent;
import android.databinding.Observable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.edit.AspectRatioLayoutHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.record.ThumbnailAdapter;
import com.taobao.taopai.business.record.TrackSelectionModel;
import com.taobao.taopai.business.ut.LiveVideoPreviewTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.view.ThumbItemDecoration;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.NodeList;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.VideoTrack;

import app.media.FrameDecoder;

public class LivePreviewActivity extends BaseActivity {
    public static transient volatile IpChange $ipChange;

    /**
     * Gets the project plus one selected video track at a time from updatePlayerTrack.
     */
    private CompositingPlayer player;
    private AspectRatioLayoutHelper editor;
    /**
     * Selection state over the project's tracks, shared by the thumbnail adapter and the delete
     * button.
     */
    private TrackSelectionModel recordModel;
    private FrameDecoder dataSource;
    private SurfaceView surfaceView;
    private TextView removeButton;
    /**
     * Read from the HIDE_DELETE_BUTTON intent extra, false when absent; when true the delete
     * button is hidden once setup ends.
     */
    private boolean hideDeleteButton = false;

    /** The clip order the preview hands back to the record screen (its "selection" extra). */
    public static int[] getSelectionExtra(Intent data) {
        // Yields null when data carries no "selection" extra.
        return data.getIntArrayExtra("selection");
    }

    /**
     * Static entry points the anonymous listeners call; exitPreview ends the page the same way
     * Back does.
     */
    public static void exitPreview(LivePreviewActivity livePreviewActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/LivePreviewActivity;)V", new Object[]{livePreviewActivity});
        } else {
            livePreviewActivity.finishWithSelection();
        }
    }

    public static TrackSelectionModel getSelectionModel(LivePreviewActivity livePreviewActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TrackSelectionModel) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/LivePreviewActivity;)Lcom/taobao/taopai/business/record/j;", new Object[]{livePreviewActivity});
        }
        return livePreviewActivity.recordModel;
    }

    public static void refreshPlayer(LivePreviewActivity livePreviewActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/LivePreviewActivity;)V", new Object[]{livePreviewActivity});
        } else {
            livePreviewActivity.updatePlayerTrack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final View previewLayout;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        // Marks the session for video preview before the player is created from it.
        session.setUsage(SessionUsage.VIDEO_PREVIEW);

        setContentView(R.layout.taopai_activity_live_preview);

        this.hideDeleteButton = getIntent().getBooleanExtra("HIDE_DELETE_BUTTON", false);

        previewLayout = findViewById(R.id.taopai_preview_surface_parent);
        // Keeps the preview surface's parent at the project's aspect ratio, which is set once the
        // project is known.
        this.editor = new AspectRatioLayoutHelper(previewLayout);

        this.surfaceView = (SurfaceView) findViewById(R.id.taopai_preview_surface);

        final RecyclerView thumbList = (RecyclerView) findViewById(R.id.taopai_thumb_list);

        // With no item animator, thumbnail changes redraw without animation; up to 32 off-screen
        // item views are kept.
        thumbList.setItemAnimator(null);
        thumbList.setItemViewCacheSize(32);
        final Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.taopai_icon_preview_thumb_sep, getTheme());
        thumbList.addItemDecoration(new ThumbItemDecoration(divider));

        this.player = bootstrap.createCompositingPlayer(this.session, this.surfaceView.getHolder());
        this.player.setShardMask(-131073);

        // An invalid session ends the page here, after the player exists, so the lifecycle calls
        // that still follow finish() find a player to pause and close; recordModel and the
        // thumbnail adapter are never set up in that case.
        if (session.isInvalid()) {
            finish();
            return;
        }

        final Project project = session.getProject();

        this.editor.setAspectRatio(ProjectTrackUtils.getAspectRatio(project));
        // The surface buffer takes the project's pixel size, while the layout helper only fits its
        // on-screen frame to the aspect ratio.
        this.surfaceView.getHolder().setFixedSize(project.getWidth(), project.getHeight());

        this.recordModel = new TrackSelectionModel(project);

        this.dataSource = bootstrap.createCapture(session);
        thumbList.setAdapter(new ThumbnailAdapter(this.recordModel, this.dataSource));

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    LivePreviewActivity.exitPreview(LivePreviewActivity.this);
                }
            }
        });

        this.removeButton = (TextView) findViewById(R.id.btn_remove_item);
        this.removeButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                TPUTUtil.trackDeleteClick();
                LivePreviewActivity.getSelectionModel(LivePreviewActivity.this).clearSelection();
            }
        });

        // The listener is registered before selectLastTrack, so a change notification raised by
        // that call already reaches refreshPlayer. With exactly one track the player is also given
        // that track directly; for any other count it gets a track only through the listener.
        this.recordModel.addOnPropertyChangedCallback(this.propertyListener);
        this.recordModel.selectLastTrack();

        if (1 == this.recordModel.getTrackCount()) {
            updatePlayerTrack();
        }

        if (this.hideDeleteButton) {
            this.removeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        // Start and resume run the superclass first and then the player, while pause and stop halt
        // the player before the superclass, so the player runs only inside the page's started
        // span.
        super.onStart();
        this.player.onPageStart();
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Records page entry with the tracker before playback resumes; onPause marks the next page
        // after pausing the player.
        LiveVideoPreviewTracker.TRACKER.enterPage(this, this.mTaopaiParams);
        this.player.onPageResume();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        this.player.onPagePause();
        LiveVideoPreviewTracker.TRACKER.markNextPage(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        this.player.onPageStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // The player is released after the superclass has torn the page down.
        this.player.close();
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else {
            // Back returns the current track order as the result instead of plainly cancelling.
            finishWithSelection();
        }
    }

    /**
     * A field initializer, so it exists by the time onCreate registers it. Only property id 13
     * from the model refreshes the player; every other id is ignored.
     */
    private final Observable.OnPropertyChangedCallback propertyListener = new Observable.OnPropertyChangedCallback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onPropertyChanged(Observable sender, int id) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPropertyChanged.(Landroid/databinding/f;I)V", new Object[]{this, sender, new Integer(id)});
            } else if (id == 13) {
                LivePreviewActivity.refreshPlayer(LivePreviewActivity.this);
            }
        }
    };

    private void finishWithSelection() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // The order comes from the project's video group, not from recordModel. Example: three
        // video tracks whose raw indices are 2, 0 and 1 in that order give selection [2, 0, 1]; an
        // empty group gives an empty array.
        NodeList<? extends DomNode> videoTracks = ProjectTrackUtils.getVideoGroup(this.session.getProject()).getChildNodes();
        int[] selection = new int[videoTracks.getLength()];
        for (int i = 0; i < selection.length; i++) {
            selection[i] = ProjectTrackUtils.getTrackRawIndex((Track) videoTracks.item(i));
        }
        Intent data = new Intent();
        data.putExtra("selection", selection);
        // -1 is Activity.RESULT_OK.
        setResult(-1, data);
        finish();
    }

    private void updatePlayerTrack() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.recordModel.getSelectedIndex() < 0) {
        } else {
            VideoTrack videoTrack = this.recordModel.getSelectedTrack();
            if (videoTrack != null) {
                this.player.setProject(this.session.getProject(), videoTrack);
            }
        }
    }

    /**
     * Resolves s by its hashCode to one of the super$ helpers below, which call the superclass
     * lifecycle method directly; an unknown hash throws InstantReloadException naming s, its hash
     * and this class.
     */
    public static Object ipc$super(LivePreviewActivity activity, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) os[0]);
                return null;
            case 188604040:
                activity.super$onStop();
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            case 2133689546:
                activity.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/LivePreviewActivity"));
        }
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onStart() {
        super.onStart();
    }
}
