/*
 * Contract for one captured screen element and its one-line, space-separated description.
 */
package app.media;

public interface Element2 {

    String ELEMENT_SPLIT = " ";

    String getType();

    /**
     * 获取元素内容
     */
    String getContent();

    /**
     * 获取元素描述信息
     */
    String describe();
}
