package app.media;

/**
 * Takes a value and throws nothing checked: RxJava's Consumer (so it can be given to subscribe)
 * for callers that call it directly (the publish service fills a request through it).
 */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
    @Override
    void accept(T value);
}
