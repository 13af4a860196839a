/*
 * Extension subtype declaring no methods, so it acts only as a type.
 */
package app.core;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PerformanceExtension extends Extension {

}
