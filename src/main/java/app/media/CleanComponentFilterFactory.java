package app.media;

import com.alibaba.android.cart.kit.core.a;
import com.alibaba.android.cart.kit.core.ab;
import com.alibaba.android.cart.kit.core.k;
import com.alibaba.android.cart.kit.core.l;
import com.alibaba.android.cart.kit.core.p;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.c;
import com.taobao.wireless.trade.mcart.sdk.co.biz.q;

import java.util.ArrayList;
import java.util.List;

public class CleanComponentFilterFactory implements ActionConverter {
    @Override
    public p createFilter(a<? extends k, ? extends l<?>> cartEngine) {
        return new CleanComponentFilter(cartEngine);
    }

    /**
     * Runs the default p.a filter first, then drops some q components and always puts a summary
     * component at the head of the list.
     */
    public class CleanComponentFilter implements p {

        public a context;

        private p delegate;

        public CleanComponentFilter(a<? extends k, ? extends l<?>> cartEngine) {
            this.context = cartEngine;
            delegate = new p.a(cartEngine);
        }

        @Override
        public List<Component> a(List<Component> allComponents, Object... extra) {
            // Later steps work on the delegate's output, not on allComponents.
            List<Component> components = delegate.a(allComponents, extra);

            if (components != null && components.size() > 0) {
                List<Component> actualComponentList = new ArrayList<Component>();
                boolean needInsertSummary = false;

                for (Component component : components) {

                    // A q component is kept only when b() is true or e() is non-null; otherwise it
                    // is dropped.
                    if (component instanceof q) {
                        q ravComponent = (q) component;
                        if (ravComponent.b()) {
                            actualComponentList.add(ravComponent);
                        } else if (ravComponent.e() != null) {
                            actualComponentList.add(ravComponent);
                        }
                    } else if (component instanceof c
                            || component instanceof gen) {
                        // The final flag follows the last c or gen component in the list, since a
                        // later displayable one sets it back to true.
                        needInsertSummary = true;
                        actualComponentList.add(component);
                        if ((component instanceof com.taobao.wireless.trade.mcart.sdk.co.biz.c)
                                && !ActivityDisplayPolicy.isActivityDisplayable(context.c(),
                                (com.taobao.wireless.trade.mcart.sdk.co.biz.c) component)) {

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
            // Summary fields are copied from the header on every call, so context.a(ab.class) must
            // return a non-null value here.
            EditableComponent header = ((ab) context.a(ab.class)).a;

            CleanSummaryComponent summaryComponent = new CleanSummaryComponent(context.d());
            summaryComponent.setTitle(header.getTag2());
            summaryComponent.setItemCount(header.getQuantity());
            summaryComponent.a(header.getEditMode());
            summaryComponent.setSelected(needInsert);
            // The summary is always inserted at index 0; needInsert only sets its selected state.
            // The list passed in is changed in place.
            components.add(0, summaryComponent);

            return components;
        }

        @Override
        public List<Component> a(List<Component> components) {
            // This overload forwards to the delegate unchanged and adds no summary.
            return delegate.a(components);
        }
    }
}
