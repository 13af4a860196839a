package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a HeaderProcessor that wraps the cart kit's default processor and puts a group header
 * at the top of its output.
 */
public class CartProcessorFactory implements DataSource {

    @Override
    public com.alibaba.android.cart.kit.core.p createProcessor(com.alibaba.android.cart.kit.core.a<? extends com.alibaba.android.cart.kit.core.k, ? extends com.alibaba.android.cart.kit.core.l<?>> cartEngine) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (com.alibaba.android.cart.kit.core.p) ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/a;)Lcom/alibaba/android/cart/kit/core/p;", new Object[]{this, cartEngine}) : new HeaderProcessor(cartEngine);
    }

    public static transient volatile IpChange $ipChange;

    public class HeaderProcessor implements com.alibaba.android.cart.kit.core.p {

        private com.alibaba.android.cart.kit.core.p delegate;
        public static transient volatile IpChange $ipChange;
        public com.alibaba.android.cart.kit.core.a engine;

        public HeaderProcessor(com.alibaba.android.cart.kit.core.a<? extends com.alibaba.android.cart.kit.core.k, ? extends com.alibaba.android.cart.kit.core.l<?>> cartEngine) {
            this.engine = cartEngine;
            delegate = new com.alibaba.android.cart.kit.core.p.a(cartEngine);
        }

        @Override
        public List<Component> a(List<Component> input, Object... args) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;[Ljava/lang/Object;)Ljava/util/List;", new Object[]{this, input, args});
            }
            // The delegate runs first; filtering and the header apply only to what it returns.
            input = delegate.a(input, args);
            // An empty result still gets a header, and that header is always unselected.
            if (input == null || input.size() <= 0) {
                return addHeader(input, false);
            } else {
                List<Component> finalComps = new ArrayList<>();
                boolean normalHeader = false;
                for (Component comp : input) {
                    // A group component is kept only when b() is true or e() is non-null; any
                    // other q component is dropped.
                    if (comp instanceof com.taobao.wireless.trade.mcart.sdk.co.biz.q) {
                        com.taobao.wireless.trade.mcart.sdk.co.biz.q groupComp = (com.taobao.wireless.trade.mcart.sdk.co.biz.q) comp;
                        if (groupComp.b()) {
                            finalComps.add(groupComp);
                        } else if (groupComp.e() != null) {
                            finalComps.add(groupComp);
                        }
                    } else if (comp instanceof com.taobao.wireless.trade.mcart.sdk.co.biz.c || comp instanceof FilterableComponent) {
                        finalComps.add(comp);
                        // Each matching component overwrites the flag, so only the last one
                        // decides the header's selection. A FilterableComponent that is not a c
                        // sets true, and a c sets CacheValidator's result.
                        normalHeader = !(comp instanceof com.taobao.wireless.trade.mcart.sdk.co.biz.c)
                                || CacheValidator.isValid(this.engine.c(), ((com.taobao.wireless.trade.mcart.sdk.co.biz.c) comp));
                    } else {
                        finalComps.add(comp);
                    }
                }
                // With no c or FilterableComponent in the list, the header stays unselected.
                return addHeader(finalComps, normalHeader);
            }
        }

        private List<Component> addHeader(List<Component> result, boolean selected) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;Z)Ljava/util/List;", new Object[]{this, result, new Boolean(selected)});
            }
            // Title, edit mode and count are copied from the component held by the engine's ab
            // manager; the count comes from getIndex().
            com.alibaba.android.cart.kit.core.ab manager = (com.alibaba.android.cart.kit.core.ab) engine.a(com.alibaba.android.cart.kit.core.ab.class);
            CartItemComponent header = manager.a_4;
            CartItemGroup headerComp = new CartItemGroup(engine.d());
            headerComp.setTitle(header.getLabel());
            headerComp.setCount(header.getIndex());
            headerComp.a(header.getEditMode());
            headerComp.setSelected(selected);
            // 头部组件放在列表首位
            result.add(0, headerComp);
            return result;
        }

        @Override
        public List<Component> a(List<Component> input) {
            IpChange ipChange = $ipChange;
            // This overload passes straight to the delegate and adds no header.
            return ipChange != null ? (List) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, input}) : delegate.a(input);
        }
    }
}
