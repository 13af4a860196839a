package com.taobao.message.uibiz.goods;

import android.text.TextUtils;

import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSaveGoodsOpenProvider;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.TaobaoItemUrlMatch;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.goods.model.Goods;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the goods that a text message links to in the message's ext info ("goodsExt": a list
 * holding one map of goodsId, title, picUrl, price, sellCount, shopName, as the text card reads
 * it) and stores it.
 */
public class GoodsOpenProviderImpl implements MessageSaveGoodsOpenProvider {

    private static final String KEY_GOODS_EXT = "goodsExt";

    private final String identifier;
    private final String dataSource;
    private final GoodsService goodsService = new GoodsService();

    public GoodsOpenProviderImpl(String identifier, String dataSource) {
        this.identifier = identifier;
        this.dataSource = dataSource;
    }

    /** For each saved text message that links to goods and has no goods info yet, looks the goods up and stores them. */
    @Override
    public void saveMessageGoodsInfo(List<Message> messages) {
        if (messages == null) {
            return;
        }
        for (final Message message : messages) {
            if (message == null || !(message.getMsgContent() instanceof TextMsgBody)
                    || (message.getExtInfo() != null && message.getExtInfo().get(KEY_GOODS_EXT) != null)) {
                continue;
            }
            final String itemUrl = findItemUrl(((TextMsgBody) message.getMsgContent()).getText());
            if (itemUrl == null) {
                continue;
            }
            goodsService.listGoods(TaobaoItemUrlMatch.getInstance().getItemIDFromUrl(itemUrl), new RequestCallback() {
                @Override
                public void onSuccess(Object... args) {
                    if (args != null && args.length > 0 && args[0] instanceof Goods) {
                        Goods goods = (Goods) args[0];
                        putGoods(message, goods);
                        updateMessageGoodsInfo(message, Collections.singletonList(goods), null);
                    }
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int code, String info) {
                }
            });
        }
    }

    /** Stores the message's goods info (already put in its ext info) in the message store. */
    @Override
    public void updateMessageGoodsInfo(Message message, List<Goods> goods, List<String> failedGoodIds) {
        if (message == null || message.getExtInfo() == null) {
            return;
        }
        DataSDKService sdk = GlobalContainer.getInstance().get(DataSDKService.class, identifier, dataSource);
        MessageService messageService = sdk == null ? null : sdk.getMessageService();
        if (messageService == null) {
            return;
        }
        Map<String, Object> ext = new HashMap<>();
        ext.put(KEY_GOODS_EXT, message.getExtInfo().get(KEY_GOODS_EXT));
        Map<String, Object> change = new HashMap<>();
        change.put("extInfo", ext);
        Map<Message, Map<String, Object>> update = new HashMap<>();
        update.put(message, change);
        messageService.updateMessage(update, null);
    }

    private static String findItemUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (String token : text.split("\\s+")) {
            if (TaobaoItemUrlMatch.getInstance().isTaobaoItemUrl(token)
                    && !TextUtils.isEmpty(TaobaoItemUrlMatch.getInstance().getItemIDFromUrl(token))) {
                return token;
            }
        }
        return null;
    }

    private static void putGoods(Message message, Goods goods) {
        if (message.getExtInfo() == null) {
            message.setExtInfo(new HashMap<String, Object>());
        }
        Map<String, String> map = new HashMap<>();
        putIfPresent(map, "goodsId", goods.id);
        putIfPresent(map, "title", goods.title);
        putIfPresent(map, "picUrl", goods.pic_url);
        putIfPresent(map, "price", goods.price);
        putIfPresent(map, "sellCount", goods.sellCount);
        putIfPresent(map, "shopName", goods.shopName);
        List<Map<String, String>> list = new ArrayList<>();
        list.add(map);
        message.getExtInfo().put(KEY_GOODS_EXT, list);
    }

    private static void putIfPresent(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
