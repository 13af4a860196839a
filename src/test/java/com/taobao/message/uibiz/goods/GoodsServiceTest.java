package com.taobao.message.uibiz.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.chatbiz.sharegoods.listener.GetGoodsDetailListener;
import com.taobao.message.chatbiz.sharegoods.listener.GetShareGoodsMsgListListener;
import com.taobao.message.chatbiz.sharegoods.service.IShareGoodsService;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.message_open_api.api.data.goods.GetGoodsInfoCall;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByPageRequest;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByTimeRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsmodel.bean.goods.Goods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The open API's goods call asks the goods service, which reads the share-goods detail answer. */
@RunWith(RobolectricTestRunner.class)
public class GoodsServiceTest {

    /** Answers each id with a detail whose "attr" holds price, buyNum and tags, as the server does. */
    static class DetailService implements IShareGoodsService {
        List<String> asked;

        @Override
        public void getGoodsDetail(List<String> ids, String channelId, GetGoodsDetailListener listener) {
            asked = ids;
            String attr = "{\"price\":\"12.50\",\"buyNum\":\"300\",\"tags\":[\"fast\"]}";
            JSONObject detail = new JSONObject();
            detail.put("attr", attr);
            listener.onGetGoodsDetailSuccess(Collections.singletonMap(ids.get(0), detail.toJSONString()));
        }

        @Override
        public void getShareGoodsListByTime(MtopGetGoodsByTimeRequest request, GetShareGoodsMsgListListener listener) {
        }

        @Override
        public void getShareGoodsListByPage(MtopGetGoodsByPageRequest request, GetShareGoodsMsgListListener listener) {
        }

        @Override
        public void getQueryGoodsByKey(String key, MtopGetGoodsByTimeRequest request, GetShareGoodsMsgListListener listener) {
        }
    }

    @Test
    public void goodsInfoCallAnswersPriceAndSalesAndKeepsThemCached() {
        DetailService service = new DetailService();
        DelayInitContainer.getInstance().register(IShareGoodsService.class, service);
        assertNull(new GoodsService().listGoodsFromCache("4711"));

        final List<Goods> answers = new ArrayList<>();
        JSONObject id = new JSONObject();
        id.put("itemId", "4711");
        new GetGoodsInfoCall().call(id, null, new IObserver<Goods>() {
            @Override
            public void onNext(Goods goods) {
                answers.add(goods);
            }

            @Override
            public void onError(CallException e) {
                throw new AssertionError(e);
            }

            @Override
            public void onComplete() {
            }
        });

        assertEquals(Collections.singletonList("4711"), service.asked);
        assertEquals(1, answers.size());
        assertEquals("12.50", answers.get(0).price);
        assertEquals("300", answers.get(0).sellCount);
        com.taobao.message.service.inter.goods.model.Goods cached = new GoodsService().listGoodsFromCache("4711");
        assertEquals("12.50", cached.price);
        assertEquals(Collections.singletonList("fast"), cached.noWorryTags);
    }
}
