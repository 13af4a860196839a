/*
 * Bundles four interaction presenters, keyed by class name, behind one Presenter so a feed can
 * attach and detach them together. attach hands the same container to each presenter. detach
 * releases each one and then empties the map, so a later attach reaches none.
 */
package app.media;

import com.taobao.android.cmykit.interact.api.recommend.RecommendInteraction;

import java.util.HashMap;

public class CompositeInteractHandler implements Presenter {

    /**
     * Keys are class names, so each presenter class is held once.
     */
    private HashMap<String, Presenter> handlers = new HashMap<>();

    public CompositeInteractHandler() {
        handlers.put(CollectionInteraction.class.getName(), new CollectionInteraction());
        handlers.put(LikeInteraction.class.getName(), new LikeInteraction());
        handlers.put(FollowPresenter.class.getName(), new FollowPresenter());
        handlers.put(RecommendInteraction.class.getName(), new RecommendInteraction());
    }

    @Override
    public void attach(FeedsContainer service) {
        for (Presenter handler: handlers.values()) {
            handler.attach(service);
        }
    }

    @Override
    public void detach() {
        for (Presenter handler: handlers.values()) {
            handler.detach();
        }
        handlers.clear();
    }
}
