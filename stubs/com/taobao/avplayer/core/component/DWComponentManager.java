// Stand-in for the player SDK's component registry (com.taobao.avplayer.core.component.DWComponentManager, in no file): a component's copy for another screen type.
package com.taobao.avplayer.core.component;

import com.taobao.avplayer.DWVideoScreenType;

import java.util.ArrayList;
import java.util.List;

/** The player's interactive components, by their instance and screen type. */
public class DWComponentManager {
    private final List<DWComponent> components = new ArrayList<>();

    public void addComponent(DWComponent component) {
        components.add(component);
    }

    /** The copy of the instance's component shown for the other screen type, or null. */
    public DWComponent findComponent(Object instance, DWVideoScreenType from, DWVideoScreenType to) {
        for (DWComponent component : components) {
            if (component.getDWComponentInstance() == instance && component.screenType() == to) {
                return component;
            }
        }
        return null;
    }
}
