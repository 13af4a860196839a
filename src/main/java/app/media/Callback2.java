package app.media;

import android.support.v4.util.LongSparseArray;

/**
 * Hands the app's extra widgets or data functions to the template engine at its start, each
 * under the id (the hash of its name) that templates call it by.
 */
public class Callback2<T> extends LongSparseArray<T> {
}
