/*
 * Declares the routing contract for the cart kit: plain URL jumps, URL jumps that expect a result
 * keyed by a request code, and jumps to a named business page. Page names the page targets and
 * reports its description through toString. DefaultImpl performs no navigation at all; each of its
 * methods only writes a log line, so routing does nothing until another implementation is
 * supplied.
 */
package com.alibaba.android.cart.kit.protocol.navi;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taobao.tao.purchase.inject.Injectable;

import java.util.Locale;

import tb.Logger2;

public interface IACKNavigator extends Injectable {
    /**
     * 跳转到指定URL
     *
     * @param url    URL
     * @param param  URL中的参数
     */
    void openUrl(Context context, String url, @Nullable Bundle param);


    /**
     * 带返回值url跳转
     * @param context     上下文 context
     * @param url         跳转的路径
     * @param requestCode 请求码
     */
    void openUrlForResult(Context context, String url, int requestCode, @Nullable Bundle param);

    /**
     * 跳转到指定页面有返回值
     * @param context     context
     * @param page        ack 某一页面  详见 Page
     * @param requestCode 请求码
     */
    void openPageForResult(Context context, Page page, int requestCode, @Nullable Bundle param);

    /**
     * ACK业务层页面枚举
     */
    enum Page {
        // 选择SKU页面
        SKU("sku");

        /**
         * Short description returned by toString, for example SKU gives "sku"; the facade logs
         * this text.
         */
        private String mDesc;

        private Page(String desc) {
            mDesc = desc;
        }

        @Override
        public String toString() {
            return mDesc;
        }
    }

    /**
     * ACK 路由默认实现，外部必须注入路由跳转，否则业务路由跳转会无效
     */
    class DefaultImpl implements IACKNavigator {
        @Override
        public void openUrl(Context context, String url, @Nullable Bundle param) {
            Logger2.log("IACKNavigator.DefaultImpl", String.format(Locale.getDefault(), "openUrl: %s", url));
        }

        @Override
        public void openUrlForResult(Context context, String url, int requestCode, @Nullable Bundle param) {
            // Formatting uses the device default locale, which can change how the digits of
            // requestCode are rendered.
            Logger2.log("IACKNavigator.DefaultImpl", String.format(Locale.getDefault(), "openUrlForResult: %s, with requestCode: %d", url, requestCode));
        }

        @Override
        public void openPageForResult(Context context, Page page, int requestCode, @Nullable Bundle param) {
            Logger2.log("IACKNavigator.DefaultImpl", String.format(Locale.getDefault(), "openPageForResult: %s, with requestCode: %d", page.toString(), requestCode));
        }
    }
}
