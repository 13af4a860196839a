/*
 * Component port that hands out a value of type T on request.
 */
package com.taobao.taopai.mediafw;

public interface Provider<T> extends Component2 {
    T get();
}
