/*
 * Models an expression package as a main row, an optional shop row and an in-memory list of
 * Expression items. The factories fill a package either from an API object, through fromApiJson
 * and fromDirectJSONObj, or from a stored JSON form, through fromDBJSONObj. Every shop setter goes
 * through checkShopEntity, which creates the row on first use. Only getShopId allows for a missing
 * row; the other shop getters read shopEntity directly, so a shop setter must run first. Identity
 * depends only on roamId.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgMainEntity;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgShopEntity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.interfaces.IExpressionPkgMain;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.interfaces.IExpressionPkgShop;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpressionPkg extends ExpressionPkgMainEntity implements IExpressionPkgMain, IExpressionPkgShop, IXExpressionPkg, Serializable {
    /**
     * Values for the shop status; fromApiJson chooses among them.
     */
    public static final int STATUS_NORMAL = 0;// 普通
    public static final int STATUS_PURCHASED = 1;// 已购但隐藏
    public static final int STATUS_VISIBLE = 2;// 可见

    private static final String sTAG = "ExpressionPkg";

    /**
     * Shop row; getShopId reports -1 both when it is absent and when it was just created.
     */
    public ExpressionPkgShopEntity shopEntity;


    public List<Expression> expressionList = new ArrayList<>();



    /**
     * Gives an empty roamId rather than null, so equals and hashCode can use it without a null
     * check.
     */
    public ExpressionPkg() {
        super();
        this.pid = null;
        this.logoUrl = "";
        this.roamId = "";
        this.status = STATUS_NORMAL;
    }

    /**
     * Copies the main-entity fields only, so no shop row exists afterwards.
     */
    public ExpressionPkg(ExpressionPkgMainEntity pkgMainEntity) {
        this();//设置默认参数
        this.setExpressionCount(pkgMainEntity.getExpressionCount());
        this.setStatus(pkgMainEntity.getStatus());
        this.setLogoUrl(pkgMainEntity.getLogoUrl());
        this.setModifyTime(pkgMainEntity.getModifyTime());
        this.setName(pkgMainEntity.getName());
        this.setPid(pkgMainEntity.getPid());
        this.setRoamId(pkgMainEntity.getRoamId());
        this.setUserId(pkgMainEntity.getUserId());
    }

    /**
     * Returns null for a null input or a missing "emoticonDO" object. If parsing throws, the error
     * is logged and the partly filled package is still returned.
     */
    public static ExpressionPkg fromApiJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ExpressionPkg pkg = new ExpressionPkg();
        try {
            JSONObject directJson = json.getJSONObject("emoticonDO");
            if (directJson == null) {
                return null;
            }

            fromDirectJSONObj(pkg, directJson);

            // Missing keys read as 0, so a package with neither flag ends up as STATUS_NORMAL.
            int visible = json.getIntValue("visible");
            int isPurchased = json.getIntValue("purchased");

            // Visibility wins over purchase: visible=1 with purchased=1 still gives
            // STATUS_VISIBLE.
            if (visible ==1 ) {
                pkg.setShopStatus(STATUS_VISIBLE);
            } else if (isPurchased == 1) {
                pkg.setShopStatus(STATUS_PURCHASED);
            } else {
                pkg.setShopStatus(STATUS_NORMAL);
            }

        } catch (Exception e) {
            Log.e(sTAG, "parse json to expressionPkg failed! " + e);
        }
        return pkg;
    }

    /**
     * Fills the main fields and the shop fields from the API object. The main status is always set
     * to STATUS_VISIBLE, separately from the shop status. For id 42, roamId becomes "shop_42" and
     * shopId becomes 42.
     */
    public static void fromDirectJSONObj(ExpressionPkg pkg, JSONObject json) {
        if (json != null) {
            pkg.setName(json.getString("title"));
            pkg.setModifyTime(System.currentTimeMillis());
            pkg.setStatus(STATUS_VISIBLE);
            pkg.setRoamId("shop_" + json.getIntValue("id"));
            pkg.setShopId((long) (json.getIntValue("id")));
            pkg.setTitle(json.getString("title"));
            pkg.setSize(json.getLongValue("size"));
            pkg.setPrice(json.getIntValue("price"));
            pkg.setDownloadUrl(json.getString("downloadUrl"));
            pkg.setBannerUrl(json.getString("bannerUrl"));
            // desc 为空时回退到 description
            String desc = json.getString("desc");
            String content = json.getString("description");
            String finalDesc = TextUtils.isEmpty(desc) ? content : desc;
            pkg.setDescription(finalDesc);
            pkg.setStartGmtCreate(Utils.safeGetGmtCreate(json.getString("gmtCreate")));
            pkg.setLogoUrl(json.getString("iconUrl"));
        }
    }

    /**
     * Reads the stored form, which uses "packageId" and "logoUrl" in place of "id" and "iconUrl".
     * It leaves modifyTime and startGmtCreate untouched.
     */
    public static void fromDBJSONObj(ExpressionPkg pkg, JSONObject json) {
        if (json != null) {
            pkg.setShopId((long) (json.getIntValue("packageId")));
            pkg.setStatus(STATUS_VISIBLE);
            pkg.setRoamId("shop_" + json.getIntValue("packageId"));
            pkg.setTitle(json.getString("title"));
            pkg.setName(json.getString("title"));
            pkg.setSize(json.getLongValue("size"));
            pkg.setPrice(json.getIntValue("price"));
            pkg.setDownloadUrl(json.getString("downloadUrl"));
            pkg.setLogoUrl(json.getString("logoUrl"));

            pkg.setBannerUrl(json.getString("bannerUrl"));
            pkg.setDescription(json.getString("description"));
        }
    }


    /**
     * Returns -1 when no shop row exists yet.
     */
    @Override
    public Long getShopId() {
        return shopEntity != null ? shopEntity.shopId : Long.valueOf(-1L);
    }

    /**
     * This getter and the shop getters below it read shopEntity without creating it.
     */
    @Override
    public String getTitle() {
        return shopEntity.title;
    }

    @Override
    public Long getSize() {
        return shopEntity.size;
    }

    @Override
    public Integer getPrice() {
        return shopEntity.price;
    }

    @Override
    public String getDescription() {
        return shopEntity.description;
    }

    @Override
    public String getBannerUrl() {
        return shopEntity.bannerUrl;
    }

    @Override
    public String getDownloadUrl() {
        return shopEntity.downloadUrl;
    }

    @Override
    public String getStartGmtCreate() {
        return shopEntity.startGmtCreate;
    }

    @Override
    public Integer getShopStatus() {
        return shopEntity.status;
    }

    @Override
    public void setShopId(Long shopId) {
        checkShopEntity().shopId = shopId;
    }

    @Override
    public void setTitle(String title) {
        checkShopEntity().title = title;
    }

    @Override
    public void setSize(Long size) {
        checkShopEntity().size = size;
    }

    @Override
    public void setPrice(Integer price) {
        checkShopEntity().price = price;
    }

    @Override
    public void setDescription(String description) {
        checkShopEntity().description = description;
    }

    @Override
    public void setBannerUrl(String bannerUrl) {
        checkShopEntity().bannerUrl = bannerUrl;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        checkShopEntity().downloadUrl = downloadUrl;
    }

    @Override
    public void setStartGmtCreate(String startGmtCreate) {
        checkShopEntity().startGmtCreate = startGmtCreate;
    }

    @Override
    public void setShopStatus(Integer shopStatus) {
        checkShopEntity().status = shopStatus;
    }

    /**
     * Keeps the shop row's pid in step once that row exists.
     */
    @Override
    public void setPid(Long pid) {
        super.setPid(pid);
        if (shopEntity != null) {
            shopEntity.pid = pid;
        }
    }

    /**
     * Seeds shopId with -1, so a row created by another setter still reports "no shop id" until
     * setShopId runs.
     */
    private ExpressionPkgShopEntity checkShopEntity() {
        if (shopEntity == null) {
            shopEntity = new ExpressionPkgShopEntity();
            shopEntity.shopId = -1L;
            shopEntity.pid = this.pid;
        }
        return shopEntity;
    }

    /**
     * The cast does not copy anything: callers receive expressionList itself, typed as the
     * interface list.
     */
    @Override
    public List<IXExpression> getExpressionList() {
        return (List<IXExpression>) (List) expressionList;
    }

    /**
     * Packages match on roamId only, so two default packages with empty roamIds count as equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && ExpressionPkg.class.isInstance(o)) {
            ExpressionPkg pkg = (ExpressionPkg) o;
            result = this.roamId.equals(pkg.roamId);
        }
        return result;
    }

    @Override
    public int hashCode() {
        return this.roamId.hashCode();
    }

    @Override
    public String toString() {
        return "ExpressionPkgMainEntity{" +
                "pid=" + pid +
                ", userId='" + userId + '\'' +
                ", expressionCount=" + expressionCount +
                ", modifyTime=" + modifyTime +
                ", logoUrl='" + logoUrl + '\'' +
                ", name='" + name + '\'' +
                ", roamId='" + roamId + '\'' +
                ", status=" + status +
                ", shopEntity=" + shopEntity +
                "expressionList=" + expressionList.size() +
                '}';
    }

    /**
     * Adds an in-order comparison of the expression lists, each item compared by pid and md5, on
     * top of the roamId match.
     */
    public boolean strongEquals(ExpressionPkg expressionPkg) {

        boolean result = false;
        if (this.equals(expressionPkg)) {
            result = this.expressionList.equals(expressionPkg.expressionList);
        }

        return result;
    }


}
