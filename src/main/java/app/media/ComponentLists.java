/*
 * Plain holder that carries three component lists side by side. It only stores the references
 * given to the constructor and returns them as they are, without copying or checking them, so a
 * null list stays null.
 */
package app.media;

import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

/**
 * 将所有的block，分成三个list，方便后面处理
 */
public class ComponentLists {

    private List<IDMComponent> firstComponents = null;
    private List<IDMComponent> secondComponents = null;
    private List<IDMComponent> thirdComponents = null;

    public ComponentLists(List<IDMComponent> firstComponents, List<IDMComponent> secondComponents, List<IDMComponent> thirdComponents){
        this.firstComponents = firstComponents;
        this.secondComponents = secondComponents;
        this.thirdComponents = thirdComponents;
    }

    public List<IDMComponent> getFirstComponents() {
        return firstComponents;
    }

    public List<IDMComponent> getSecondComponents() {
        return secondComponents;
    }

    public List<IDMComponent> getThirdComponents() {
        return thirdComponents;
    }
}
