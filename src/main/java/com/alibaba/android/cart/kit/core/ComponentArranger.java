/*
 * Turns the built component list into the list to display. collectSpecialComponents runs first and
 * records the corner badge, the cart header and any extra components as instance state.
 * arrangeComponents then orders the list through CartListBuilder and keeps what the context filter
 * accepts. It then puts the recorded components on top, or puts an empty-cart label there when
 * nothing survives and the cart is empty. Each arrange call clears the recorded state, so a
 * collect must precede every arrange that should show them.
 */
package com.alibaba.android.cart.kit.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartHeaderComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ExtraComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;

import java.util.ArrayList;
import java.util.List;

import app.media.CartLabelComponent;
import app.media.CartListBuilder;
import app.media.ContextComponentFilter;
import app.media.CornerBadgeComponent;

/**
 * 处理构造过来的组件, 调整位置,丢弃无效的component等
 */
public interface ComponentArranger {
    List<Component> arrangeComponents(List<Component> components, Object... context);

    /**
     * 自动收集特定组件，返回null
     */
    List<Component> collectSpecialComponents(List<Component> components);

    class DefaultComponentArranger implements ComponentArranger {
        public static transient volatile IpChange $ipChange;
        /**
         * The badge, header and extras are state carried from collectSpecialComponents to the next
         * arrangeComponents call. Nothing synchronizes that hand-over.
         */
        private CornerBadgeComponent cornerBadge;

        private CartHeaderComponent cartHeader;

        private List<ExtraComponent> extraComponents;

        private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> context;

        public DefaultComponentArranger(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> context) {
            this.context = context;
        }

        @Override
        public List<Component> arrangeComponents(List<Component> components, Object... context) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (List<Component>) $ipChange.ipc$dispatch("a.(Ljava/util/List;[Ljava/lang/Object;)Ljava/util/List;", new Object[]{this, components, context});
            }
            List<Component> toDisplay = new ArrayList<>();
            // A new filter is built on each call with no next filter behind it, so
            // ContextComponentFilter alone decides what is kept.
            ChainedFilter<Component> componentChainedFilter = new ContextComponentFilter(this.context, null);
            // The varargs context is ignored. Ordering depends only on whether the engine reports
            // an empty cart and on its cart source.
            List<Component> orderedList = CartListBuilder.arrangeComponents(components, this.context.isEmpty(), this.context.getCartFrom());

            if (orderedList != null && orderedList.size() > 0) {
                for (Component component : orderedList) {
                    if (componentChainedFilter.accept(component)) {
                        toDisplay.add(component);
                    }
                }
            }
            //空购物车时添加提示
            if (toDisplay.size() == 0 && this.context.isEmpty()) {
                CartLabelComponent labelComponent = new CartLabelComponent(this.context.getCartFrom());
                String label;
                //区分原生购物车和其他购物车的空购物车提示语
                if (this.context.isTsmNative()) {
                    // The tip comes from the CartEngine instance for this cart source. An empty
                    // tip leaves the label component's own default text.
                    label = CartEngine.getInstance(this.context.getCartFrom()).getNativeEmptyTip();
                } else {
                    label = CartEngine.getInstance(this.context.getCartFrom()).getEmptyTip();
                }
                if (!TextUtils.isEmpty(label)) {
                    labelComponent.setLabel(label);
                }

                // Inserting at index 0 builds the top bottom-up. The label goes in first and the
                // header in front of it, giving header, label. Any collected corner badge or
                // extras are dropped on this path.
                toDisplay.add(0, labelComponent);
                if (null != cartHeader) {
                    toDisplay.add(0, cartHeader);
                    cartHeader.setCornerType(Component.CornerType.BOTH);
                }

                //重置收集的组件
                cornerBadge = null;
                cartHeader = null;
                extraComponents = null;
            } else {
                //收集额外的
                if (null != extraComponents && !extraComponents.isEmpty()) {
                    // Same bottom-up order: extras first, then the badge in front, then the
                    // header. A list [X, Y] with all three collected becomes header, badge,
                    // extras..., X, Y.
                    toDisplay.addAll(0, extraComponents);
                }

                //cornerBadge放到额外组件之上
                if (null != cornerBadge) {
                    toDisplay.add(0, cornerBadge);
                    cornerBadge.setCornerType(Component.CornerType.BOTH);
                }

                //header放到最上面
                if (null != cartHeader) {
                    toDisplay.add(0, cartHeader);
                    cartHeader.setCornerType(Component.CornerType.BOTH);
                }

                //重置收集的组件
                cornerBadge = null;
                cartHeader = null;
                extraComponents = null;
            }
            return toDisplay;
        }

        @Override
        public List<Component> collectSpecialComponents(List<Component> components) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (List<Component>) $ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, components});
            }
            // A null list leaves earlier collected state untouched. Two collect calls before one
            // arrange merge: the extras of both are appended.
            if (null != components) {
                for (Component o : components) {
                    if (o instanceof CornerBadgeComponent) {
                        // A later badge or header in the list overwrites an earlier one, while
                        // every extra component is kept in list order.
                        cornerBadge = (CornerBadgeComponent) o;
                    } else if (o instanceof CartHeaderComponent) {
                        cartHeader = (CartHeaderComponent) o;
                    } else if (o instanceof ExtraComponent) {
                        if (null == extraComponents) {
                            extraComponents = new ArrayList<>();
                        }
                        extraComponents.add((ExtraComponent) o);
                    }
                }
            }
            // Results reach the display only through the next arrangeComponents call.
            return null;
        }
    }
}
