/*
 * Builds the view model for a detail page's navigation bar from a component model and a node
 * bundle. The two-argument constructor reads icon, background picture and background color from
 * the bundle's sale promotion and keeps the first item image. It then walks the component's
 * children to fill the left, center, right and custom slots and an extra content component, and
 * finally resets the right slot's children. The no-argument constructor instead creates the left
 * and right slots directly, each with ratio 3/8. When the static $ipChange is set, each instance
 * method hands its work to ipc$dispatch instead of running its own body.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.event.basic.BasicEvent;
import com.taobao.android.detail.sdk.factory.manager.ComponentFactoryManager;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.ColorParser;

import java.util.ArrayList;
import java.util.Iterator;

public class NavBarModel extends DetailMainViewModel {
    /**
     * When non-null, every instance method calls this object's ipc$dispatch with a descriptor
     * string and the receiver, and uses that result instead of its local body.
     */
    public transient static volatile IpChange $ipChange;

    public String image;
    /**
     * Set only when navBgColor parses, because bgColor alone cannot tell an unset color from a
     * parsed value of 0.
     */
    public boolean hasBgColor = false;
    public int bgColor;
    public String bgPicUrl;
    public String iconUrl;
    public NavBarSlot leftSlot;
    public NavBarSlot centerSlot;
    public NavBarSlot rightSlot;
    public NavBarSlot customSlot;
    public ContentComponentModel extraComponent;

    public NavBarModel() {
        // super(null) supplies no component, so this constructor builds its slots by hand rather
        // than through bindChildren.
        super(null);
        leftSlot = new NavBarSlot(null, null);
        leftSlot.key = "\ua07a";
        // 3 / 8.0d is computed in double arithmetic, giving 0.375; written as 3 / 8 it would be
        // integer division and give 0.
        leftSlot.ratio = 3 / 8.0d;
        initLeftSlot();
        rightSlot = new NavBarSlot(null, null);
        rightSlot.key = "\ua06a";
        rightSlot.ratio = 3 / 8.0d;
        initRightSlot();
    }

    public NavBarModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        if (nodeBundle != null) {
            if (nodeBundle.resourceNode != null && nodeBundle.resourceNode.salePromotion != null) {
                this.iconUrl = nodeBundle.resourceNode.salePromotion.naviIconUrl;
                this.bgPicUrl = nodeBundle.resourceNode.salePromotion.navBgPic;
                if (!TextUtils.isEmpty(nodeBundle.resourceNode.salePromotion.navBgColor)) {
                    try {
                        this.bgColor = ColorParser.parseColor(nodeBundle.resourceNode.salePromotion.navBgColor);
                        this.hasBgColor = true;
                    } catch (Exception ignored) {
                        // hasBgColor stays false here, so an unparsable color counts as unset,
                        // with the value 0.
                        this.bgColor = 0;
                    }
                }
            }
            // Only the first image is kept; a null or empty list leaves image null.
            if (nodeBundle.itemNode != null && nodeBundle.itemNode.images != null && !nodeBundle.itemNode.images.isEmpty()) {
                this.image = nodeBundle.itemNode.images.get(0);
            }
        }
        bindChildren();
        // initRightSlot runs after bindChildren, so a right slot taken from the children gets an
        // empty children list; if no child claimed the right position, rightSlot is still null and
        // nothing changes.
        initRightSlot();
    }

    public void bindChildren() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ComponentFactoryManager componentFactoryManager = ComponentFactoryManager.getInstance();
            // component and its children list must be non-null, since a null here throws outside
            // the per-child try.
            Iterator<ComponentModel> it = this.component.children.iterator();
            while (it.hasNext()) {
                try {
                    // A child whose creation throws is skipped by the empty catch and the loop
                    // goes on. A later slot with the same position replaces an earlier one, so the
                    // last one wins, and positions other than the four named are dropped.
                    DetailMainViewModel createExtraModel = componentFactoryManager.createExtraModel(it.next(), this.mNodeBundle);
                    if (createExtraModel instanceof NavBarSlot) {
                        NavBarSlot navBarSlot = (NavBarSlot) createExtraModel;
                        String position = navBarSlot.position;
                        if ("left".equals(position)) {
                            this.leftSlot = navBarSlot;
                        } else if ("center".equals(position)) {
                            this.centerSlot = navBarSlot;
                        } else if ("custom".equals(position)) {
                            this.customSlot = navBarSlot;
                        } else if ("right".equals(position)) {
                            this.rightSlot = navBarSlot;
                        }
                    } else if (createExtraModel instanceof ContentComponentModel) {
                        // As with the slots, only the last content component among the children is
                        // kept.
                        this.extraComponent = (ContentComponentModel) createExtraModel;
                    }
                } catch (Exception ignored) {
                }
            }
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    private void initLeftSlot() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NavBarSlot navBarSlot = this.leftSlot;
            if (navBarSlot != null) {
                // Replaces any existing events with a fresh list that holds a single BasicEvent.
                navBarSlot.events = new ArrayList();
                this.leftSlot.events.add(new BasicEvent());
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }

    private void initRightSlot() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NavBarSlot navBarSlot = this.rightSlot;
            if (navBarSlot != null) {
                navBarSlot.children = new ArrayList();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("c.()V", new Object[]{this});
    }

    /**
     * Throws for every method name; the first hashCode call discards its result.
     */
    public static Object ipc$super(NavBarModel navBarModel, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/cdm"));
    }

    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        // Fixed type code returned when no dispatch object is set.
        return 21002;
    }
}
