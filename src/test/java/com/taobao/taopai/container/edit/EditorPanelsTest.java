package com.taobao.taopai.container.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.taopai.business.BusinessComponent;
import com.taobao.taopai.business.BusinessComponentImpl;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.container.edit.impl.modules.cut.CutPanelFragment;
import com.taobao.taopai.container.edit.impl.modules.effect.EffectPanelFragment;
import com.taobao.taopai.container.edit.impl.modules.filter.FilterPanelFragment;
import com.taobao.taopai.container.edit.impl.modules.music.MusicPanelFragment;
import com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelOverlayFragment;
import com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelPanelFragment;
import com.taobao.taopai.container.edit.module.show.fragment.EmptyFragment;
import com.taobao.taopai.container.module.fragment.CustomFragment;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.v1.VideoTrack;

import app.media.CustomModuleSender;
import app.media.EditController;
import app.media.EditorViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The video editor page (app.media.EditController) with its hub, and the container's panels (cut,
 * music, effect, subtitles, filter), shown as the editor shows them: its hub sends "showCustomModule" through the editor's command plugin to the panel
 * manager, which puts the module's fragment in the control panel (and the subtitles' overlay over
 * the preview).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorPanelsTest {

    /** A screen hosting the video editor page, app.media.EditController, as an edit screen would. */
    public static class EditorHost extends FragmentActivity implements ObjectLocator<Void>, EditController.EditListener {
        EditController page;
        EditorViewModel editor;
        int merges;
        int covers;
        private BusinessComponent component;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            TaopaiParams params = TaopaiParams.from(getIntent().getData());
            // as taopai's screens (BaseActivity): the scene's theme, which gives the seek line its colour
            setTheme(params.theme);
            super.onCreate(savedInstanceState);
            SessionComponents bootstrap = SessionFactory.create(this, savedInstanceState);
            SessionClient session = (SessionClient) bootstrap.getSession();
            component = BusinessComponentImpl.builder().bindActivity(this).bindParams(params).bindSession(session).build();
            page = new EditController(this, getSupportFragmentManager(), session, params, bootstrap, this);
            setContentView(page.getView());
            page.initEditor();
            getSupportFragmentManager().executePendingTransactions();
            // the hub's editor, through which its tools talk to the page
            editor = ((CustomFragment<?>) getSupportFragmentManager().findFragmentById(R.id.ly_edit_container_hub)).getModule().getEditor();
        }

        @Override
        public <T> T locate(Void key, Class<T> type) {
            return BusinessComponent.class == type ? type.cast(component) : null;
        }

        @Override
        protected void onDestroy() {
            page.release();
            super.onDestroy();
        }

        @Override
        public void onEditReady() {
            covers++;
        }

        @Override
        public void onEditCancelled() {
            merges++;
        }
    }

    private ActivityController<EditorHost> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private EditorHost openEditor() {
        DefaultTixelDocument document = (DefaultTixelDocument) SessionFactory.createDocument();
        document.setCanvasSize(720, 1280);
        VideoTrack clip = document.createNode(VideoTrack.class);
        ProjectDocumentHelper.setVideoPath(clip, "/sdcard/DCIM/clip.mp4");
        clip.setOutPoint(5f);
        document.setDuration(5f);
        ProjectTrackUtils.findOrCreateVideoGroup(document).appendChild(clip);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorHost.class)
                .setData(Uri.parse("http://h5.m.shop.example/taopai/videoedit.html?biz_scene=social"))
                .putExtra("taopai_document", document);
        controller = Robolectric.buildActivity(EditorHost.class, intent).setup();
        return controller.get();
    }

    private static Fragment show(EditorHost host, String module) {
        new CustomModuleSender(host.editor).showModule(module);
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ly_taopai_control_panel).getVisibility());
        return host.getSupportFragmentManager().findFragmentById(R.id.ly_taopai_control_panel);
    }

    @Test
    public void thePagesHubOpensAToolsPanelAndHandsItsDoneButtonToTheScreen() {
        EditorHost host = openEditor();
        Fragment hub = host.getSupportFragmentManager().findFragmentById(R.id.ly_edit_container_hub);
        assertTrue(hub instanceof com.taobao.taopai.custom.imp.defaultCustom.customizer.videoedit.module.hub.HubFragment);

        // done: the hub asks the page's call plugin for the merge, which the screen hears
        hub.getView().findViewById(R.id.btn_preview_done).performClick();
        assertEquals(1, host.merges);

        hub.getView().findViewWithTag("Music").performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.ly_taopai_control_panel) instanceof MusicPanelFragment);
        assertEquals(View.GONE, hub.getView().findViewById(R.id.ly_taopai_toolset).getVisibility());
    }

    @Test
    public void theHubsToolsOpenTheirPanelsInTheControlPanel() {
        EditorHost host = openEditor();

        Fragment cut = show(host, "Cut");
        assertTrue(cut instanceof CutPanelFragment);
        // a module's panel (a CustomFragment) comes with its module and sits in the panel, not as a dialog
        assertNotNull(((CustomFragment<?>) cut).getModule());
        assertTrue(!((CustomFragment<?>) cut).getShowsDialog());
        assertNotNull(cut.getView().findViewById(R.id.edit_cut_seeklinelayout));

        Fragment music = show(host, "Music");
        assertTrue(music instanceof MusicPanelFragment);
        assertNotNull(music.getView().findViewById(R.id.tv_add_music));

        Fragment effect = show(host, "Effect");
        assertTrue(effect instanceof EffectPanelFragment);
        assertNotNull(effect.getView().findViewById(R.id.rv_effect_list));

        Fragment filter = show(host, "Filter");
        assertTrue(filter instanceof FilterPanelFragment);
        assertNotNull(filter.getView().findViewById(R.id.tp_edit_video_filter));
    }

    @Test
    public void theSubtitlesPanelComesWithItsOverlayAndClosingLeavesAnEmptyPanel() {
        EditorHost host = openEditor();

        Fragment label = show(host, "Label");
        assertTrue(label instanceof TextLabelPanelFragment);
        assertNotNull(label.getView().findViewById(R.id.tev_edit_font));
        assertEquals(View.VISIBLE, host.findViewById(R.id.ly_taopai_preview_overlay).getVisibility());
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.ly_taopai_preview_overlay) instanceof TextLabelOverlayFragment);

        // the hub's done button: commit, then close the module
        java.util.Map<String, Object> commit = new java.util.HashMap<>();
        commit.put("action", "commit");
        commit.put("module_name", "Label");
        host.editor.sendCommand("plugin_video_editor_module", commit);
        java.util.Map<String, Object> close = new java.util.HashMap<>();
        close.put("action", "closeCustomModule");
        close.put("module_name", "Label");
        host.editor.sendCommand("plugin_video_editor_module", close);
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.ly_taopai_control_panel) instanceof EmptyFragment);
        assertEquals(View.GONE, host.findViewById(R.id.ly_taopai_preview_overlay).getVisibility());
    }
}
