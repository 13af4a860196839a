/*
 * Creates the IXExpressionPkgKit that callers use for expression-package operations.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex;

public interface IXExpressionPkgPluginKitFactory {
    IXExpressionPkgKit createExpressionPkgKit();
}
