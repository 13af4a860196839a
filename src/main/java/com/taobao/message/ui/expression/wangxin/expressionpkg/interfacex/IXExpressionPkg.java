/*
 * Read-only contract for an expression package: its ids, shop data, display texts and images,
 * price, status, download details and the IXExpression items it holds.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex;

import java.util.List;

public interface IXExpressionPkg {
    /**
     * Reserved ids for the default custom and team packages; -1 marks a package whose shop is
     * unknown.
     */
    long CUSTOM_DEFAULT_PACKAGE_ID = 1;//默认自定义表情
    long TEAM_DEFAULT_PACKAGE_ID = 2;
    long UNKOWN_SHOP_PACKAGEID = -1;

    Long getPid();

    String getRoamId();

    Long getShopId();

    Integer getShopStatus();

    String getName();

    String getTitle();

    String getDescription();

    String getBannerUrl();

    String getLogoUrl();


    Integer getPrice();//表情包的价格

    String getStartGmtCreate();

    Integer getStatus();

    Integer getExpressionCount();

    List<IXExpression>  getExpressionList();

    String getDownloadUrl();

    Long getSize();

    Long getModifyTime();

    String getUserId();
}
