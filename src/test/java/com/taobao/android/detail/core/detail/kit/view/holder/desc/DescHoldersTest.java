package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.taobao.android.detail.core.model.viewmodel.desc.ActivityPicInfo;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.core.DisplayUtils4;
import app.media.EventIdRegistry;
import app.media.MapParamEvent;
import app.media.UrlParam;

/**
 * A description row's holder: the picture block's view sized from its ratios and hidden without a
 * picture; a block's own event posted once however often it is bound, its link events on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class DescHoldersTest {
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static ActivityPicInfo picture(String mapping) {
        ComponentModel component = new ComponentModel();
        component.mapping = JSON.parseObject(mapping);
        return new ActivityPicInfo(component);
    }

    @Test
    public void aPictureBlockIsSizedFromItsRatiosAndHiddenWithoutAPicture() {
        SingleImageViewHolder holder = new SingleImageViewHolder(controller.get());
        ActivityPicInfo model = picture("{\"actPicUrl\":\"https://img.example/a.jpg\",\"widthRatio\":\"1\",\"heightRatio\":\"0.5\"}");
        View view = holder.getView2(model);
        assertTrue(holder.bindModel(model));
        assertEquals(View.VISIBLE, view.getVisibility());
        ViewGroup.LayoutParams params = ((ViewGroup) view).getChildAt(0).getLayoutParams();
        assertTrue(((ViewGroup) view).getChildAt(0) instanceof DetailImageView);
        assertEquals(DisplayUtils4.screen_width, params.width);
        assertEquals(DisplayUtils4.screen_width / 2, params.height);

        holder.bindModel(picture("{\"widthRatio\":\"1\"}"));
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void aBlocksOwnEventIsPostedOnceAndItsLinkOnATap() {
        Activity page = controller.get();
        final List<Event> posted = new ArrayList<>();
        Subscriber2 recorder = new Subscriber2() {
            @Override
            public EventResult handleEvent(Event event) {
                posted.add(event);
                return EventResult.SUCCESS;
            }

            @Override
            public ThreadMode getThreadMode() {
                return ThreadMode.CurrentThread;
            }
        };
        EventCenter.getBusFor(page).register(EventIdRegistry.getClassId(MapParamEvent.class), recorder);
        EventCenter.getBusFor(page).register(EventIdRegistry.getClassId(UrlParam.class), recorder);
        SingleImageViewHolder holder = new SingleImageViewHolder(page);
        ActivityPicInfo model = picture("{\"actPicUrl\":\"https://img.example/a.jpg\"}");
        MapParamEvent shown = new MapParamEvent(JSON.parseObject("{\"k\":\"v\"}"));
        UrlParam link = new UrlParam("https://m.example/item");
        model.events.add(shown);
        model.events.add(link);
        View view = holder.getView2(model);

        holder.bindModel(model);
        holder.bindModel(model);
        assertEquals(1, posted.size());
        assertTrue(posted.get(0) == shown);

        view.performClick();
        assertEquals(2, posted.size());
        assertTrue(posted.get(1) == link);
        EventCenter.removeBusFor(page);
    }
}
