// Stand-in for jsmodel.bean.SubscribeEvent, a class that the first commit uses and holds in no file of its package, written from its callers: An event handed to a page that subscribed through the open API: its type (the key the page subscribed with) and what it carries.
package jsmodel.bean;

import java.io.Serializable;

/**
 * An event handed to a page that subscribed through the open API: its type (the key the page
 * subscribed with) and what it carries.
 */
public class SubscribeEvent<T> implements Serializable {
    public String type;
    public T content;

    public static <T> SubscribeEvent<T> obtain(String type, T content) {
        SubscribeEvent<T> event = new SubscribeEvent<>();
        event.type = type;
        event.content = content;
        return event;
    }
}
