/*
 * Rewrites a cart component list in two passes. The first pass feeds every shop into one editable
 * shop wrapper and one business-data component, and feeds every promotion into the business-data
 * component. The second pass copies the list in order, putting the shared wrapper wherever a shop
 * stood, dropping promotions and keeping everything else. The business-data component is appended
 * last only when at least one shop or promotion was seen.
 */
package app.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.ComponentProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 组件列表处理器，根据需要对列表进行合并或添加一些项
 */
public class ComponentListMerger implements ComponentProcessor {

    @Override
    public List<Component> process(List<Component> list, CartFrom page) {
        EditableShopComponent parentComponent = new EditableShopComponent(page);
        BizDataComponent bizDataComponent = new BizDataComponent(page);
        boolean hasData = false;
        for (Component data : list) {
            // Tags other than SHOP and PROMOTION are ignored in this pass. They are kept unchanged
            // by the copy pass below.
            switch (ComponentTag.getComponentTagByDesc(data.getTag())) {
                case SHOP:
                    // Every shop goes to the same two objects, so a list with several shops still
                    // produces only one wrapper.
                    parentComponent.setShop((ShopComponent) data);
                    bizDataComponent.setShopBiz((ShopComponent) data);
                    hasData = true;
                    break;
                case PROMOTION:
                    bizDataComponent.setItemBiz((PromotionComponent) data);
                    hasData = true;
                    break;
            }
        }

        List<Component> mergeList = new ArrayList<Component>(list.size());
        for (Iterator<Component> iterator = list.iterator(); iterator.hasNext(); ) {
            Component dataItem = iterator.next();
            switch (ComponentTag.getComponentTagByDesc(dataItem.getTag())) {
                case SHOP:
                    // Example: [shop A, promotion, item, shop B] becomes [wrapper, item, wrapper,
                    // bizData], with the same wrapper instance appearing twice.
                    mergeList.add(parentComponent);
                    break;
                case PROMOTION:
                    //Do nothing
                    break;
                default:
                    mergeList.add(dataItem);
            }
        }
        if (hasData) {
            mergeList.add(bizDataComponent);
        }
        return mergeList;
    }
}
