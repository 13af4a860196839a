package com.taobao.message.container.common.component;

import com.taobao.message.container.common.mvp.BaseProps;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * A component that holds child components: events the children dispatch bubble up to it.
 */
public abstract class AbsComponentGroup<PROPS extends BaseProps> extends AbsComponent<PROPS> implements IComponentParent<PROPS> {

    private final List<IComponentized> mChildren = new ArrayList<>();
    private final ReplaySubject<IComponentized> mChildStream = ReplaySubject.create();

    /**
     * Adds a child under this group; a child of another group stays where it is.
     */
    public void addComponent(IComponentized child) {
        if (child == null || mChildren.contains(child)) {
            return;
        }
        if (child instanceof AbsComponent) {
            AbsComponent component = (AbsComponent) child;
            if (component.getParent() != null && component.getParent() != this) {
                return;
            }
            component.assignParent(this);
        }
        child.setDispatchParent(this);
        mChildren.add(child);
        mChildStream.onNext(child);
    }

    /**
     * Adds a child and mounts it with the given props, so that it runs as part of this group.
     */
    public void assembleComponent(IComponentized child, BaseProps props) {
        if (child == null) {
            return;
        }
        addComponent(child);
        if (!mChildren.contains(child)) {
            return;
        }
        child.componentWillMount(props);
        child.componentDidMount();
    }

    /**
     * Adds a child and mounts it with this group's props.
     */
    public void assembleComponent(IComponentized child) {
        assembleComponent(child, getProps());
    }

    /**
     * The child of this id, at once if it is already added, else when it is.
     */
    public <T> Observable<T> observeComponentById(String id) {
        return mChildStream.filter(child -> child instanceof AbsComponent
                && TextUtils.equals(((AbsComponent) child).getId(), id)).map(child -> (T) child);
    }

    /**
     * The child of this id that is of the given type, at once if it is already added, else when it is.
     */
    public <T> Observable<T> observeComponentById(String id, Class<T> clazz) {
        return mChildStream.filter(child -> child instanceof AbsComponent
                && TextUtils.equals(((AbsComponent) child).getId(), id) && clazz.isInstance(child)).map(clazz::cast);
    }

    /**
     * The child of this name, at once if it is already added, else when it is.
     */
    public <T> Observable<T> observeComponentByName(String name) {
        return mChildStream.filter(child -> TextUtils.equals(child.getName(), name)).map(child -> (T) child);
    }

    /**
     * Each component of the given type under this group (a child, or a component under a child
     * group, as getComponentByClass finds them), at once for those already added, else as they
     * are added.
     */
    public <T> Observable<T> observeComponentByClass(Class<T> clazz) {
        return mChildStream.flatMap(child -> clazz.isInstance(child) ? Observable.just(clazz.cast(child))
                : child instanceof AbsComponentGroup ? ((AbsComponentGroup<?>) child).observeComponentByClass(clazz)
                : Observable.<T>empty());
    }

    /**
     * The first child of this name, or null while the group holds none.
     */
    public IComponentized getComponentByName(String name) {
        for (IComponentized child : mChildren) {
            if (TextUtils.equals(child.getName(), name)) {
                return child;
            }
        }
        return null;
    }

    /**
     * This group if it is of the given type, else the first child of that type, searched through
     * the child groups too; null while there is none.
     */
    public IComponentized getComponentByClass(Class<?> clazz) {
        if (clazz.isInstance(this)) {
            return this;
        }
        for (IComponentized child : mChildren) {
            IComponentized found = clazz.isInstance(child) ? child
                    : child instanceof AbsComponentGroup ? ((AbsComponentGroup<?>) child).getComponentByClass(clazz) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public IComponentized getChildAt(int index) {
        return index >= 0 && index < mChildren.size() ? mChildren.get(index) : null;
    }
}
