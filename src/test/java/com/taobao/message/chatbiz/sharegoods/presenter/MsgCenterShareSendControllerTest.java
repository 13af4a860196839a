package com.taobao.message.chatbiz.sharegoods.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.message.chatbiz.sharegoods.listener.SendLayoutChangeDetectorListener;
import com.taobao.message.chatbiz.sharegoods.model.ShareCheckDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareShopDataObject;
import com.taobao.tao.msgcenter.ShopCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The share screen's send bar: picks stop at the limit, and a single pick is sent at once. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterShareSendControllerTest {

    private static ShareShopDataObject shop(String id) {
        ShopCard card = new ShopCard();
        card.setId(id);
        ShareShopDataObject item = new ShareShopDataObject();
        item.setShop(card);
        return item;
    }

    @Test
    public void picksStopAtTheLimitAndASinglePickIsSent() {
        MsgCenterShareSendController controller = new MsgCenterShareSendController(RuntimeEnvironment.getApplication());
        final List<Map<String, ShareCheckDataObject>> sent = new ArrayList<>();
        controller.setLayoutChangeListener(new SendLayoutChangeDetectorListener() {
            @Override
            public void onItemCheckChanged(ShareCheckDataObject data) {
            }

            @Override
            public void onItemSend(Map<String, ShareCheckDataObject> selectMap) {
                sent.add(selectMap);
            }
        });
        controller.setMaxItems(2);
        ShareShopDataObject third = shop("3");
        controller.addShareCard(shop("1"), false);
        controller.addShareCard(shop("2"), false);
        controller.addShareCard(third, false);
        assertEquals(2, controller.getSelectedItem().size());
        assertFalse(third.isChecked());
        assertTrue(sent.isEmpty());

        controller.removeShareCard(controller.getSelectedItem().get("1"));
        controller.addShareCard(third, true);
        assertTrue(third.isChecked());
        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).size());
    }
}
