/*
 * Cart row for one item, holding its title, picture URL, checked flag, edit flag and CartItem
 * business data, all starting null or false. The subclass chosen at creation decides which view
 * holder draws the row, and EditableCartItemComponent uses the CartItem's cart id as its state
 * key.
 */
package app.media;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * 购物车单品组件
 */
public class CartItemComponent extends Component {

    /**
     * 标题
     */
    private String title = null;

    private boolean loaded = false;

    /**
     * 单品是否被选中
     */
    private boolean checked = false;

    private boolean editable2 = false;

    /**
     * 业务实体
     */
    private CartItem bizItem;

    /** The picture the row shows (set once its image is loaded). */
    private String picUrl;

    public CartItemComponent(CartFrom from) {
        super(from);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    /**
     * Writes the editable2 field, which is separate from the EditMode kept by
     * EditableCartItemComponent.
     */
    public void setEditable(boolean editable) {
        this.editable2 = editable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CartItem getBizItem() {
        return bizItem;
    }

    public void setBizItem(CartItem bizItem) {
        this.bizItem = bizItem;
    }

}
