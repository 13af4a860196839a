package app.core;

import com.taobao.collection.manager.CollectionManager;

/**
 * Hands the scene context the sensor collection manager it registers with.
 */
public class CollectionFactory {

    public static CollectionManager getManager() {
        return CollectionManager.getInstance();
    }
}
