package com.taobao.message.feature.imba.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.uikit.extend.component.TBErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The chat page's error-view feature finds the page's message flow by its id and shows the empty
 * view in the page once the flow has no rows left, hiding the flow.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorViewFeatureTest {

    static class ChatGroup extends AbsComponentGroup<BaseProps> {
        final FrameLayout view;

        ChatGroup(FrameLayout view) {
            this.view = view;
        }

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
            return view;
        }
    }

    @Test
    public void emptyFlowShowsTheEmptyViewAndHidesTheFlow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle param = new Bundle();
        RuntimeContext context = (RuntimeContext) Proxy.newProxyInstance(RuntimeContext.class.getClassLoader(),
                new Class[]{RuntimeContext.class}, (proxy, method, args) ->
                        "getContext".equals(method.getName()) ? activity : "getParam".equals(method.getName()) ? param : null);
        FrameLayout page = new FrameLayout(activity);
        ChatGroup group = new ChatGroup(page);
        group.addExtension(new ErrorViewFeature());
        group.onCreate(context);
        group.componentWillMount(new BaseProps(context, page));

        MessageFlowComponent flow = new MessageFlowComponent();
        flow.setId("DefaultFeedComponent");
        View flowView = new View(activity);
        flow.setUIView(flowView);
        group.addComponent(flow);

        flow.addMessages(List.of(new MessageVO<>()));
        assertEquals(View.VISIBLE, flowView.getVisibility());
        assertEquals(0, page.getChildCount());

        flow.clearMessages();
        assertEquals(View.GONE, flowView.getVisibility());
        TBErrorView errorView = (TBErrorView) page.getChildAt(0);
        assertNotNull(errorView);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertNotNull(findText(errorView, "竟然一条消息都没有"));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
