// Stand-in for the player SDK's interactive component (com.taobao.avplayer.core.component.DWComponent, in no file): one component per screen type, shown or hidden, refreshed with a page's data; nothing draws it here.
package com.taobao.avplayer.core.component;

import com.taobao.avplayer.DWVideoScreenType;

/**
 * One interactive component over the player, shown for one screen type; the same component
 * instance has a copy for each screen type, which refreshComponent keeps in step.
 */
public class DWComponent {
    private final Object instance;
    private final DWVideoScreenType screenType;
    private boolean shown = true;
    private String data;

    public DWComponent(Object instance, DWVideoScreenType screenType) {
        this.instance = instance;
        this.screenType = screenType;
    }

    public Object getDWComponentInstance() {
        return instance;
    }

    public DWVideoScreenType screenType() {
        return screenType;
    }

    public void hide(boolean animate) {
        shown = false;
    }

    public void show(boolean animate, DWVideoScreenType type) {
        shown = true;
    }

    public void refreshComponent(String data) {
        this.data = data;
    }
}
