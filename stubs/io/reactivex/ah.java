// Stand-in for io.reactivex.ah, the short name the code gives RxJava 2's Single: a Single (the real one, on the class path) under that name.
package io.reactivex;

public abstract class ah<T> extends Single<T> {
}
