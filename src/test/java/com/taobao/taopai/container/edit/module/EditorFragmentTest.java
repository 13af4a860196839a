package com.taobao.taopai.container.edit.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.core.ZoomAnimation;

/**
 * The older editor container's panel fragment: a module group makes each module once, the module
 * makes its fragment once, and the fragment is put in the page's panel slot as the editor page's
 * slot does (replace into the slot's container); it animates with its module's animations, and
 * the group's pause and stop commit and roll back its edits.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorFragmentTest {

    private static final int SLOT = 0x7f0a7777;

    private final List<String> calls = new ArrayList<>();

    /** A panel module as the editor's modules are written: a zoom in, no exit animation. */
    public final class PanelModule extends com.taobao.taopai.container.edit.module.show.fragment.EditorModule {
        final Animation enter = new ZoomAnimation(300);

        PanelModule(JSONObject config) {
            super(config);
        }

        List<String> calls() {
            return calls;
        }

        @Override
        public EditorFragment createFragment() {
            return new PanelFragment();
        }

        @Override
        public Animation getEnterAnimation() {
            return enter;
        }
    }

    public static class PanelFragment extends EditorFragment<PanelModule> {
        @Override
        public void commit() {
            mEditorModule.calls().add("commit");
        }

        @Override
        public void rollback() {
            mEditorModule.calls().add("rollback");
        }
    }

    private ActivityController<FragmentActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theModulesFragmentShowsInThePanelSlotWithTheModulesAnimations() {
        ModuleContainer group = new ModuleContainer(new JSONObject()) {
            @Override
            public EditorModule createModule(String moduleName, JSONObject config) {
                return "music".equals(moduleName) ? new PanelModule(config) : null;
            }
        };
        PanelModule module = (PanelModule) group.getOrCreate("music", new JSONObject());
        assertSame(module, group.getOrCreate("music", new JSONObject()));
        assertNull(group.getOrCreate("unknown", new JSONObject()));

        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity page = controller.get();
        FrameLayout slot = new FrameLayout(page);
        slot.setId(SLOT);
        page.setContentView(slot);
        EditorFragment fragment = module.getFragment();
        assertSame(fragment, module.getFragment());
        page.getSupportFragmentManager().beginTransaction().replace(SLOT, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment.isAdded());
        assertSame(module.enter, fragment.onCreateAnimation(0, true, 0));
        assertNull(fragment.onCreateAnimation(0, false, 0));
        assertEquals(300, module.getEnterDuration());
        assertEquals(0, module.getExitDuration());

        group.pause();
        group.stop();
        assertEquals("[commit, rollback]", calls.toString());
    }
}
