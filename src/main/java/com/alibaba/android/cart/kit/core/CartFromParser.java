/*
 * Maps the Intent that opened the cart to a CartFrom source, and reports the intent key it reads,
 * that key's weight and a caller-supplied source parameter. DefaultCartFromParser reads nothing
 * from the intent. Unless a patch object in $ipChange answers instead, it returns the default
 * client source, an empty tag and parameter, and priority zero.
 */
package com.alibaba.android.cart.kit.core;

import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * Intent to {@link CartFrom} parser.
 */
public interface CartFromParser {
    /**
     * @return Cart意图中传递cartFrom的key
     */
    String getSourceTag();

    /**
     * @return Cart意图的key的权重
     */
    int getPriority();

    /**
     * 获取cartFrom
     *
     * @param intent 用户意图
     */
    CartFrom parseCartFrom(Intent intent);

    /**
     * @return 业务传递的来源参数
     */
    String getSourceParam(Intent intent);

    /**
     * CartKitBuilder installs this parser when no other is set. Because the intent is never
     * dereferenced here, a null intent is also accepted.
     */
    class DefaultCartFromParser implements CartFromParser {
        public static transient volatile IpChange $ipChange;
        @Override
        public CartFrom parseCartFrom(Intent intent) {
            // A patch object in $ipChange, when present, supplies the result instead of the fixed
            // default below.
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (CartFrom) $ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;", new Object[]{this, intent});
            }
            return CartFrom.DEFAULT_CLIENT;
        }

        @Override
        public String getSourceTag() {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (String) $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
            }
            // Returns an empty string rather than null, so callers get a usable tag without a null
            // check.
            return "";
        }

        @Override
        public int getPriority() {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                // The patched result comes back boxed, so it is read through Number before it is
                // unboxed to int.
                return ((Number) $ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
            }
            return 0;
        }

        @Override
        public String getSourceParam(Intent intent) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (String) $ipChange.ipc$dispatch("b.(Landroid/content/Intent;)Ljava/lang/String;", new Object[]{this, intent});
            }
            // Returns empty, like getSourceTag, whatever extras the intent carries.
            return "";
        }
    }
}
