/*
 * Callbacks fired when an element of some type is added or removed.
 */
package app.core;

import com.taobao.ugcvision.element.ElementType;

public interface ElementChangeListener {

    void onElementAdded(ElementType type, Object s);

    void onElementRemoved(ElementType type, Object s);
}
