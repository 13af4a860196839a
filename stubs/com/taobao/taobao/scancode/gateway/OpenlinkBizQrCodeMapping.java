// Stand-in for the scan module's open-link business code mapping (com.taobao.taobao.scancode.gateway.OpenlinkBizQrCodeMapping): maps a partner's code link to its page by the server's table; no table is here, so no link is mapped.
package com.taobao.taobao.scancode.gateway;

public class OpenlinkBizQrCodeMapping {
    public static class Mapper {
        public interface Callback {
            void onSuccess(String url);

            void onFailure(String url);
        }

        public static boolean canHandle(String url) {
            return false;
        }

        public static void handle(String url, Callback callback) {
            callback.onFailure(url);
        }
    }
}
