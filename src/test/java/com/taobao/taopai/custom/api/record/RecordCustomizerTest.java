package com.taobao.taopai.custom.api.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.taobao.taopai.container.record.module.EntranceModule;
import com.taobao.taopai.container.record.module.RecordModule;
import com.taobao.taopai.custom.api.ActionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** The record customizer's entrances and modules, as the record panel's side entrance uses them. */
@RunWith(RobolectricTestRunner.class)
public class RecordCustomizerTest {

    static class Module extends RecordModule {
        final ActionHandler handler;
        final List<String> seen = new ArrayList<>();

        Module(String name, ActionHandler handler) {
            this.name = name;
            this.handler = handler;
        }

        @Override
        public void notifyState(String state, Object arg) {
            seen.add(state + "=" + arg);
        }

        @Override
        public void release() {
            seen.add("released");
        }
    }

    static class Customizer extends RecordCustomizer {
        int entranceViewsMade;

        @Override
        public Collection<EntranceDescriptor> getEntranceDescriptors() {
            return Collections.emptyList();
        }

        @Override
        public View createEntranceView(EntranceDescriptor descriptor, LayoutInflater inflater) {
            entranceViewsMade++;
            return new View(RuntimeEnvironment.getApplication());
        }

        @Override
        public RecordModule createModule(String id, ActionHandler actionHandler) {
            return new Module(id, actionHandler);
        }
    }

    private static EntranceDescriptor entrance(String key, String action) {
        EntranceDescriptor descriptor = new EntranceDescriptor();
        descriptor.entranceKey = key;
        descriptor.action = action;
        return descriptor;
    }

    @Test
    public void entranceViewsAndModulesAreMadeOnceAndAModuleCanHideAndShowAnEntrance() {
        Customizer customizer = new Customizer();
        List<String> forwarded = new ArrayList<>();
        customizer.setActionHandler((action, data) -> forwarded.add(action + ":" + data));
        EntranceDescriptor onion = entrance("onionPose", "onion_module");
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        View view = customizer.getEntranceView(onion, inflater);
        assertSame(view, customizer.getEntranceView(onion, inflater));
        assertEquals(1, customizer.entranceViewsMade);
        assertNull(customizer.getModule(""));
        Module module = (Module) customizer.getModule("onion_module");
        assertSame(module, customizer.getModule("onion_module"));

        // hiding and showing an entrance is answered by the customizer; other actions go on
        assertTrue(module.handler.handleAction(EntranceModule.ACTION_HIDE_ENTRANCE, "onionPose"));
        assertEquals(View.GONE, view.getVisibility());
        module.handler.handleAction(EntranceModule.ACTION_SHOW_ENTRANCE, "onionPose");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(forwarded.isEmpty());

        // a tap on the entrance asks the screen to show its module
        view.performClick();
        assertEquals("[" + RecordModule.ACTION_SHOWMODULE + ":onion_module]", forwarded.toString());

        // the bound module hears the record states until its name is released
        customizer.bindModule(module);
        customizer.dispatchState("record_state_cap_start", true);
        customizer.releaseModule("onion_module");
        customizer.dispatchState("record_state_cap_pause", true);
        assertEquals("[record_state_cap_start=true]", module.seen.toString());

        // a reset releases the modules and forgets them and the entrance views
        customizer.reset();
        assertEquals("released", module.seen.get(module.seen.size() - 1));
        assertNotSame(module, customizer.getModule("onion_module"));
        assertNotSame(view, customizer.getEntranceView(onion, inflater));
    }
}
