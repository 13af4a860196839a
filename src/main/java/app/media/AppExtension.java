/*
 * Marker interface for app extensions; it adds no methods.
 */
package app.media;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppExtension extends Extension {
}
