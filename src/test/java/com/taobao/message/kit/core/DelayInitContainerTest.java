package com.taobao.message.kit.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.taobao.message.uibiz.service.mediapick.IMediaPickService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DelayInitContainerTest {

    @After
    public void tearDown() {
        DelayInitContainer.getInstance().setInitMethodCallback(null);
        DelayInitContainer.getInstance().register(IMediaPickService.class, null);
    }

    @Test
    public void lookupOfAMissingServiceSetsItUpOnceThroughTheCallback() {
        final IMediaPickService picker = (activity, requestCode, intent) -> { };
        final List<Class<?>> asked = new ArrayList<>();
        DelayInitContainer container = DelayInitContainer.getInstance();
        container.setInitMethodCallback(new DelayInitContainer.InitMethodCallback() {
            @Override
            public <T> void doInitMethod(Class<T> model) {
                asked.add(model);
                if (model == IMediaPickService.class) {
                    container.register(IMediaPickService.class, picker);
                }
            }

            @Override
            public <T> void doInitMethod(Class<T> model, String identifier, String type) {
                asked.add(model);
            }
        });

        assertNull(container.getWithoutInit(IMediaPickService.class));
        assertEquals(0, asked.size());
        assertSame(picker, container.get(IMediaPickService.class));
        assertSame(picker, container.get(IMediaPickService.class));
        assertEquals(1, asked.size());
        // a keyed lookup asks with its key and stays empty when the callback registers nothing
        assertNull(container.get(IMediaPickService.class, "id", "im_cc"));
        assertEquals(2, asked.size());
    }
}
