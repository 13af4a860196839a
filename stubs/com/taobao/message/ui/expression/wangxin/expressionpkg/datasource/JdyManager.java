// Stand-in for com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.JdyManager, a class that the first commit uses and holds in no file of its package, written from its callers: The expression store's server (JDY): the package list after a time and one package's detail, as JSON text.
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource;

import com.taobao.message.ui.expression.wangxin.Account;

import java.io.IOException;

/**
 * The expression store's server (JDY): the package list after a time and one package's detail,
 * as JSON text. No such server is reachable from this build, so each request fails with an
 * IOException, which the controller reports as data not available.
 */
public class JdyManager {

    /** The account's app is one the expression store does not serve. */
    public static class DontSupportJdyExpressionAppIdException extends RuntimeException {
        public DontSupportJdyExpressionAppIdException(String message) {
            super(message);
        }
    }

    public static String loadExpressionPackages(Account account, String gmtTime) throws IOException {
        throw new IOException("no expression store server");
    }

    public static String loadExpressionPackageDetail(Account account, String packageId) throws IOException {
        throw new IOException("no expression store server");
    }
}
