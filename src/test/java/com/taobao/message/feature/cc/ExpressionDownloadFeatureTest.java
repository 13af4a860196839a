package com.taobao.message.feature.cc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.chat.component.expression.IExpressionService;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop-expression download: a chat whose layer data names a shop's expression package asks
 * for it when mounted, and a shop once downloaded for the account is not asked for again, while
 * a failed one is.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionDownloadFeatureTest {

    static class ChatGroup extends AbsComponentGroup<BaseProps> {
        @NonNull
        @Override
        public String getName() {
            return "layer.message.chat.chat";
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

    private final List<String> asked = new ArrayList<>();

    private ExpressionDownloadFeature openChat(String shopId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle param = new Bundle();
        param.putString(ChatConstants.KEY_DATASOURCE_TYPE, "im_cc");
        RuntimeContext context = (RuntimeContext) Proxy.newProxyInstance(RuntimeContext.class.getClassLoader(),
                new Class[]{RuntimeContext.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContext": return activity;
                        case "getParam": return param;
                        case "getIdentifier": return "u1";
                        default: return null;
                    }
                });
        ChatGroup group = new ChatGroup();
        ExpressionDownloadFeature feature = new ExpressionDownloadFeature();
        group.addExtension(feature);
        group.onCreate(context);
        BaseProps props = new BaseProps(context, new FrameLayout(activity));
        props.setExtra("{\"downloadExpression\":{\"group_list\":[{\"id\":\"" + shopId + "\"}]}}");
        group.componentWillMount(props);
        return feature;
    }

    @Test
    public void aShopIsDownloadedOnceAndAFailedOneAgain() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        IExpressionService service = new IExpressionService() {
            @Override
            public void downloadShopExpressionPkg(String shopId, IDownloadCallback callback) {
                asked.add(shopId);
            }

            @Override
            public void syncExpressionPkg(IRoamPackageParam param) {
            }
        };
        GlobalContainer.getInstance().register(IExpressionService.class, "u1", "im_cc", service);

        openChat("42").onSuccess("42");
        openChat("42");
        assertEquals(1, asked.size());

        openChat("7").onError("7");
        openChat("7");
        assertEquals(3, asked.size());
        GlobalContainer.getInstance().register(IExpressionService.class, "u1", "im_cc", null);
    }
}
