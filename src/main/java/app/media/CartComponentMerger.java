/*
 * Rewrites a cart component list in two passes over the same input. The first pass feeds each SHOP
 * component into one EditableCartBizComponent and one BizDataComponent, and each PROMOTION
 * component into the BizDataComponent. The second pass copies the input in order. It puts the
 * shared EditableCartBizComponent wherever a SHOP stood, drops PROMOTION entries and keeps all
 * others. The BizDataComponent is appended last, but only if anything was fed into it.
 */
package app.media;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.ComponentProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车 - 合并店铺以及营销活动组件
 *
 * 1. 店铺组件替换为合并后的组件
 * 2. 去掉营销活动组件，其信息汇总后追加到列表末尾
 */
public class CartComponentMerger implements ComponentProcessor{

    @Override
    public List<Component> process(List<Component> input, CartFrom cartFrom) {
        EditableCartBizComponent cartBizComponent = new EditableCartBizComponent(cartFrom);
        BizDataComponent bizDataComponent = new BizDataComponent(cartFrom);

        // fromBiz becomes true as soon as any SHOP or PROMOTION component is seen. Without one,
        // the result has no BizDataComponent at the end.
        boolean fromBiz = false;
        for (Component component : input) {
            ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());
            switch (tag) {
                case SHOP:
                    // With several SHOP components, both aggregate objects receive each one in
                    // list order.
                    cartBizComponent.setBizInfo((ShopComponent)component);
                    bizDataComponent.setShopBiz((ShopComponent)component);
                    fromBiz = true;
                    break;
                case PROMOTION:
                    bizDataComponent.setItemBiz((PromotionComponent) component);
                    fromBiz = true;
                    break;
                default:
                    break;
            }
        }

        // Example: [SHOP a, ITEM x, PROMOTION p, ITEM y] becomes [merged, x, y, bizData]. With two
        // SHOP entries, the same merged instance appears twice.
        List<Component> target = new ArrayList<Component>(input.size());
        for(Component component : input){
            ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());
            switch (tag) {
                case SHOP:
                    target.add(cartBizComponent);
                    break;
                case PROMOTION:
                    break;
                    default:
                        target.add(component);
                        break;
            }
        }
        if(fromBiz) {
            target.add(bizDataComponent);
        }
        return target;
    }
}
