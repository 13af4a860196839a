package com.taobao.message.feature.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.message.chat.compat.GlobalCustomFacade;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtension;
import com.taobao.message.container.common.component.ComponentExtensionSet;
import com.taobao.message.container.common.component.IComponentExtension;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.feature.set.extra.CCSingleChatExtraFeatureSet;
import com.taobao.message.feature.set.extra.DTalkExtraFeatureSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat page's compat set picks the feature set of its bizType, and the sets, found by name in
 * ComponentExtensionManager as the registry files them, mount their features on the page's group.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFeatureSetTest {

    static final List<String> mounted = new ArrayList<>();

    public static class CustomFeature extends ComponentExtension<AbsComponentGroup> {
        @NonNull
        @Override
        public String getName() {
            return "extension.test.custom";
        }

        @Override
        public void componentWillMount(@NonNull AbsComponentGroup component) {
            super.componentWillMount(component);
            mounted.add(getName());
        }
    }

    static class ChatGroup extends AbsComponentGroup<BaseProps> {
        @NonNull
        @Override
        public String getName() {
            return "DefaultChatComponent";
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public View getUIView() {
            return null;
        }
    }

    private Map<Object, Object> filedBefore;

    /** The IM start files its extensions once a run: the next test finds them as they were. */
    @After
    public void restoreExtensions() {
        Map<Object, Object> extensions = ReflectionHelpers.getField(ComponentExtensionManager.instance(), "mExtensions");
        extensions.clear();
        extensions.putAll(filedBefore);
    }

    @Before
    public void setUp() {
        mounted.clear();
        ComponentExtensionManager manager = ComponentExtensionManager.instance();
        // only the sets and feature filed here (another test's IM start may have filed the real ones)
        Map<Object, Object> extensions = ReflectionHelpers.getField(manager, "mExtensions");
        filedBefore = new HashMap<>(extensions);
        extensions.clear();
        manager.addExtension(new CCSingleChatExtraFeatureSet());
        manager.addExtension(new DTalkExtraFeatureSet());
        manager.addExtension(new CompatFeatureSet());
        manager.addExtension(new DTalkFeatureSet());
        manager.addExtension(new CCSingleChatFeatureSet());
        manager.addExtension(new CustomFeature());
    }

    private CompatFeatureSet mountChatPage(int bizType) {
        Bundle param = new Bundle();
        param.putInt("bizType", bizType);
        OpenContext context = (OpenContext) Proxy.newProxyInstance(OpenContext.class.getClassLoader(),
                new Class[]{OpenContext.class}, (proxy, method, args) -> "getParam".equals(method.getName()) ? param : null);
        ChatGroup group = new ChatGroup();
        CompatFeatureSet compat = (CompatFeatureSet) ComponentExtensionManager.instance().getExtension(CompatFeatureSet.NAME);
        compat.onCreate(context);
        group.addExtension(compat);
        group.onCreate(context);
        group.componentWillMount(new BaseProps(context, new FrameLayout(RuntimeEnvironment.getApplication())));
        return compat;
    }

    private static List<String> names(ComponentExtensionSet<?> set) {
        List<String> names = new ArrayList<>();
        for (IComponentExtension extension : set.getExtensions()) {
            names.add(extension.getName());
        }
        return names;
    }

    @Test
    public void singleChatTakesTheAppsCustomFeaturesThroughTheCCSets() {
        GlobalCustomFacade.getInstance().getCCSingleChatExtensions().add("extension.test.custom");
        try {
            CompatFeatureSet compat = mountChatPage(-1);
            assertEquals(List.of(CCSingleChatFeatureSet.NAME), names(compat));
            CCSingleChatFeatureSet cc = (CCSingleChatFeatureSet) compat.getExtensions().get(0);
            // CommonSet is not registered, so only the extra set is there
            assertEquals(List.of(CCSingleChatExtraFeatureSet.NAME), names(cc));
            assertEquals(List.of("extension.test.custom"), mounted);
        } finally {
            GlobalCustomFacade.getInstance().getCCSingleChatExtensions().clear();
        }
    }

    /** A page mounted again after it was unmounted keeps one of its set, not the old one beside a new one. */
    @Test
    public void aPageMountedAgainKeepsOneSet() {
        CompatFeatureSet compat = mountChatPage(12001);
        AbsComponentGroup group = compat.mComponent;
        group.componentWillUnmount();
        group.componentWillMount(group.getProps());
        assertEquals(List.of(DTalkFeatureSet.NAME), names(compat));
    }

    @Test
    public void dTalkBizTypeTakesTheDTalkSet() {
        CompatFeatureSet compat = mountChatPage(12001);
        assertEquals(List.of(DTalkFeatureSet.NAME), names(compat));
        assertTrue(names((DTalkFeatureSet) compat.getExtensions().get(0)).contains(DTalkExtraFeatureSet.NAME));
        assertTrue(mounted.isEmpty());
    }
}
