/*
 * Holds one expression package: its Expression entries, id, texts and icon paths, laid out in
 * pages of COLUMN_NUM × ROW_NUM cells. The JSONField names set the keys used when
 * ExpressionManager saves and loads the conf file.
 */
package com.taobao.message.ui.expression.messagebox;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.message.uikit.media.expression.Expression;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExpressionPackage implements IMTOPDataObject {

    @JSONField(name = "col")
    public int COLUMN_NUM = 8;
    @JSONField(name = "row")
    public int ROW_NUM = 3;
    /**
     * Starts as 8 × 3 = 24 from the initializers above, so constructors count pages against 24
     * until setColumAndRow changes the grid.
     */
    @JSONField(name = "every")
    public int COUNT_PER_PAGE = COLUMN_NUM * ROW_NUM;
    @JSONField(name = "page")
    public int PAGE_NUM;

    /**
     * 表情包id(default为默认表情包)
     */
    @JSONField(name = "cid")
    @NonNull
    public String id = "default";
    @JSONField(name = "type")
    public int type = 0;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "tag")
    public String tag;
    @JSONField(name = "desc")
    public String description;
    @JSONField(name = "resUrl")
    public String zipUrl;
    @JSONField(name = "icon")
    public String icon;
    @JSONField(name = "icon_bar")
    public String icon4Bar;
    @JSONField(name = "list")
    @NonNull
    public List<Expression> list = new ArrayList<>();//数据

    public ExpressionPackage(@NonNull List<Expression> list, String icon, @NonNull String id, String name, String desc) {
        this.list = list;
        this.icon = icon;
        this.id = id;
        this.name = name;
        this.description = desc;
        // Page count rounds up: 50 entries at 24 per page give 2 full pages plus a remainder of 2,
        // so 3 pages.
        int pn = list.size() / COUNT_PER_PAGE;
        PAGE_NUM = list.size() % COUNT_PER_PAGE > 0 ? pn + 1 : pn;
    }

    /**
     * Builds an empty package with id "default", no icon and zero pages.
     */
    public ExpressionPackage() {
        this(new ArrayList<Expression>(), null, "default", null, null);
    }

    public ExpressionPackage(@NonNull List<Expression> list, String icon, @NonNull String id) {
        this(list, icon, id, null, null);
    }

    /**
     * Recomputes entries per page and page count for the new grid, e.g. 8 entries in a 4 × 2 grid
     * fill exactly 1 page.
     */
    public void setColumAndRow(int column, int row) {
        this.COLUMN_NUM = column;
        this.ROW_NUM = row;
        this.COUNT_PER_PAGE = column * row;
        int pn = list.size() / COUNT_PER_PAGE;
        PAGE_NUM = list.size() % COUNT_PER_PAGE > 0 ? pn + 1 : pn;
    }

    public int getPageCount() {
        return PAGE_NUM;
    }

    public int getCountPerPage() {
        return COUNT_PER_PAGE;
    }

    public int getCOLUMN_NUM() {
        return COLUMN_NUM;
    }

    @DrawableRes
    public int getIconResInt() {
        try {
            // The icon must hold an ExpressionTable index, as in the default package's "0"; an
            // icon path such as "<id>/icon.png" fails to parse and falls back to entry 0.
            int i = Integer.valueOf(icon);
            return ExpressionTable.getExpressionMap().get(i).localResInt;
        } catch (Exception e) {
            return ExpressionTable.getExpressionMap().get(0).localResInt;
        }
    }

}
