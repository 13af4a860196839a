/*
 * Declares an extension interface that adds no methods to Extension.
 */
package app.core;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface MarkerExtension extends Extension {
}
