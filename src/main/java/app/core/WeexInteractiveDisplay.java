/*
 * Builds the Weex interactive items for interactive type "1". loadItems parses the processor's
 * JSON array into DWTimelineObjects and sorts them by their natural order. It drops entries whose
 * source is not enabled in a non-empty white list from the context. Each remaining entry becomes
 * an InteractiveItem with its time window, tracking params, source and one component per screen
 * type. getComponentClass picks the component class from the entry's type, and for content tags
 * also from its source.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.core.component.DWComponent;
import com.taobao.avplayer.core.protocol.DWInteractiveObject;
import com.taobao.avplayer.core.protocol.DWTimelineObject;
import com.taobao.avplayer.interactivelifecycle.display.DWSourceTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;

public class WeexInteractiveDisplay extends com.taobao.avplayer.interactivelifecycle.display.BaseInteractiveDisplay {
    public static transient volatile IpChange $ipChange;
    private DWTimelineObject[] timelineObjects;

    public WeexInteractiveDisplay(DWContext dWContext, com.taobao.avplayer.interactivelifecycle.display.InteractiveProcessor dWInteractiveProcessor) {
        super(dWContext, dWInteractiveProcessor);
    }

    /**
     * Key passed to the processor to select this display's entries.
     */
    public String getInteractiveType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this}) : "1";
    }

    /**
     * Unlike the timeline display there is no loaded guard, so each call rebuilds the object array
     * and the item list.
     */
    @Override // com.taobao.avplayer.interactivelifecycle.display.BaseInteractiveDisplay
    public void loadItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        JSONArray interactive = processor.getInteractive(getInteractiveType());
        if (interactive != null) {
            int length = interactive.length();
            this.timelineObjects = new DWTimelineObject[length];
            this.items = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                this.timelineObjects[i] = new DWTimelineObject(interactive.optJSONObject(i));
            }
            // Sorting uses DWTimelineObject's own ordering, so items follow that order rather than
            // the JSON order.
            Arrays.sort(this.timelineObjects);
            Map<String, Boolean> whiteWeexCmpList = context.getWhiteWeexCmpList();
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; i2 < length; i2++) {
                DWTimelineObject dWTimelineObject = this.timelineObjects[i2];
                if (dWTimelineObject != null) {
                    // Any throwable from the white-list check is swallowed, and the entry is then
                    // kept.
                    try {
                        // The white list is consulted only when it is non-empty and the entry has
                        // a source; otherwise the entry passes.
                        if (whiteWeexCmpList.size() > 0 && !TextUtils.isEmpty(dWTimelineObject.getSource())) {
                            Boolean bool = whiteWeexCmpList.get(dWTimelineObject.getSource());
                            // with a white list present, only sources enabled in it are shown
                            if (bool == null) {
                                continue;
                            }
                            if (!bool.booleanValue()) {
                                continue;
                            }
                        }
                    } catch (Throwable th) {
                    }
                }
                arrayList.add(dWTimelineObject.getSource());
                com.taobao.avplayer.interactivelifecycle.display.InteractiveItem item = new com.taobao.avplayer.interactivelifecycle.display.InteractiveItem();
                item.startTime = dWTimelineObject.getStartTime();
                item.endTime = dWTimelineObject.getEndTime();
                item.normalComponent = createComponent(dWTimelineObject, DWVideoScreenType.NORMAL);
                item.portraitComponent = createComponent(dWTimelineObject, DWVideoScreenType.PORTRAIT_FULL_SCREEN);
                item.landscapeComponent = createComponent(dWTimelineObject, DWVideoScreenType.LANDSCAPE_FULL_SCREEN);
                item.utParams = dWTimelineObject.getUtParams();
                item.source = dWTimelineObject.getSource();
                // Items equal by InteractiveItem equality enter the list once, but addComponents
                // still runs for every kept entry.
                if (!this.items.contains(item)) {
                    this.items.add(item);
                }
                addComponents(item.normalComponent, item.portraitComponent, item.landscapeComponent);
            }
            context.getWXCmpUtilsCallback();
        }
    }

    /**
     * Debug and common types map directly; a content tag needs its source to match the trace value
     * or the plain content-tag value; any other combination, or a null object, gives null.
     */
    @Override // com.taobao.avplayer.interactivelifecycle.display.BaseInteractiveDisplay
    public Class<? extends DWComponent> getComponentClass(DWInteractiveObject dWInteractiveObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/core/protocol/DWInteractiveObject;)Ljava/lang/Class;", new Object[]{this, dWInteractiveObject});
        } else if (dWInteractiveObject != null) {
            String type = dWInteractiveObject.getType();
            String mSource = dWInteractiveObject.mSource;
            // In debuggable builds the debug type is looked up under DEBUG_TYPE itself, whereas
            // the timeline display looks up a separate timeline component.
            if (type.equalsIgnoreCase(ComponentTypes.DEBUG_TYPE) && AppEnvironment2.debuggable) {
                return com.taobao.avplayer.core.component.ComponentRegistry.lookup(ComponentTypes.DEBUG_TYPE);
            }
            if (type.equalsIgnoreCase(ComponentTypes.COMMON_TYPE)) {
                return com.taobao.avplayer.core.component.ComponentRegistry.lookup(ComponentTypes.COMMON_TYPE);
            }
            // A content tag with the trace source gets the trace component; the plain content-tag
            // source gets the plain component.
            if (type.equalsIgnoreCase(ComponentTypes.CONTENT_TAG_TYPE) && DWSourceTypeEnum.CONTENTTAGTRACE.getValue().equalsIgnoreCase(mSource)) {
                return com.taobao.avplayer.core.component.ComponentRegistry.lookup(ComponentTypes.CONTENT_TAG_TRACE_COMPONENT);
            } else if (type.equalsIgnoreCase(ComponentTypes.CONTENT_TAG_TYPE) && DWSourceTypeEnum.CONTENTTAG.getValue().equalsIgnoreCase(mSource)) {
                return com.taobao.avplayer.core.component.ComponentRegistry.lookup(ComponentTypes.CONTENT_TAG_COMPONENT);
            }
        }
        return null;
    }
}
