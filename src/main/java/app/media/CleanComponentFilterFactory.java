package app.media;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponentManager;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.ComponentArranger;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;

import java.util.ArrayList;
import java.util.List;

public class CleanComponentFilterFactory implements ActionConverter {
    @Override
    public ComponentArranger provide(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartEngine) {
        return new CleanComponentFilter(cartEngine);
    }

    /**
     * Runs the default arranger first, then drops some group components and always puts a summary
     * component at the head of the list.
     */
    public class CleanComponentFilter implements ComponentArranger {

        public AbsCartEngine context;

        private ComponentArranger delegate;

        public CleanComponentFilter(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartEngine) {
            this.context = cartEngine;
            delegate = new ComponentArranger.DefaultComponentArranger(cartEngine);
        }

        @Override
        public List<Component> arrangeComponents(List<Component> allComponents, Object... extra) {
            // Later steps work on the delegate's output, not on allComponents.
            List<Component> components = delegate.arrangeComponents(allComponents, extra);

            if (components != null && components.size() > 0) {
                List<Component> actualComponentList = new ArrayList<Component>();
                boolean needInsertSummary = false;

                for (Component component : components) {

                    // A group is kept only when it is folded or has an extra line; otherwise it
                    // is dropped.
                    if (component instanceof GroupComponent) {
                        GroupComponent ravComponent = (GroupComponent) component;
                        if (ravComponent.isFolded()) {
                            actualComponentList.add(ravComponent);
                        } else if (ravComponent.getExtra() != null) {
                            actualComponentList.add(ravComponent);
                        }
                    } else if (component instanceof BannerComponent
                            || component instanceof gen) {
                        // The final flag follows the last banner or gen component in the list, since a
                        // later displayable one sets it back to true.
                        needInsertSummary = true;
                        actualComponentList.add(component);
                        if ((component instanceof BannerComponent)
                                && !ActivityDisplayPolicy.isActivityDisplayable(context.getActivity(),
                                (BannerComponent) component)) {

                            // 不可展示的活动会重置汇总标记，后续组件继续处理
                            needInsertSummary = false;

                        }
                    } else {
                        actualComponentList.add(component);
                    }
                }

                //插入汇总栏
                return insertSummary(actualComponentList, needInsertSummary);
            }

            // An empty delegate result still gets a summary, with selected false.
            return insertSummary(components, false);
        }

        private List<Component> insertSummary(List<Component> components, boolean needInsert) {
            // Summary fields are copied from the header on every call, so the component manager's header must
            // return a non-null value here.
            EditableComponent header = ((CartComponentManager) context.getService(CartComponentManager.class)).header;

            CleanSummaryComponent summaryComponent = new CleanSummaryComponent(context.getCartFrom());
            summaryComponent.setTitle(header.getTag2());
            summaryComponent.setItemCount(header.getQuantity());
            summaryComponent.setEditMode(header.getEditMode());
            summaryComponent.setSelected(needInsert);
            // The summary is always inserted at index 0; needInsert only sets its selected state.
            // The list passed in is changed in place.
            components.add(0, summaryComponent);

            return components;
        }

        @Override
        public List<Component> collectSpecialComponents(List<Component> components) {
            // This overload forwards to the delegate unchanged and adds no summary.
            return delegate.collectSpecialComponents(components);
        }
    }
}
