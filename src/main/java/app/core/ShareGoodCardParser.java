/*
 * Reads the good cards returned in an Intent as a JSON array under the msg_return_share_good_card
 * extra.
 */
package app.core;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.msgcenter.GoodCard;

import java.util.List;

public class ShareGoodCardParser {
    @Nullable
    public static List<GoodCard> parseShareGoodCards(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }

        String goodsCardJson = intent.getStringExtra("msg_return_share_good_card");
        if (TextUtils.isEmpty(goodsCardJson)) {
            return null;
        }

        try {
            return JSON.parseArray(goodsCardJson, GoodCard.class);
        } catch (Exception exception) {
            return null;
        }

    }
}
