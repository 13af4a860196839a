/*
 * Gives the cart engine a component arranger that puts a summary header above the cart list.
 * provide() wraps the given engine in a HeaderProcessor. The processor first lets the kit's
 * default arranger order the components, then filters group components and decides the header's
 * selected state from banner and gen components. It then inserts a CartItemGroup at index 0,
 * copying title, count and edit mode from the header held by the engine's CartComponentManager, so
 * the engine must supply that service before arranging.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.ArrayList;
import java.util.List;

public class CartProcessorFactory implements app.media.ActionConverter {

    @Override
    public com.alibaba.android.cart.kit.core.ComponentArranger provide(com.alibaba.android.cart.kit.core.AbsCartEngine<? extends com.alibaba.android.cart.kit.core.CartDataModel, ? extends com.alibaba.android.cart.kit.core.CartComponent<?>> cartEngine) {
        IpChange ipChange = $ipChange;
        // A new processor is created on each call; nothing is cached.
        return ipChange != null ? (com.alibaba.android.cart.kit.core.ComponentArranger) ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/a;)Lcom/alibaba/android/cart/kit/core/p;", new Object[]{this, cartEngine}) : new HeaderProcessor(cartEngine);
    }

    public static transient volatile IpChange $ipChange;

    public class HeaderProcessor implements com.alibaba.android.cart.kit.core.ComponentArranger {

        /**
         * Default arranger built from the same engine. All ordering comes from it before this
         * class adds or removes anything.
         */
        private com.alibaba.android.cart.kit.core.ComponentArranger delegate;
        public static transient volatile IpChange $ipChange;
        public com.alibaba.android.cart.kit.core.AbsCartEngine engine;

        public HeaderProcessor(com.alibaba.android.cart.kit.core.AbsCartEngine<? extends com.alibaba.android.cart.kit.core.CartDataModel, ? extends com.alibaba.android.cart.kit.core.CartComponent<?>> cartEngine) {
            this.engine = cartEngine;
            delegate = new com.alibaba.android.cart.kit.core.ComponentArranger.DefaultComponentArranger(cartEngine);
        }

        @Override
        public List<Component> arrangeComponents(List<Component> input, Object... args) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;[Ljava/lang/Object;)Ljava/util/List;", new Object[]{this, input, args});
            }
            // The input is replaced by the delegate's result, so the filtering below works on the
            // already arranged list.
            input = delegate.arrangeComponents(input, args);
            // An empty arranged list gets only the header, unselected.
            if (input == null || input.size() <= 0) {
                return addHeader(input, false);
            } else {
                // Components are copied into a new list in their arranged order. Components that
                // are not group, banner or gen components pass through untouched.
                List<Component> finalComps = new ArrayList<>();
                boolean normalHeader = false;
                for (Component comp : input) {
                    // A group component is kept only when it is folded or has an extra; any
                    // other group component is dropped.
                    if (comp instanceof com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent) {
                        com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent groupComp = (com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent) comp;
                        if (groupComp.isFolded()) {
                            finalComps.add(groupComp);
                        } else if (groupComp.getExtra() != null) {
                            finalComps.add(groupComp);
                        }
                    } else if (comp instanceof com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent || comp instanceof app.media.gen) {
                        // The cast on the right is reached only for banners, because the left side
                        // is already true for anything else. For example, a gen component followed
                        // by a banner whose cache check fails leaves the header unselected, while
                        // the reverse order selects it.
                        finalComps.add(comp);
                        // Each matching component overwrites the flag, so only the last one
                        // decides the header's selection. A gen component that is not a banner
                        // sets true, and a banner sets CacheValidator's result.
                        normalHeader = !(comp instanceof com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent)
                                || CacheValidator.isValid(this.engine.getActivity(), ((com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent) comp));
                    } else {
                        finalComps.add(comp);
                    }
                }
                // With no banner or gen component in the list, the header stays unselected.
                return addHeader(finalComps, normalHeader);
            }
        }

        private List<Component> addHeader(List<Component> result, boolean selected) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;Z)Ljava/util/List;", new Object[]{this, result, new Boolean(selected)});
            }
            // Title, edit mode and count are copied from the component held by the engine's component
            // manager; the count comes from getQuantity().
            com.alibaba.android.cart.kit.core.CartComponentManager manager = (com.alibaba.android.cart.kit.core.CartComponentManager) engine.getService(com.alibaba.android.cart.kit.core.CartComponentManager.class);
            // Reading manager.header requires getService to return a manager for this engine.
            app.media.EditableComponent header = manager.header;
            CartItemGroup headerComp = new CartItemGroup(engine.getCartFrom());
            // setTitle trims a trailing bracketed number, so a header tag of "Cart(5)" shows as
            // "Cart". The count is taken separately from getQuantity().
            headerComp.setTitle(header.getTag2());
            headerComp.setCount(header.getQuantity());
            headerComp.setEditMode(header.getEditMode());
            headerComp.setSelected(selected);
            // 头部组件放在列表首位
            result.add(0, headerComp);
            // The caller's list is modified in place and returned. On the empty-list path, this
            // means the delegate's own list comes back with the header added.
            return result;
        }

        @Override
        public List<Component> collectSpecialComponents(List<Component> input) {
            IpChange ipChange = $ipChange;
            // Delegated as is; this class adds nothing to the collection of special components.
            return ipChange != null ? (List) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, input}) : delegate.collectSpecialComponents(input);
        }
    }
}
