package app.core;

/**
 * Single reset hook; CardManager keeps one as refresher and nulls it in destroy.
 */
public interface Resettable {

    void reset();
}
