/*
 * Hosts a video editor screen: it wires a session and its project to a compositing player that
 * renders into a TextureView, sizes the preview overlay to the project's aspect ratio, and places
 * editor module fragments into container views. A subclass supplies the content view through
 * createContentView and fills it in setupContent. Callers must call inflateContentView before
 * setup, because setup looks up views inside that content view. After setup, the lifecycle methods
 * forward to the player. When the static $ipChange hook is set, each method hands its receiver and
 * arguments to that hook and returns the hook's result instead of running its own body.
 */
package app.core;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.AspectLayoutHelper;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.util.DensityUtil2;
import com.taobao.taopai.container.edit.module.EditorModuleManager;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.container.edit.module.show.fragment.EditorModule;
import com.taobao.taopai.container.edit.module.show.fragment.EmptyFragment;
import com.taobao.taopai.media.MediaComponent;

import java.util.List;

public abstract class AbstractEditorPage {
    public static transient volatile IpChange $ipChange;
    /**
     * Created in setupPreview, so it is null until setup runs; setAspectRatio dereferences it and
     * must not run earlier.
     */
    public AspectLayoutHelper overlay;
    private EditorViewModelFactory viewModelFactory;
    /**
     * Null until setupPreview; the lifecycle methods and the click handler check for null, so
     * calling them before setup does nothing.
     */
    private PlayerEventDispatcher playerHandle;
    private View playbackButton;
    private View contentView;
    private View overlayContainer;
    public final Session session;
    public final TaopaiParams params;
    private final SessionComponents playerFactory;
    public final EditorModuleManager moduleManager;
    private final FragmentManager fragmentManager;
    public final EditorCallback listener;
    /**
     * Layout mode used by setAspectRatio: 1 gives the overlay the full screen width, 2 forces a
     * centered 9:16 column, and any other value leaves the width as it is.
     */
    public int layoutMode = 1;
    private Activity activity;

    public interface EditorCallback {
        public void onEditorReady();

        public void onEditorError();

        public void onEditorClosed();
    }

    /**
     * Only wires services and loads module configuration; the views and the player are created
     * later, in setup.
     */
    public AbstractEditorPage(Activity activity, FragmentManager fragmentManager, Session session, TaopaiParams taopaiParams, SessionComponents sessionFactory2, EditorCallback editorCallback) {
        this.listener = editorCallback;
        this.session = session;
        this.params = taopaiParams;
        this.playerFactory = sessionFactory2;
        this.activity = activity;
        CustomizerManager.getInstance().updateParams(taopaiParams);
        this.moduleManager = new EditorModuleManager();
        this.moduleManager.registerProvider(new EditModuleRegistry());
        this.moduleManager.loadConfig();
        this.fragmentManager = fragmentManager;
    }

    public final Activity getActivity() {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange != null;
        if (patched) {
            return (Activity)ipChange.ipc$dispatch("a.()Landroid/app/Activity;", new Object[]{this});
        }
        return this.activity;
    }

    /**
     * Order matters: setupPreview creates playerHandle, which the view-model factory and the size
     * listener both need, and modules are initialized before setupContent so the subclass can
     * place them.
     */
    public final void setup() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        this.setupPreview();
        this.viewModelFactory = new EditorViewModelFactory(this.activity, this.session, this.session.getProject(), this.playerHandle);
        this.moduleManager.init(this.viewModelFactory, this.params);
        // The forwarder calls back into onPreviewSizeChanged, which refreshes the playback button
        // state.
        this.playerHandle.addSizeChangeListener(new PreviewSizeForwarder(this));
        this.setupPlaybackButton();
        this.setupContent();
    }

    /**
     * Stores the mode and reapplies the layout at once, using the project's current aspect ratio.
     */
    public void setGravity(int mode) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange != null;
        if (patched) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(mode)});
            return;
        }
        this.layoutMode = mode;
        this.setAspectRatio(ProjectDocumentHelper.getAspectRatio(this.session.getProject()));
    }

    public boolean isEditing() {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange != null;
        if (patched) {
            return (Boolean)ipChange.ipc$dispatch("c.()Z", new Object[]{this});
        }
        // The base page never reports an editing state; only the hook can return something else.
        return false;
    }

    public final void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        if (this.playerHandle != null) {
            this.playerHandle.getPlayer().onStart();
        }
    }

    public final void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if (this.playerHandle != null) {
            this.playerHandle.getPlayer().onResume();
        }
    }

    public final void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        if (this.playerHandle != null) {
            this.playerHandle.getPlayer().onPause();
        }
    }

    public final void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        if (this.playerHandle != null) {
            this.playerHandle.getPlayer().onStop();
        }
    }

    /**
     * Closes the player before clearing modules; if setup never ran, only the modules are cleared.
     */
    public final void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        if (this.playerHandle != null) {
            this.playerHandle.getPlayer().close();
            this.playerHandle.removeProgressListener(new PlayerProgressBridge(this));
        }
        this.moduleManager.clearModules();
    }

    /**
     * Creates the content view once and caches it, so repeated calls return the same view.
     */
    public final View inflateContentView() {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange != null;
        if (patched) {
            return (View)ipChange.ipc$dispatch("i.()Landroid/view/View;", new Object[]{this});
        }
        if (this.contentView == null) {
            this.contentView = this.createContentView(LayoutInflater.from(this.activity));
        }
        return this.contentView;
    }

    public final void setModulePaused(EditorModuleManager.ModuleGroup moduleGroup, boolean paused) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/edit/module/EditorModuleManager$c;Z)V", new Object[]{this, moduleGroup, new Boolean(paused)});
            return;
        }
        if (paused) {
            this.moduleManager.pauseModule(moduleGroup);
        } else {
            this.moduleManager.resumeModule(moduleGroup);
        }
    }

    /**
     * Unchecked cast: a wrong type argument fails with ClassCastException at the caller.
     * contentView must already exist or the lookup throws NullPointerException.
     */
    public final <T extends View> T findView(@IdRes int id) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange != null;
        if (patched) {
            return (T)((View)ipChange.ipc$dispatch("b.(I)Landroid/view/View;", new Object[]{this, new Integer(id)}));
        }
        return (T)this.contentView.findViewById(id);
    }

    public final View getContentView() {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange != null;
        if (patched) {
            return (View)ipChange.ipc$dispatch("j.()Landroid/view/View;", new Object[]{this});
        }
        return this.contentView;
    }

    /**
     * The returned selector resizes its container for each module it shows.
     */
    public final ModuleSelector createSizedSlot(@IdRes int containerId) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange != null;
        if (patched) {
            return (ModuleSelector)ipChange.ipc$dispatch("c.(I)Ltb/dwz;", new Object[]{this, new Integer(containerId)});
        }
        return new SizedSlot(containerId);
    }

    /**
     * The returned selector swaps module fragments into a container without changing the
     * container's size.
     */
    public final ModuleSelector createFragmentSlot(@IdRes int containerId) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange != null;
        if (patched) {
            return (ModuleSelector)ipChange.ipc$dispatch("d.(I)Ltb/dwz;", new Object[]{this, new Integer(containerId)});
        }
        return new FragmentSlot(containerId);
    }

    public final List<EditorModuleManager.ModuleGroup> findModules(String string) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange != null;
        if (patched) {
            return (List)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, string});
        }
        return this.moduleManager.getGroups(string);
    }

    private void setupPreview() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }
        // The texture is sized to the project's own pixel dimensions, not to the view, and the
        // aspect ratio is applied before prepare so the overlay is laid out when playback starts.
        this.session.setMission(SubMission.PUBLISH);
        Project project = this.session.getProject();
        this.overlayContainer = this.findView(R.id.ly_taopai_preview_overlay_container);
        this.overlay = new AspectLayoutHelper(this.overlayContainer);
        TextureView textureView = (TextureView)this.findView(R.id.taopai_share_surface);
        TextureViewHolder textureViewHolder = new TextureViewHolder(textureView);
        textureViewHolder.setFixedSize(project.getWidth(), project.getHeight());
        this.playerHandle = new PlayerEventDispatcher(this.playerFactory.createCompositingPlayer(this.session, textureViewHolder));
        this.setAspectRatio(ProjectDocumentHelper.getAspectRatio(project));
        this.playerHandle.getPlayer().prepare(project);
    }

    private void setupPlaybackButton() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        this.playbackButton = this.findView(R.id.taopai_editor_playback_btn);
        this.playbackButton.setActivated(false);
        // Each tap sets the player active only if playback has not ended, and inactive once it
        // has.
        this.playbackButton.setOnClickListener(new View.OnClickListener(){
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                if (AbstractEditorPage.this.playerHandle != null) {
                    boolean ended = AbstractEditorPage.this.playerHandle.getPlayer().isEnded();
                    AbstractEditorPage.this.playerHandle.getPlayer().setActive(!ended);
                }
            }
        });
    }

    /**
     * Only the player's ready state is used; the size values are ignored. The button starts
     * deactivated and becomes activated once the player is ready.
     */
    private void updatePlaybackButton(MediaComponent mediaComponent, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/media/aw;II)V", new Object[]{this, mediaComponent, new Integer(width), new Integer(height)});
            return;
        }
        if (this.playerHandle != null) {
            boolean ready = this.playerHandle.getPlayer().isReady();
            this.playbackButton.setActivated(ready);
        }
    }

    /**
     * Sizes and positions the preview overlay from the screen size, layoutMode and the content
     * ratio (width divided by height).
     */
    private void setAspectRatio(float ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(ratio)});
            return;
        }
        View view = this.overlay.getView();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        int screenWidth = DensityUtil2.getScreenWidth(this.activity);
        int screenHeight = DensityUtil2.getScreenHeight(this.activity);
        float screenRatio = (float)screenWidth / (float)screenHeight;
        // on this particular screen ratio, portrait content is shown in a 9:16 column
        boolean narrowColumn = screenRatio == 0.88709676f && ratio < 1.0f;
        // The column branch runs for mode 2, or for the narrow-column case in any mode. Example:
        // in mode 2 on a 1200x1600 screen, the width is 1600*9/16 = 900 and leftMargin is
        // (1200-900)/2 = 150.
        if (this.layoutMode != 2 && !narrowColumn) {
            if (this.layoutMode == 1) {
                marginLayoutParams.width = screenWidth;
                marginLayoutParams.leftMargin = 0;
            }
        } else {
            marginLayoutParams.width = screenHeight * 9 / 16;
            marginLayoutParams.leftMargin = (screenWidth - marginLayoutParams.width) / 2;
        }
        // Wide content uses the 16:9 top margin and square content uses the 1:1 margin. A ratio of
        // exactly 0.75 changes only the gravity, and other portrait ratios keep the existing
        // margin and gravity.
        if (ratio > 1.0f) {
            marginLayoutParams.topMargin = this.activity.getResources().getDimensionPixelOffset(R.dimen.taopai_share_video_16_9_margin_top);
            this.overlay.setGravity(49);
        } else if (ratio == 1.0f) {
            marginLayoutParams.topMargin = this.activity.getResources().getDimensionPixelOffset(R.dimen.taopai_share_video_1_1_margin_top);
            this.overlay.setGravity(49);
        } else if (ratio == 0.75f) {
            this.overlay.setGravity(49);
        }
        view.setLayoutParams(marginLayoutParams);
        this.overlay.setAspectRatio(ratio);
    }

    public abstract View createContentView(LayoutInflater inflater);

    public abstract void setupContent();

    /**
     * Called by PreviewSizeForwarder whenever the player's output size changes.
     */
    public final void onPreviewSizeChanged(MediaComponent mediaComponent, int width, int height) {
        this.updatePlaybackButton(mediaComponent, width, height);
    }

    /**
     * Reports the project's pixel dimensions, the same values used to size the preview texture.
     */
    public final Size4 createPreviewSize() {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange != null;
        if (patched) {
            return (Size4)ipChange.ipc$dispatch("l.()Ltb/dwn;", new Object[]{this});
        }
        Project project = this.session.getProject();
        return new Size4(project.getWidth(), project.getHeight());
    }

    public final View getOverlayContainer() {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange != null;
        if (patched) {
            return (View)ipChange.ipc$dispatch("m.()Landroid/view/View;", new Object[]{this});
        }
        return this.overlayContainer;
    }

    /**
     * Places a module's fragment in a fixed container, shows the container and leaves its size
     * unchanged.
     */
    public final class FragmentSlot
    extends ModuleSelector {
        private final int containerId;
        public static transient volatile IpChange $ipChange;

        private FragmentSlot(@IdRes int containerId) {
            super(AbstractEditorPage.this.moduleManager);
            this.containerId = containerId;
        }

        @Override
        public boolean dispatchSelect(int width, int height, String string, EditorModule editorModule) {
            IpChange ipChange = $ipChange;
            boolean patched = ipChange != null;
            if (patched) {
                return (Boolean)ipChange.ipc$dispatch("a.(IILjava/lang/String;Lcom/taobao/taopai/container/edit/module/show/fragment/a;)Z", new Object[]{this, new Integer(width), new Integer(height), string, editorModule});
            }
            // A module without a fragment is refused (false) and the container is left untouched.
            EditorFragment editorFragment = editorModule.getFragment();
            if (editorFragment != null) {
                // 0 is View.VISIBLE, so the container is made visible before the fragment replaces
                // whatever it held.
                AbstractEditorPage.this.findView(this.containerId).setVisibility(0);
                AbstractEditorPage.this.fragmentManager.beginTransaction().replace(this.containerId, editorFragment).commit();
                return true;
            }
            return false;
        }

        @Override
        public void showModule(String string, EditorModule editorModule) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/container/edit/module/show/fragment/a;)V", new Object[]{this, string, editorModule});
                return;
            }
            // Despite its name, this method removes the module's fragment and sets the container
            // to GONE (8).
            EditorFragment editorFragment = editorModule.getFragment();
            AbstractEditorPage.this.fragmentManager.beginTransaction().remove(editorFragment).commit();
            AbstractEditorPage.this.findView(this.containerId).setVisibility(8);
        }
    }

    /**
     * Resizes its container for each module, reports the panel size and animation durations to the
     * inherited panelListener, and puts a placeholder fragment back when the module is dismissed.
     */
    public final class SizedSlot
    extends ModuleSelector {
        private final EmptyFragment placeholderFragment;
        private final int containerId;
        /**
         * Last panel size that dispatchSelect applied; showModule reports it on hide, and it is
         * null before the first selection.
         */
        private Size4 size;
        public static transient volatile IpChange $ipChange;

        private SizedSlot(@IdRes int containerId) {
            super(AbstractEditorPage.this.moduleManager);
            this.containerId = containerId;
            // An empty fragment kept for the whole life of the slot, so hiding a module swaps it
            // in rather than leaving the container empty.
            this.placeholderFragment = new EmptyFragment();
        }

        @Override
        public boolean dispatchSelect(int width, int height, String string, EditorModule editorModule) {
            IpChange ipChange = $ipChange;
            boolean patched = ipChange != null;
            if (patched) {
                return (Boolean)ipChange.ipc$dispatch("a.(IILjava/lang/String;Lcom/taobao/taopai/container/edit/module/show/fragment/a;)Z", new Object[]{this, new Integer(width), new Integer(height), string, editorModule});
            }
            EditorFragment editorFragment = editorModule.getFragment();
            if (editorFragment == null) {
                return false;
            }
            // A size from the module takes precedence, and computeSize is only a fallback when the
            // module returns null.
            Size4 panelSize = editorModule.getTransition(width, height);
            if (panelSize == null) {
                panelSize = this.computeSize(width, height);
            }
            this.size = panelSize;
            // The layout params are changed in place before the fragment is committed, so the new
            // size applies when the container next lays out.
            ViewGroup.LayoutParams layoutParams = AbstractEditorPage.this.findView(this.containerId).getLayoutParams();
            layoutParams.height = panelSize.height;
            layoutParams.width = panelSize.width;
            AbstractEditorPage.this.fragmentManager.beginTransaction().replace(this.containerId, editorFragment).disallowAddToBackStack().commit();
            AbstractEditorPage.this.findView(this.containerId).setVisibility(0);
            panelListener.onPanelShown(string, this.size, editorModule.getEnterDuration());
            // The playback button is shown while a panel is open and set to GONE again when the
            // panel closes.
            AbstractEditorPage.this.playbackButton.setVisibility(0);
            return true;
        }

        @Override
        public void showModule(String string, EditorModule editorModule) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/container/edit/module/show/fragment/a;)V", new Object[]{this, string, editorModule});
                return;
            }
            // Hiding a panel puts the placeholder in the container, sets the player active and
            // reports the stored size with the module's exit duration.
            AbstractEditorPage.this.fragmentManager.beginTransaction().replace(this.containerId, this.placeholderFragment).disallowAddToBackStack().commit();
            AbstractEditorPage.this.playbackButton.setVisibility(8);
            AbstractEditorPage.this.playerHandle.getPlayer().setActive(true);
            panelListener.onPanelHidden(string, this.size, editorModule.getExitDuration());
        }

        /**
         * Default panel: full width and one third of the height, truncated by integer division.
         * Example: 1080x1920 gives 1080x640, and a height of 1000 gives 333.
         */
        private Size4 computeSize(int width, int height) {
            IpChange ipChange = $ipChange;
            boolean patched = ipChange != null;
            if (patched) {
                return (Size4)ipChange.ipc$dispatch("a.(II)Ltb/dwn;", new Object[]{this, new Integer(width), new Integer(height)});
            }
            return new Size4(width, height / 3);
        }
    }
}
