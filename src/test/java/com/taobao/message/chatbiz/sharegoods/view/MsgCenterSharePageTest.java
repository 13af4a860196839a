package com.taobao.message.chatbiz.sharegoods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.taobao.homeai.R;
import com.taobao.message.chatbiz.sharegoods.listener.GetGoodsDetailListener;
import com.taobao.message.chatbiz.sharegoods.listener.GetShareGoodsMsgListListener;
import com.taobao.message.chatbiz.sharegoods.listener.ListChangeDetectorListener;
import com.taobao.message.chatbiz.sharegoods.model.ShareCheckDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareGoodsDataObject;
import com.taobao.message.chatbiz.sharegoods.service.IShareGoodsService;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.tao.msgcenter.GoodCard;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByPageRequest;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByTimeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The goods share page: a tab lists its request's goods, the picks show checked and follow the send bar. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterSharePageTest {

    private static GoodCard card(String id) {
        GoodCard card = new GoodCard();
        card.setId(id);
        return card;
    }

    private static ShareGoodsDataObject item(String id) {
        ShareGoodsDataObject item = new ShareGoodsDataObject();
        item.setGoods(card(id));
        return item;
    }

    /** Answers a time request with goods a and b, the last of the list. */
    static class ListService implements IShareGoodsService {
        final List<Long> askedFrom = new ArrayList<>();

        @Override
        public void getShareGoodsListByTime(MtopGetGoodsByTimeRequest request, GetShareGoodsMsgListListener listener) {
            askedFrom.add(request.getStartTime());
            listener.onTimeSuccess(Arrays.asList(card("a"), card("b")), 100L, "true");
        }

        @Override
        public void getGoodsDetail(List<String> ids, String channelId, GetGoodsDetailListener listener) {
        }

        @Override
        public void getShareGoodsListByPage(MtopGetGoodsByPageRequest request, GetShareGoodsMsgListListener listener) {
        }

        @Override
        public void getQueryGoodsByKey(String key, MtopGetGoodsByTimeRequest request, GetShareGoodsMsgListListener listener) {
        }
    }

    @Test
    public void tabListsItsGoodsWithThePicksChecked() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        ListService service = new ListService();
        DelayInitContainer.getInstance().register(IShareGoodsService.class, service);
        final Map<String, ShareCheckDataObject> picked = new HashMap<>();
        picked.put("a", item("a"));
        ListChangeDetectorListener listener = new ListChangeDetectorListener() {
            @Override
            public void onListItemClicked(ShareCheckDataObject data, View view) {
            }

            @Override
            public void onSwipeDetected(int type) {
            }

            @Override
            public Map<String, ShareCheckDataObject> getSelectData() {
                return picked;
            }
        };
        MsgCenterSharePage page = new MsgCenterSharePage(RuntimeEnvironment.getApplication(), listener,
                new boolean[]{true, false, false, false, false}, Collections.<Object>singletonList(new MtopGetGoodsByTimeRequest()),
                new String[]{"fav", "cart", "order", "path", "group"}, false, "");
        page.refreshPage();

        ListAdapter rows = ((ListView) page.mTabContents.get(0).viewController.getView()).getAdapter();
        assertEquals(Collections.singletonList(0L), service.askedFrom);
        assertEquals(2, rows.getCount());
        assertTrue(((ShareGoodsDataObject) rows.getItem(0)).isChecked());
        assertFalse(((ShareGoodsDataObject) rows.getItem(1)).isChecked());

        // The send bar dropping a's card unchecks a's row.
        page.syncItemCheckState(false, "a");
        assertFalse(((ShareGoodsDataObject) rows.getItem(0)).isChecked());
    }

    @Test
    public void aRowReusedForGoodsWithoutTagsShowsNoTags() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        DelayInitContainer.getInstance().register(IShareGoodsService.class, new ListService());
        MsgCenterSharePage page = new MsgCenterSharePage(RuntimeEnvironment.getApplication(), null,
                new boolean[]{true, false, false, false, false}, Collections.<Object>singletonList(new MtopGetGoodsByTimeRequest()),
                new String[]{"fav", "cart", "order", "path", "group"}, false, "");
        page.refreshPage();
        ListView list = (ListView) page.mTabContents.get(0).viewController.getView();
        ListAdapter rows = list.getAdapter();
        ((ShareGoodsDataObject) rows.getItem(0)).getGoods().setTags(Collections.singletonList("http://img.example/tag.png"));

        // a's row scrolls away and is bound again to b, which has no tags
        View row = rows.getView(0, null, list);
        rows.getView(1, row, list);
        ViewGroup tags = (ViewGroup) row.findViewById(R.id.msgcenter_share_tags_container);
        assertEquals(View.GONE, tags.getVisibility());
        assertEquals(0, tags.getChildCount());
    }
}
