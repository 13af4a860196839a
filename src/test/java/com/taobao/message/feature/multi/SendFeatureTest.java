package com.taobao.message.feature.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.ui.biz.map.MapActivity;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The "position" action opens the map screen; the place it returns is sent into the chat's
 * conversation as a location message.
 */
@RunWith(RobolectricTestRunner.class)
public class SendFeatureTest {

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
    private static <T> T proxy(Class<?> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(SendFeatureTest.class.getClassLoader(), new Class[]{type}, handler);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPlacePickedOnTheMapIsSentAsALocationMessage() throws Exception {
        BlockingQueue<List<SendMessageModel>> sent = new LinkedBlockingQueue<>();
        IMessageServiceFacade messages = proxy(IMessageServiceFacade.class, (p, m, a) -> {
            if ("sendMessages".equals(m.getName())) {
                sent.add((List<SendMessageModel>) a[0]);
            }
            return null;
        });
        IDataSDKServiceFacade dataService = proxy(IDataSDKServiceFacade.class,
                (p, m, a) -> "getMessageService".equals(m.getName()) ? messages : null);
        GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, "acc1", "im_cc", dataService);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle param = new Bundle();
        param.putString("datasourceType", "im_cc");
        param.putString("targetNick", "alice");
        param.putSerializable("conversation", new Conversation("conv-1", null, null));
        RuntimeContext context = proxy(RuntimeContext.class, (p, m, a) -> {
            switch (m.getName()) {
                case "getParam": return param;
                case "getIdentifier": return "acc1";
                case "getContext": return activity;
                default: return null;
            }
        });
        ChatGroup group = new ChatGroup();
        SendFeature feature = new SendFeature();
        feature.onCreate(context);
        group.addExtension(feature);
        group.onCreate(context);
        group.componentWillMount(new BaseProps(context, new FrameLayout(activity)));

        assertTrue(feature.handleEvent(new BubbleEvent<>("position")));
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(100, opened.requestCode);
        assertEquals("1", opened.intent.getData().getQueryParameter("mode"));

        Intent picked = new Intent()
                .putExtra("latitude", 30.25)
                .putExtra("longitude", 120.1)
                .putExtra("address", "West Lake")
                .putExtra("pic_url", "/cache/map.jpg");
        NotifyEvent<Intent> result = new NotifyEvent<>("event.base.container.onActivityResult", picked);
        result.intArg0 = 100;
        feature.onReceive(result);

        List<SendMessageModel> models = sent.poll(10, TimeUnit.SECONDS);
        assertNotNull(models);
        assertEquals(1, models.size());
        SendMessageModel model = models.get(0);
        assertEquals("conv-1", model.getConversationCode());
        assertEquals(30.25, (Double) model.getContent().get("latitude"), 1e-9);
        assertEquals(120.1, (Double) model.getContent().get("longitude"), 1e-9);
        assertEquals("West Lake", model.getContent().get("locationText"));
    }
}
