/*
 * Process-wide map from publish scene to handler. It is created lazily on the first getInstance
 * call and seeded only with the default handler under DEFAUTL.
 */
package app.media;

import com.taobao.homeai.publisher.enums.PublishScene;

import java.util.HashMap;


public class PublishHandlerRegistry {

    private HashMap<PublishScene, PublishHandler> handlers = new HashMap<>();

    private static PublishHandlerRegistry instance;

    private PublishHandlerRegistry() {
        handlers.put(PublishScene.DEFAUTL, new DefaultPublishHandler());
    }

    public static PublishHandlerRegistry getInstance() {
        if(instance == null) {
            instance = new PublishHandlerRegistry();
        }
        return instance;
    }

    /**
     * A scene with no registered handler, including null, falls back to the DEFAUTL entry, so
     * callers get a non-null handler as long as that entry stays in the map.
     */
    public PublishHandler getHandler(PublishScene publishScene) {
        PublishHandler handler = handlers.get(publishScene);
        if (null == handler) {
            handler = handlers.get(PublishScene.DEFAUTL);
        }

        return handler;
    }
}
