package com.taobao.message.uibiz.chat.chatbg.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import io.reactivex.subjects.PublishSubject;

/** The chat's background view shows the chat's background color. */
@RunWith(RobolectricTestRunner.class)
public class MPChatBackgroundViewTest {

    @Test
    public void aColorAfterAnEmptyBackgroundShowsAndOutlivesAPause() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PublishSubject<PageLifecycle> lifecycle = PublishSubject.create();
        RuntimeContext context = (RuntimeContext) Proxy.newProxyInstance(RuntimeContext.class.getClassLoader(),
                new Class[]{RuntimeContext.class}, (proxy, method, args) ->
                        "getContext".equals(method.getName()) ? chat : "getPageLifecycle".equals(method.getName()) ? lifecycle : null);
        MPChatBackgroundView view = new MPChatBackgroundView();
        view.onCreate(context, null);

        // a chat with no background yet, then the one it is set to
        view.render(view.getView(), new MPChatBackgroundState());
        MPChatBackgroundState red = new MPChatBackgroundState();
        red.backgroundColor = Color.RED;
        view.render(view.getView(), red);

        View background = view.getView().findViewById(R.id.iv_chat_bg);
        assertEquals(View.VISIBLE, view.getView().getVisibility());
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(Color.RED, ((ColorDrawable) background.getBackground()).getColor());

        // the user leaves the chat and comes back
        lifecycle.onNext(PageLifecycle.PAGE_PAUSE);
        lifecycle.onNext(PageLifecycle.PAGE_RESUME);
        assertEquals(Color.RED, ((ColorDrawable) background.getBackground()).getColor());
    }
}
