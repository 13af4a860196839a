/*
 * Models one expression image as a main row plus a lazily created shop row that holds its
 * description. The shop row is built the first time the description is read or written, copying
 * the current pid and id, and setId keeps its expressionId in step afterwards. Equality and
 * hashing use only pid and md5, so two objects with different ids or paths can still count as the
 * same expression.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model;

import com.taobao.message.biz.orm.po.expression.ExpressionMainEntity;
import com.taobao.message.biz.orm.po.expression.ExpressionShopEntity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.interfaces.IExpressionMain;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.interfaces.IExpressionShop;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;

/**
 * 表情模型
 */
public class Expression extends ExpressionMainEntity implements IExpressionMain, IExpressionShop, IXExpression {

    /**
     * Shop row that holds the description; it stays null until checkShopEntity first runs.
     */
    public ExpressionShopEntity shopEntity;


    /**
     * Runs the default constructor first so the empty paths and "jpg" type act as defaults, then
     * copies each main field across. The description is taken from the source's dynamicPath, and
     * because it is set before setId, the shop row is created while id is still null and gets its
     * expressionId later through setId.
     */
    public Expression(ExpressionMainEntity mainEntity) {
        this();
        this.setDescription(mainEntity.getDynamicPath());
        this.setId(mainEntity.getId());
        this.setDynamicPath(mainEntity.getDynamicPath());
        this.setHeight(mainEntity.getHeight());
        this.setMd5(mainEntity.getMd5());
        this.setMineType(mainEntity.getMineType());
        this.setModifyTime(mainEntity.getModifyTime());
        this.setName(mainEntity.getName());
        this.setPid(mainEntity.getPid());
        this.setPreviewPath(mainEntity.getPreviewPath());
        this.setStatus(mainEntity.getStatus());
        this.setWidth(mainEntity.getWidth());
    }

    /**
     * Gives empty strings rather than null for both paths and "jpg" for the type, so a bare
     * instance has usable defaults.
     */
    public Expression() {
        super();
        this.id = null;
        this.pid = null;
        this.previewPath = "";
        this.dynamicPath = "";
        this.mineType = "jpg";
    }

    /**
     * The shop row keeps its own copy of the id, so this setter writes it there too whenever the
     * row already exists.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
        if (shopEntity != null) {
            shopEntity.expressionId = id;
        }
    }

    /**
     * Reading the description creates the shop row if it is missing, so the getter can change
     * state.
     */
    @Override
    public String getDescription() {
        return checkShopEntity().description;
    }

    @Override
    public void setDescription(String description) {
        checkShopEntity().description = description;
    }


    /**
     * Creates the shop row on first use and seeds it from the pid and id held at that moment.
     * Later pid changes are not copied into it, because only setId pushes updates.
     */
    private ExpressionShopEntity checkShopEntity() {
        if (shopEntity == null) {
            shopEntity = new ExpressionShopEntity();
            shopEntity.pid = this.pid;
            shopEntity.expressionId = this.id;
        }
        return shopEntity;
    }

    /**
     * Pids compare as equal when both are null; md5 is compared directly on this object.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && Expression.class.isInstance(o)) {
            Expression l = (Expression) o;
            result = ((this.pid == null ? l.pid == null : this.pid.equals(l.pid)) && this.md5.equals(l.md5));
        }
        return result;
    }

    /**
     * Uses md5 alone, which keeps it consistent with equals, because equal objects must share an
     * md5.
     */
    @Override
    public int hashCode() {
        return md5.hashCode();
    }
}
