/*
 * Keeps a ComponentTypeRegistry that pairs each cart component class with the factory that builds
 * its view holder. The constructor fills it with fifteen default pairs, registerViewHolder lets
 * callers add more afterwards, and provide hands the same registry object to the cart kit. Because
 * pairs are keyed by class, the subclass a component is created as decides its view:
 * EditableCartItemComponent rows use GoodsViewHolder, while PlainCartItemComponent and
 * SkuInvalidCartItemComponent rows each get their own holder, even though all three extend
 * CartItemComponent.
 */
package app.media;

import android.view.View;

import com.alibaba.android.cart.kit.core.ComponentTypeRegistry;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.holder.ActionBarViewHolder;
import com.alibaba.android.cart.kit.holder.BannerViewHolder;
import com.alibaba.android.cart.kit.holder.BottomChargeViewHolder;
import com.alibaba.android.cart.kit.holder.BundleLineHolder;
import com.alibaba.android.cart.kit.holder.ClearInvalidViewHolder;
import com.alibaba.android.cart.kit.holder.CoudanBottomHolder;
import com.alibaba.android.cart.kit.holder.EmptyListHolder;
import com.alibaba.android.cart.kit.holder.FoldingBarViewHolder;
import com.alibaba.android.cart.kit.holder.GoodsViewHolder;
import com.alibaba.android.cart.kit.holder.InvalidGoodsHolder;
import com.alibaba.android.cart.kit.holder.LabelHolder;
import com.alibaba.android.cart.kit.holder.PromotionBarHolder;
import com.alibaba.android.cart.kit.holder.RelationGroupHolder;
import com.alibaba.android.cart.kit.holder.ShopViewHolder;
import com.alibaba.android.cart.kit.holder.SkuInvalidGoodsViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FoldableTitleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionBarComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.RelationComponent;

public class DefaultViewHolderRegistry implements ComponentCreator2 {

    /**
     * 组件视图展示工厂
     */
    private ComponentTypeRegistry viewHolderFactories =
            new ComponentTypeRegistry.DefaultComponentTypeRegistry(0);

    /**
     * Registers the default pairs once, at construction, so they are in place before provide is
     * first called.
     */
    public DefaultViewHolderRegistry() {
        viewHolderFactories.registerType(BizDataComponent.class, CoudanBottomHolder.FACTORY);
        viewHolderFactories.registerType(EditableCartItemComponent.class, GoodsViewHolder.FACTORY);
        viewHolderFactories.registerType(PlainCartItemComponent.class, InvalidGoodsHolder.FACTORY);
        viewHolderFactories.registerType(SkuInvalidCartItemComponent.class, SkuInvalidGoodsViewHolder.FACTORY);
        viewHolderFactories.registerType(BaseCartComponent.class, BundleLineHolder.FACTORY);
        viewHolderFactories.registerType(StatusComponent.class, ClearInvalidViewHolder.FACTORY);
        viewHolderFactories.registerType(LabelComponent.class, LabelHolder.FACTORY);
        // A CartLabelComponent is drawn by EmptyListHolder, not by LabelHolder, which serves
        // LabelComponent.
        viewHolderFactories.registerType(CartLabelComponent.class, EmptyListHolder.FACTORY);
        viewHolderFactories.registerType(RelationComponent.class, RelationGroupHolder.FACTORY);
        viewHolderFactories.registerType(EditableCartBizComponent.class, ShopViewHolder.FACTORY);
        viewHolderFactories.registerType(BannerComponent.class, BannerViewHolder.FACTORY);
        viewHolderFactories.registerType(EditableComponent.class, ActionBarViewHolder.FACTORY);
        viewHolderFactories.registerType(ItemComponent.class, BottomChargeViewHolder.FACTORY);
        viewHolderFactories.registerType(FoldableTitleComponent.class, FoldingBarViewHolder.FACTORY);
        viewHolderFactories.registerType(PromotionBarComponent.class, PromotionBarHolder.FACTORY);
    }

    /**
     * Returns the registry itself, not a copy, so later registerViewHolder calls also reach anyone
     * already holding it.
     */
    @Override
    public ComponentTypeRegistry provide(Void nullable) {
        return viewHolderFactories;
    }

    /**
     * Lets an integrator add a class-to-factory pair after the defaults; how a class that is
     * already registered is handled is decided by ComponentTypeRegistry.registerType.
     */
    @Override
    public void registerViewHolder(Class<? extends Component> componentClazz,
                  ViewFactory<? extends View, ? extends Component, ? extends CartViewHolder<? extends View, ? extends Component>> viewHolderFactory) {
        viewHolderFactories.registerType(componentClazz, viewHolderFactory);
    }
}
