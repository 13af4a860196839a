/*
 * Builds the timeline interactive items for interactive type "4". On the first loadItems call it
 * fetches that JSON array from the processor and wraps each entry in a DWTimelineObject. Each
 * entry then becomes an InteractiveItem with its time window, tracking params and one component
 * per screen type, created through createComponent and registered with addComponents.
 * getComponentClass maps an entry's type to a class from ComponentRegistry, or to null for
 * unsupported types.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.core.component.DWComponent;
import com.taobao.avplayer.core.protocol.DWInteractiveObject;
import com.taobao.avplayer.core.protocol.DWTimelineObject;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 基于时间轴的交互控制器
 */
public class TimelineInteractiveDisplay extends com.taobao.avplayer.interactivelifecycle.display.BaseInteractiveDisplay {
    public static transient volatile IpChange $ipChange;

    private DWTimelineObject[] timelineObjects;
    private boolean loaded;

    public TimelineInteractiveDisplay(DWContext dWContext, com.taobao.avplayer.interactivelifecycle.display.InteractiveProcessor dWInteractiveProcessor) {
        super(dWContext, dWInteractiveProcessor);
    }

    /**
     * Key passed to the processor to select this display's entries.
     */
    public String getInteractiveType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this}) : "4";
    }

    @Override
    public void loadItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (!this.loaded) {
            this.loaded = true;
            JSONArray interactive = processor.getInteractive(getInteractiveType());
            if (interactive != null) {
                int length = interactive.length();
                this.items = new ArrayList(length);
                this.timelineObjects = new DWTimelineObject[length];
                // All entries are parsed first and items built in a second pass; items keep the
                // JSON order, with no sorting.
                for (int i = 0; i < length; i++) {
                    this.timelineObjects[i] = new DWTimelineObject(interactive.optJSONObject(i));
                }
                for (int i2 = 0; i2 < length; i2++) {
                    DWTimelineObject dWTimelineObject = this.timelineObjects[i2];
                    com.taobao.avplayer.interactivelifecycle.display.InteractiveItem item = new com.taobao.avplayer.interactivelifecycle.display.InteractiveItem();
                    item.startTime = dWTimelineObject.getStartTime();
                    item.endTime = dWTimelineObject.getEndTime();
                    item.normalComponent = createComponent(dWTimelineObject, DWVideoScreenType.NORMAL);
                    item.portraitComponent = createComponent(dWTimelineObject, DWVideoScreenType.PORTRAIT_FULL_SCREEN);
                    item.landscapeComponent = createComponent(dWTimelineObject, DWVideoScreenType.LANDSCAPE_FULL_SCREEN);
                    item.utParams = dWTimelineObject.getUtParams();
                    // Inserted at index i2, which always equals the current list size here, so
                    // this appends.
                    this.items.add(i2, item);
                    addComponents(item.normalComponent, item.portraitComponent, item.landscapeComponent);
                }
            }
        }
    }

    /**
     * Only the debug type in debuggable builds and the common type resolve to classes; any other
     * type, or a null object, gives null.
     */
    @Override
    public Class<? extends DWComponent> getComponentClass(DWInteractiveObject dWInteractiveObject) {
        IpChange ipChange = $ipChange;
        Class componentClass;
        Class result;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/core/protocol/DWInteractiveObject;)Ljava/lang/Class;", new Object[]{this, dWInteractiveObject});
        }
        Class noClass = null;
        if (dWInteractiveObject != null) {
            String type = dWInteractiveObject.getType();
            // the debug-only type is honoured only in debuggable builds
            if (type.equalsIgnoreCase(ComponentTypes.DEBUG_TYPE) && AppEnvironment2.debuggable) {
                componentClass = com.taobao.avplayer.core.component.ComponentRegistry.lookup(ComponentTypes.DEBUG_TIMELINE_COMPONENT);
                result = componentClass;
                return result;
            } else if (type.equalsIgnoreCase(ComponentTypes.COMMON_TYPE)) {
                componentClass = com.taobao.avplayer.core.component.ComponentRegistry.lookup(ComponentTypes.COMMON_TYPE);
                result = componentClass;
                return result;
            } else {
                result = noClass;
            }
        } else {
            result = null;
        }
        return result;
    }
}
