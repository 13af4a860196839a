package app.core;

/**
 * Told of each edit feature the user takes up on the edit page (EditTracker tracks each as a
 * module).
 */
public interface EditListener {

    void onEffect();

    void onText();

    void onFilter();

    void onSticker();

    void onBeauty();

    void onFace();
}
