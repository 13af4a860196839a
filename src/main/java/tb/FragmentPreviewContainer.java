package tb;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.AspectLayoutHelper;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.tixel.api.media.CompositingPlayer;

/**
 * The preview page's views (the social preview layout: the player's surface, the edit tools, the
 * cover and publish buttons) over the screen's fragment manager. Back, publish and cover go to the
 * action listener; the edit tools and the save switch go to the screen when it listens for them.
 */
public class FragmentPreviewContainer implements PreviewContainer {

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final Session session;
    private final TaopaiParams params;
    private final SessionComponents bootstrap;
    private final PreviewActionListener listener;

    private View contentView;
    private AspectLayoutHelper aspectHelper;
    private CompositingPlayer player;

    public FragmentPreviewContainer(FragmentActivity activity, FragmentManager fragmentManager, Session session,
                                    TaopaiParams params, SessionComponents bootstrap, PreviewActionListener listener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.session = session;
        this.params = params;
        this.bootstrap = bootstrap;
        this.listener = listener;
    }

    @Override
    public View getContentView() {
        if (contentView != null) {
            return contentView;
        }
        contentView = View.inflate(activity, R.layout.taopai_social_activity_video_preview, null);
        contentView.findViewById(R.id.img_share_back).setOnClickListener(v -> listener.onClose());
        contentView.findViewById(R.id.btn_share_publish).setOnClickListener(v -> listener.onNext());
        View cover = contentView.findViewById(R.id.share_to_select_cover);
        cover.setOnClickListener(v -> listener.onSelectCover());

        View cut = contentView.findViewById(R.id.share_to_edit_cut);
        View music = contentView.findViewById(R.id.share_to_edit_selectmusic);
        View effect = contentView.findViewById(R.id.share_to_edit_effect);
        View filter = contentView.findViewById(R.id.share_to_edit_filter);
        if (activity instanceof View.OnClickListener) {
            View.OnClickListener tools = (View.OnClickListener) activity;
            cut.setOnClickListener(tools);
            music.setOnClickListener(tools);
            effect.setOnClickListener(tools);
            filter.setOnClickListener(tools);
        }
        View save = contentView.findViewById(R.id.share_save_textview);
        if (save instanceof CompoundButton && activity instanceof CompoundButton.OnCheckedChangeListener) {
            ((CompoundButton) save).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) activity);
        }

        // the same tools hidden by the same params as on the first preview page
        if (params.isMusicOff() || ProjectDocumentHelper.isMusicTypeOne(session.getProject())) {
            music.setVisibility(View.GONE);
        }
        if (params.isEditorOff()) {
            cut.setVisibility(View.GONE);
            effect.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
        }
        if (params.isVideoEffectOff()) {
            effect.setVisibility(View.GONE);
        }
        if (params.hasAnimation) {
            cover.setVisibility(View.GONE);
        }
        return contentView;
    }

    @Override
    public void setup() {
        aspectHelper = new AspectLayoutHelper(contentView.findViewById(R.id.taopai_share_surface_parent));
        SurfaceView surfaceView = (SurfaceView) contentView.findViewById(R.id.taopai_share_surface);
        player = bootstrap.createCompositingPlayer(session, surfaceView.getHolder());
        // channel mask used for preview playback
        player.setShardMask(-131073);
        Project project = session.getProject();
        setAspectRatio(ProjectTrackUtils.getAspectRatio(project));
        player.setProject(project);
    }

    private void setAspectRatio(float aspectRatio) {
        if (aspectHelper.getAspectRatio() == aspectRatio) {
            return;
        }
        View view = aspectHelper.getView();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (1.0f < aspectRatio) {
            layoutParams.setMargins(0, activity.getResources().getDimensionPixelOffset(R.dimen.taopai_share_video_margin_top), 0, 0);
            aspectHelper.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        }
        view.setLayoutParams(layoutParams);
        aspectHelper.setAspectRatio(aspectRatio);
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (aspectHelper != null) {
            setAspectRatio(ProjectTrackUtils.getAspectRatio(session.getProject()));
        }
    }

    @Override
    public void onStart() {
        if (player != null) {
            player.onPageStart();
        }
    }

    @Override
    public void onResume() {
        if (player != null) {
            player.onPageResume();
        }
    }

    @Override
    public void onPause() {
        if (player != null) {
            player.onPagePause();
        }
    }

    @Override
    public void onStop() {
        if (player != null) {
            player.onPageStop();
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.close();
        }
    }
}
