package app.core;

import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

/**
 * The result an event carries when components of a stashed model changed: the components it asks
 * the request for (ComponentStashSubscriber).
 */
public class ComponentListEvent {

    private final List<IDMComponent> components;

    public ComponentListEvent(List<IDMComponent> components) {
        this.components = components;
    }

    public List<IDMComponent> getComponents() {
        return components;
    }
}
