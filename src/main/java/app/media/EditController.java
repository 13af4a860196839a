/*
 * Builds and runs a video editing screen: a compositing player renders into a TextureView, the
 * preview overlay is sized from the project's aspect ratio and the screen, and an editor model
 * gets three plugins and a panel manager. The constructor applies the params to the
 * CustomizerManager singleton, but views are looked up only in initEditor, which must run after
 * the activity layout is set. Until initEditor runs, player is null and the page lifecycle methods
 * do nothing. The layout is recomputed by setLayoutMode and by the EditLayoutRunnable given to the
 * delegating provider.
 */
package app.media;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.AspectRatioLayoutHelper;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.container.edit.comprovider.DelegatingProvider;
import com.taobao.taopai.container.edit.comprovider.PlayerBridge;

public class EditController {

    public final SessionClient session;

    private EditorModel2 editModel;

    public final TaopaiParams params;

    private final SessionComponents playerProvider;

    private final FragmentManager fragmentManager;

    private SurfaceHolder surfaceHolder;

    private PlayerCallbackHub player;

    private View overlayView;
    /**
     * Created in initPlayer, so it is null before initEditor. updateLayout dereferences it and
     * would throw if called earlier.
     */
    public AspectRatioLayoutHelper overlayController;

    public final EditPanelManager pageSwitcher;

    // 1: overlay uses the full screen width, 2: overlay is 9:16 of the screen height and centered
    public int layoutMode = 1;

    private FrameLayout editContainer;

    public EditListener listener;

    private Activity activity;

    private View containerView;

    public EditController(
        Activity activity,
        FragmentManager fragmentManager,
        SessionClient session,
        TaopaiParams params,
        SessionComponents playerProvider,
        EditListener listener
    ) {
        this.listener = listener;
        this.session = session;
        this.params = params;
        this.playerProvider = playerProvider;
        this.fragmentManager = fragmentManager;
        this.activity=activity;

        CustomizerManager.getInstance().applyParams(params);
        pageSwitcher = new EditPanelManager(fragmentManager,activity);
    }

    /**
     * initPlayer must come first because the PlayerBridge wraps the player hub it creates. Plugins
     * are added after the hub panel is shown, in the order listed below.
     */
    public final void initEditor(){
        initPlayer();
        editContainer = (FrameLayout) activity.findViewById(R.id.edit_container);

        PlayerBridge playerBridge = new PlayerBridge(player);
        DelegatingProvider delegatingProvider = new DelegatingProvider();
        delegatingProvider.setDelegate(playerBridge);
        delegatingProvider.setCallback(new EditLayoutRunnable(this));
        editModel = new EditorModel2(session,session.getProject(),delegatingProvider);

        pageSwitcher.init(editModel,params);
        pageSwitcher.showHub();

        ContainerColorPlugin containerColorPlugin = new ContainerColorPlugin(editContainer);
        editModel.addItem(containerColorPlugin);

        VideoEditorModulePlugin videoEditorModulePlugin = new VideoEditorModulePlugin(pageSwitcher);
        editModel.addItem(videoEditorModulePlugin);

        MergeCoverPlugin mergeCoverPlugin = new MergeCoverPlugin(listener);
        editModel.addItem(mergeCoverPlugin);
    }

    private void initPlayer(){
        session.setMission(SubMission.VIDEOEDIT);
        Project project = session.getProject();
        overlayView = activity.findViewById(R.id.ly_taopai_preview_overlay_container);
        overlayController = new AspectRatioLayoutHelper(overlayView);
        TextureView playerSurface = activity.findViewById(R.id.taopai_share_surface);
        // The surface holder must exist before the player is created from it, and before
        // updateLayout sizes it to the project's width and height.
        surfaceHolder=new SurfaceTextureController(playerSurface);
        player=new PlayerCallbackHub(playerProvider.createCompositingPlayer(session,surfaceHolder));
        updateLayout();

        player.getPlayer().setProject(project);
    }

    /**
     * Sizes the surface to the project's pixels, then sets the overlay's width and left margin
     * from layoutMode, and its top margin and gravity from the aspect ratio. Example: a 1600x1920
     * screen in mode 2 gives a width of 1920*9/16 = 1080 and a left margin of (1600-1080)/2 = 260.
     */
    private void updateLayout(){
        Project project = session.getProject();
        if (surfaceHolder != null) {
            surfaceHolder.setFixedSize(project.getWidth(), project.getHeight());
        }

        float aspectRatio = ProjectTrackUtils.getAspectRatio(project);
        View view = overlayController.getView();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int screenWidth = DisplayUtils2.getScreenWidth(activity);
        int screenHeight = DisplayUtils2.getScreenHeight(activity);
        // True only when width divided by height equals this exact float and the project is
        // portrait (ratio below 1). It then forces the centered 9:16 width of mode 2, whatever
        // layoutMode is.
        boolean longScreen = screenWidth / (float) screenHeight == 0.88709676f && aspectRatio < 1.0f;
        // Mode 2 or longScreen gives a centered column 9:16 of the screen height, and mode 1 fills
        // the width. Any other mode value leaves width and left margin as they already were.
        if (layoutMode == 2
            || longScreen
            ) {
            lp.width = screenHeight * 9 / 16;
            lp.leftMargin = (screenWidth - lp.width) / 2;
        } else if (layoutMode == 1) {
            lp.width = screenWidth;
            lp.leftMargin = 0;
        }

        // Landscape (ratio above 1) and exactly square projects get a top margin from dimension
        // resources and top gravity. The square test is an exact float comparison.
        if (aspectRatio > 1.0f) {
            lp.topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.taopai_share_video_16_9_margin_top);
            overlayController.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        } else if (aspectRatio == 1.0f) {
            lp.topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.taopai_share_video_1_1_margin_top);
            overlayController.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        } else if (!MathUtils2.nearlyEquals(aspectRatio, 0.75f)
                && !MathUtils2.nearlyEquals(aspectRatio, 0.5625f)) {
            // neither 3:4 nor 9:16
            lp.topMargin = 0;
            // Such ratios are centered both ways instead of pinned to the top.
            overlayController.setGravity(Gravity.CENTER);
        } else {
            // Ratios near 3:4 or 9:16 keep whatever top margin the params already had and are
            // pinned to the top.
            overlayController.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        }
        view.setLayoutParams(lp);
        overlayController.setAspectRatio(aspectRatio);
    }

    /**
     * Recomputes the layout at once, so it must not be called before initEditor.
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        updateLayout();
    }

    public final void onPageStart2() {
        if (player != null) {
            player.getPlayer().onPageStart();
        }
    }

    public final void onPagePause2() {
        if (player != null) {
            player.getPlayer().onPagePause();
        }

    }

    public final void onPageResume2() {
        if (player != null) {
            player.getPlayer().onPageResume();
        }

    }

    public final void onPageStop2() {
        if (player != null) {
            player.getPlayer().onPageStop();
        }
    }

    /**
     * Closes the player, clears the model's plugin list and closes the session, then drops the
     * listener, resets the panels and releases the CustomizerManager singleton.
     */
    public final void release() {
        if (player != null) {
            player.getPlayer().close();
        }
        if (editModel != null) {
            editModel.release();
        }
        if (session != null) {
            session.close();
        }
        listener = null;
        pageSwitcher.reset();
        CustomizerManager.getInstance().release();
    }

    /**
     * Inflates the container layout once with no parent and returns the same view on later calls.
     */
    public final View getView() {
        if (containerView == null) {
            containerView = LayoutInflater.from(activity).inflate(R.layout.ly_edit_container, null);
        }
        return containerView;
    }

    public static void refreshLayout(EditController controller) {
        controller.updateLayout();
    }

    /**
     * The listener is handed to MergeCoverPlugin in initEditor and set to null on release.
     */
    public interface EditListener {
        public void onEditReady();
        public void onEditCancelled();
    }
}
