package com.taobao.message.x.decoration.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.message.chat.precompile.MessageGroupChatExportCRegister;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.provider.DefaultTimeProvider;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The group chat register adds the group background feature; in a group chat it sets the group's
 * background (its "amp_background" ext: pictures and time window) on the chat's background
 * component while the window is open, and leaves it alone outside it or in a one-to-one chat.
 */
@RunWith(RobolectricTestRunner.class)
// the message SDK, the extension manager and the service container are static state other tests start too
@Config(instrumentedPackages = "com.taobao.message.x.decoration.background")
public class GroupBackgroundFeatureTest {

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

    static class Background extends MPChatBackgroundComponent {
        String back;
        String fore;

        @Override
        public void setBackground(String backImageUrl, String foreImageUrl, String color) {
            back = backImageUrl;
            fore = foreImageUrl;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<?> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(GroupBackgroundFeatureTest.class.getClassLoader(), new Class[]{type}, handler);
    }

    @SuppressWarnings("unchecked")
    private Background mountInChat(String account, String entityType, long start, long end) {
        Group group = new Group();
        Map<String, String> ext = new HashMap<>();
        ext.put("amp_background", "{\"start\":" + start + ",\"end\":" + end + ",\"url\":\"back.png\",\"rbUrl\":\"fore.png\"}");
        group.setExtInfo(ext);
        GroupService groups = proxy(GroupService.class, (p, m, a) -> {
            if ("listGroupWithTargets".equals(m.getName())) {
                ((DataCallback<Result<List<Group>>>) a[2]).onData(Result.obtain(Collections.singletonList(group)));
                ((DataCallback<Result<List<Group>>>) a[2]).onComplete();
            }
            return null;
        });
        DataSDKService dataService = proxy(DataSDKService.class, (p, m, a) -> "getGroupService".equals(m.getName()) ? groups : null);
        GlobalContainer.getInstance().register(DataSDKService.class, account, "im_cc", dataService);

        Bundle param = new Bundle();
        param.putString("targetType", "3");
        param.putString("targetId", "9001");
        param.putString("entityType", entityType);
        param.putString("datasourceType", "im_cc");
        RuntimeContext context = proxy(RuntimeContext.class, (p, m, a) -> {
            switch (m.getName()) {
                case "getParam": return param;
                case "getIdentifier": return account;
                default: return null;
            }
        });
        ChatGroup chat = new ChatGroup();
        Background background = new Background();
        chat.addComponent(background);
        // the feature as the group chat register added it
        GroupBackgroundFeature feature = (GroupBackgroundFeature) ComponentExtensionManager.instance()
                .getExtension("extension.message.chat.groupBackground");
        feature.onCreate(context);
        chat.addExtension(feature);
        chat.onCreate(context);
        chat.componentWillMount(new BaseProps(context, new FrameLayout(RuntimeEnvironment.getApplication())));
        shadowOf(Looper.getMainLooper()).idle();
        chat.componentWillUnmount();
        return background;
    }

    @Test
    public void aGroupChatShowsTheGroupsBackgroundOnlyWithinItsTime() {
        MessageGroupChatExportCRegister.register();
        if (ConfigManager.getInstance().getTimeProvider() == null) {
            ConfigManager.getInstance().setTimeProvider(new DefaultTimeProvider());
        }
        long now = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();

        Background shown = mountInChat("bg-acc1", "G", now - 60_000, now + 60_000);
        assertEquals("back.png", shown.back);
        assertEquals("fore.png", shown.fore);

        // over, or not yet begun: the chat keeps its own background
        assertNull(mountInChat("bg-acc2", "G", now - 120_000, now - 60_000).back);
        assertNull(mountInChat("bg-acc3", "G", now + 60_000, now + 120_000).back);
        // a one-to-one chat does not ask for a group
        assertNull(mountInChat("bg-acc4", "U", now - 60_000, now + 60_000).back);
        assertTrue(ComponentExtensionManager.instance().getExtension("extension.message.chat.groupBackground") instanceof GroupBackgroundFeature);
    }
}
