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
