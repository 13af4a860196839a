package com.taobao.message.feature.multi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.protocol.IRemoteTransactor;
import com.taobao.message.container.common.layer.ILayer;
import com.taobao.message.container.common.layer.ILayerManager;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * The chat title is set through the common layer's header interface, reached by LayerTransactor;
 * a profile without a display name shows the target id without its site prefix.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTitleFeatureTest {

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

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<?>[] types, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(ProfileTitleFeatureTest.class.getClassLoader(), types, handler);
    }

    @Test
    public void emptyDisplayNameShowsTheShortNickOfTheTarget() {
        List<DynamicViewVO> titles = new ArrayList<>();
        HeaderContract.Interface header = proxy(new Class[]{HeaderContract.Interface.class}, (p, m, a) -> {
            if ("setTitle".equals(m.getName())) {
                titles.add((DynamicViewVO) a[0]);
            }
            return null;
        });
        ILayer common = proxy(new Class[]{ILayer.class, IRemoteTransactor.class},
                (p, m, a) -> "getRemoteInterface".equals(m.getName()) && a[0] == HeaderContract.Interface.class ? header : null);
        ILayerManager layers = proxy(new Class[]{ILayerManager.class},
                (p, m, a) -> "findLayerByName".equals(m.getName()) && "layer.key.base.common".equals(a[0]) ? Observable.just(common) : null);
        IProfileServiceFacade profiles = proxy(new Class[]{IProfileServiceFacade.class}, (p, m, a) -> {
            if ("listProfile".equals(m.getName())) {
                ((DataCallback<List<Profile>>) a[2]).onData(Collections.singletonList(new Profile()));
            }
            return null;
        });
        IDataSDKServiceFacade dataService = proxy(new Class[]{IDataSDKServiceFacade.class},
                (p, m, a) -> "getProfileService".equals(m.getName()) ? profiles : null);
        GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, "acc1", "im_cc", dataService);

        Bundle param = new Bundle();
        param.putString("targetType", "3");
        param.putString("targetId", "cntaobaoalice");
        param.putString("datasourceType", "im_cc");
        RuntimeContext context = proxy(new Class[]{RuntimeContext.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getParam": return param;
                case "getIdentifier": return "acc1";
                case "getLayerManager": return layers;
                default: return null;
            }
        });
        ChatGroup group = new ChatGroup();
        ProfileTitleFeature feature = new ProfileTitleFeature();
        feature.onCreate(context);
        group.addExtension(feature);
        group.onCreate(context);
        group.componentWillMount(new BaseProps(context, new FrameLayout(RuntimeEnvironment.getApplication())));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, titles.size());
        assertEquals("text", titles.get(0).attr.viewType);
        assertEquals("alice", titles.get(0).attr.viewValue);
    }
}
