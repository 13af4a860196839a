/*
 * Marker interface extending Element2 without adding any members.
 */
package app.media;

import com.taobao.tixel.dom.Element2;

public interface ElementNode extends Element2 {
}
