package app.media;

/**
 * A mini-app page's title bar as its items see it: the item of a type, and items taken off or put
 * in its center.
 */
public interface ActionContainer {

    <T> T getAction(Class<T> actionClass);

    void removeAction(ActionBase action);

    void addCenterAction(ActionBase action, int alignment);
}
