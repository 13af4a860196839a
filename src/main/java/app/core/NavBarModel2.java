/*
 * Holds a navigation bar's view data: left, center, custom and right slots, a title, a promotion
 * icon, a background picture and colour, and the first item image. The no-argument constructor
 * builds only default left and right slots; the left one carries a single PlaceholderEvent and the
 * right one an empty children list. The component constructor copies promotion and image data from
 * the node bundle, then resolveChildren turns child components into slots or a title.
 * initRightChildren runs last in both constructors, so a right slot ends up with an empty children
 * list.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.event.basic.PlaceholderEvent;
import com.taobao.android.detail.sdk.factory.manager.ComponentFactoryManager;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.ColorUtils2;

import java.util.ArrayList;

public class NavBarModel2 extends BaseViewModel {
    public static transient volatile IpChange $ipChange;
    public BarSlotModel centerSlot;
    public BarSlotModel customSlot;
    public String iconUrl;
    public String imageUrl;
    public BarSlotModel leftSlot;
    public BarTitleModel titleModel;
    public BarSlotModel rightSlot;
    /**
     * bgColor is meaningful only while this is true, and it becomes true only when navBgColor
     * parses.
     */
    public boolean hasBgColor=false;
    public int bgColor;

    public String bgPicUrl;

    public NavBarModel2(){
        super(null);
        //初始化模型
        leftSlot =new BarSlotModel(null,null);
        // Each default slot gets a preset label and a ratio of 0.375. Each init call follows its
        // slot's creation because it does nothing for a null slot.
        leftSlot.label= "\ua07a";
        leftSlot.ratio=0.375d;
        initLeftEvents();

        rightSlot =new BarSlotModel(null,null);
        rightSlot.label= "\ua06a";
        rightSlot.ratio=0.375d;
        initRightChildren();
    }

    public NavBarModel2(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        // A null bundle skips all bundle data, but resolveChildren still runs afterwards.
        if (nodeBundle != null) {
            if (nodeBundle.resourceNode != null && nodeBundle.resourceNode.salePromotion != null) {
                this.iconUrl = nodeBundle.resourceNode.salePromotion.naviIconUrl;
                this.bgPicUrl = nodeBundle.resourceNode.salePromotion.navBgPic;
                // A null or empty navBgColor skips parsing, so hasBgColor keeps its false default.
                if (!TextUtils.isEmpty(nodeBundle.resourceNode.salePromotion.navBgColor)) {
                    // hasBgColor stays false when parsing fails, in which case bgColor is left
                    // at 0.
                    try {
                        this.bgColor = ColorUtils2.parseColor(nodeBundle.resourceNode.salePromotion.navBgColor);
                        this.hasBgColor=true;
                    } catch (Exception e) {
                        this.bgColor = 0;
                        this.hasBgColor=false;
                    }
                }

            }
            // Only the first image is kept; a null or empty list leaves imageUrl null.
            if (nodeBundle.itemNode != null && nodeBundle.itemNode.images != null && !nodeBundle.itemNode.images.isEmpty()) {
                this.imageUrl = nodeBundle.itemNode.images.get(0);
            }
        }
        resolveChildren();
        initRightChildren();
    }
    /**
     * Builds a model for each child component through ComponentFactoryManager and assigns it by
     * type. Slot models go to the field matching their position, title models go to titleModel,
     * and anything else is dropped. A later child with the same position replaces an earlier one,
     * an unmatched position is ignored, and an exception for one child is swallowed so the rest
     * still resolve.
     */
    public void resolveChildren() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        ComponentFactoryManager factoryManager = ComponentFactoryManager.getInstance();
        for (ComponentModel componentModel : this.component.children) {
            try {
                BaseViewModel baseViewModel = factoryManager.createExtra(componentModel, this.mNodeBundle);
                if (baseViewModel instanceof BarSlotModel) {
                    BarSlotModel barSlotModel = (BarSlotModel) baseViewModel;
                    if ("left".equals(barSlotModel.position)) {
                        this.leftSlot = barSlotModel;
                    } else if ("center".equals(barSlotModel.position)) {
                        this.centerSlot = barSlotModel;
                    } else if ("custom".equals(barSlotModel.position)) {
                        this.customSlot = barSlotModel;
                    } else if ("right".equals(barSlotModel.position)) {
                        this.rightSlot = barSlotModel;
                    }
                } else if (baseViewModel instanceof BarTitleModel) {
                    this.titleModel = (BarTitleModel) baseViewModel;
                }

            } catch (Exception e) {

            }
        }
    }
    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        return 21002;
    }

    /**
     * Replaces the left slot's events with a new list whose only entry is a PlaceholderEvent.
     */
    private void initLeftEvents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (this.leftSlot != null) {
            this.leftSlot.events = new ArrayList();
            PlaceholderEvent event = new PlaceholderEvent();
            this.leftSlot.events.add(event);
        }
    }

    /**
     * Gives the right slot a fresh empty children list, dropping any it had. After
     * resolveChildren, this also clears the children of a right slot built from a component.
     */
    private void initRightChildren() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (this.rightSlot != null) {
            this.rightSlot.children = new ArrayList();
        }
    }
}
