// Stand-in for com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.Uploader, a class that the first commit uses and holds in no file of its package, written from its callers: Uploads a custom expression's picture to the IM file server, answering the stored picture's message item (its content the url).
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.taobao.message.ui.expression.wangxin.Account;

/**
 * Uploads a custom expression's picture to the IM file server, answering the stored picture's
 * message item (its content the url). No such server is reachable from this build, so each upload
 * ends in onError.
 */
public class Uploader {
    private static final Uploader INSTANCE = new Uploader();

    public static Uploader getInstance() {
        return INSTANCE;
    }

    public void upload(Account account, String path, Integer width, Integer height, String mimeType, IWxCallback callback) {
        if (callback != null) {
            callback.onError(-1, "no file server");
        }
    }
}
