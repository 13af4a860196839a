/*
 * Component port that pumps its items through a given processor.
 */
package com.taobao.taopai.mediafw;

public interface SourcePort<T> extends Component2{
    int pump(ItemProcessor<T> processor);
}
